package com.pellevex.basetools.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class StringDocument extends PlainDocument {
	private static final long serialVersionUID = -2468246562449606409L;
	
	// maksimalna dužina unosa
	int maxLength = 0;
	// da li se unos prebacuje u velika slova
	Boolean velikaSlova = false;
	//String ogranicenja
	String stringFormat = null;
	
	/**
	 * This constructor is hidden so every instance gets a length of at least 1; with a maxLength
	 * of 0, every insert would be rejected.
	 */
	@SuppressWarnings("unused")
	private StringDocument(){
	}
	
	/**
	 * Kreira string sa zadatom maksimalnom dužinom.
	 * 
	 * @param aMaxLength maksimalna dužina stringa
	 */
	public StringDocument(int aMaxLength) {
	    if (aMaxLength < 1)
	        throw new IllegalArgumentException("Dozvoljena dužina ["+aMaxLength+"] ne može biti manja od 1.");

	    this.maxLength = aMaxLength;
	}
	
	/**
	 * The length rule is the same as in the other constructors; when aVelikaSlova is true, every
	 * insert is upper-cased.
	 */
	public StringDocument(int aMaxLength,Boolean aVelikaSlova) {
		
	    if (aMaxLength < 1)
	        throw new IllegalArgumentException("Dozvoljena dužina ["+aMaxLength+"] ne može biti manja od 1.");

	    this.maxLength = aMaxLength;
	    this.velikaSlova=aVelikaSlova;
	}
	
	/**
	 * Kreira string sa zadatom maksimalnom dužinom.
	 * 
	 * @param aMaxLength maksimalna dužina stringa 
	 * @param aPattern string ogranicenja
	 */
	public StringDocument(int aMaxLength,String aPattern) {
	    if (aMaxLength < 1)
	        throw new IllegalArgumentException("Dozvoljena dužina ["+aMaxLength+"] ne može biti manja od 1.");

	    this.maxLength = aMaxLength;
	    this.stringFormat=aPattern;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.text.PlainDocument#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
	 */
	@Override
	public void insertString(int aOffset, String aString, AttributeSet aAttributes) 
			throws BadLocationException {
	    // Only null or zero-length text is ignored; whitespace counts toward the length.
	    if (TextUtil.nullIfEmpty(aString,false) == null) return;
		// izračunaj dužinu novog stringa
		int newLength = this.getLength() + aString.length();
		// The limit counts the current length plus the whole insert, so an overflowing paste is
		// rejected in full rather than cut. For example, 3 characters plus "xyz" against a limit
		// of 5 is refused.
		if (newLength > this.maxLength)
			throw new BadLocationException(aString, aOffset);
		
		// ako je zadat string ogranicenja, unos mora da ga zadovolji
		if (stringFormat != null && !aString.matches(stringFormat))
			throw new BadLocationException(aString, aOffset);
		
		//ako je zahtev da je string u velikim slovima:
		if(velikaSlova)
			aString=aString.toUpperCase();
		
		// dodaj novi string
		super.insertString(aOffset, aString, aAttributes);
	}
}
