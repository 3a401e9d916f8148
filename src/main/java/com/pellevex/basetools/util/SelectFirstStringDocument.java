package com.pellevex.basetools.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * This document accepts only text that equals or starts one of the choices. The whole matched
 * choice replaces the document text instead of the typed text: in an empty document with choices
 * {"ABC","ABD"}, typing "A" inserts "ABC".
 */
public class SelectFirstStringDocument extends PlainDocument {
	private static final long serialVersionUID = 4974093673479825606L;

    private String[] choices;
    private boolean upperCase;

    /**
     * Kreira objekat koji presudjivanje vrsi na osnovu prosledjene liste.
     * 
     * @param aChoices niz stringova sa validnim unosima
     * @param aUpperCase da li kucana slova automatski prebacuje u velika
     */
    public SelectFirstStringDocument(String[] aChoices, boolean aUpperCase) {
        // The array is held as given, so later changes to it affect validation. A null array makes
        // every insert and remove throw NullPointerException.
        choices = aChoices; 
        upperCase = aUpperCase;
    }
   
    /* (ne-Javadoc)
     * @see javax.swing.text.AbstractDocument#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
     */
    @Override
    public void insertString(int aOffset, String aString, AttributeSet aAttributes)
    		throws BadLocationException {
    	// Only null or zero-length text is ignored; whitespace still goes through matching.
    	if (TextUtil.nullIfEmpty(aString,false) == null) return;
    	
       	// u prosledjeno slovo na pozicji: aOffset
    	if (upperCase) aString = aString.toUpperCase();
    	
        // potpuni unos nakon insertString-a
        String text = getCompleteInput(aOffset, aString, 0);

        // trazi potpun unos u nizu unosa
        int i = findFullMatch(text);
        // trazi parcijalu u nizu unosa
        if (i < 0) i = findPartialMatch(text);
        
        // nema matchinga => prekini
        if (i < 0) throw new BadLocationException(aString, aOffset);
        
        // dodaj predlog u unos 
        super.remove(0, getLength());
        super.insertString(0, choices[i], aAttributes);
    }
    
    /* (ne-Javadoc)
     * @see javax.swing.text.AbstractDocument#remove(int, int)
     */
    @Override
    public void remove(int aOffset, int aLength) throws BadLocationException {
        // potpuni unos nakon remove-a
        String text = getCompleteInput(aOffset, "", aLength);

        // trazi potpun unos u nizu unosa
        int i = findFullMatch(text);
        // trazi parcijalu u nizu unosa
        if (i < 0) i = findPartialMatch(text);
        
        // nema matchinga => prekini
        if (i < 0) throw new BadLocationException(text, aOffset);

        // ukloni unos 
        super.remove(aOffset, aLength);
    }

    /**
     * Pronalazi ulaz u niz unosa koji predstavlja potpun unos.
     * @param aText potpuno izračunat unos
     * 
     * @return indeks pronadjenog unosa ili -1
     */
    private int findFullMatch(String aText) {
        // The first equal entry in array order wins, and a full match is always tried before any
        // prefix match.
        for (int i = 0; i < choices.length; i++)
            if ( choices[ i ].equals( aText ) )
                return i;
        return -1;
    }
    
    /**
     * Pronalazi ulaz u niz unosa koji pocinje datim parcijalnim unosom.
     * @param aText string koji predstavlja parcijalni unos
     * 
     * @return indeks pronadjenog unosa ili -1
     */
    private int findPartialMatch(String aText){
        // An empty text is a prefix of every entry, so clearing the field is accepted whenever
        // choices is non-empty.
        for (int i = 0; i < choices.length; i++)
        	if ( choices[ i ].startsWith( aText ) )
        		return i;
        return -1;
    }

    /**
     * Sastavlja potpun unos na osnovu svih promena datih u parametrima.
     * 
     * @param aOffset pozicija ubaćenog/uklonjenog stringa
     * @param aString vrednost koja se ubacuje
     * @param aLength dužina uklanjanja stringa
     * @return potpuni unos
     * @throws BadLocationException ukoliko je nemoguće iščitati trenutni unos
     */
    private String getCompleteInput(int aOffset, String aString, int aLength) throws BadLocationException {
        int len = getLength();
        StringBuffer buffer = new StringBuffer(getText(0, len));
        // An aLength of 0 means an insert, so a zero-length removal returns the current text
        // unchanged.
        if (aLength > 0) buffer.delete(aOffset, aOffset + aLength);
        else buffer.insert(aOffset, aString);
        return buffer.toString();
    }


}
