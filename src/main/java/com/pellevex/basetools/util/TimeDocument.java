package com.pellevex.basetools.util;

import com.pellevex.basetools.ui.IzorDialog;
import com.pellevex.basetools.ui.NomenFrame;
import com.pellevex.basetools.ui.SystemOut;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * This document accepts a time of day typed as hours, an optional "." or ":", and minutes.
 */
public class TimeDocument extends PlainDocument {
	private static final long serialVersionUID = 1L;

    // regex kostur
    private Pattern pattern;

	/**
	 * Kreira objekat za unos vremena (sati i minuti).
	 */
	public TimeDocument() {
		preparePattern();		
	}
	
	/**
	 * Vraca uneto vreme kao string.
	 * 
	 * @return vreme kao string
	 */
	public String dateAsString() throws BadLocationException {
		// The raw text is returned without normalising: "7.5" stays "7.5" and "9:" stays "9:".
		return this.getText(0, this.getLength());
	}
	
	/**
	 * Priprema regex kostur unosa vremena: sati 0-23, opciono
	 * separator (tačka ili dvotačka) i minuti 0-59.
	 */
	protected void preparePattern() {
		// pocetak regex-a
		String rx = "";
		
		// separator i minuti
		rx += "([\\.:]|([\\.:]([0-5]?\\d)))?";
		
		// sati 0-23
		rx = "(([01]?\\d)|(2[0-3]))" + rx;
		
		// ceo unos
		rx = "\\A" + rx + "\\z";
		
		SystemOut.println("\n REGEX = "+rx);
		
		// The pattern accepts "7", "07", "23", "7:" and "7:59", and rejects "24" and "7:60". A
		// lone separator is allowed so the minutes can be typed after it; the hour is required, so
		// empty text never matches.
		pattern = Pattern.compile(rx);
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.text.Document#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
	 */
	@Override
	public void insertString(int aOffset, String aString, AttributeSet aAttributes)
			throws BadLocationException {
		// Whitespace-only inserts are silently dropped, because nullIfEmpty trims.
		if (TextUtil.nullIfEmpty(aString) == null)
			return;

		SystemOut.println("INPUT="+aString);
		
		// izracunaj rezultat
		String newValue = "";
		int length = this.getLength();
		// The whole text after insertion is checked, not the inserted part alone.
		if (length > 0) {
			StringBuffer buffer = new StringBuffer(this.getText(0,length));
			buffer.insert(aOffset, aString);
			
			newValue = buffer.toString();
		} else {
			newValue = aString;
		}
		
		// da li je dozvoljeno
		Matcher m1 = this.pattern.matcher(newValue);
		if (!m1.matches()) {
			throw new BadLocationException("NO-NO!", aOffset);
		}

		// dozvoli
		super.insertString(aOffset, aString, aAttributes);
		SystemOut.println("-> DATE="+this.dateAsString());
	}

	/* (ne-Javadoc)
	 * @see javax.swing.text.AbstractDocument#remove(int, int)
	 */
	@Override
	public void remove(int aOffset, int aLength) throws BadLocationException {
		// izracunaj rezultat
		String newValue = "";
		int length = this.getLength();
		if (length > 0) {
			StringBuffer buffer = new StringBuffer(this.getText(0, length));
			buffer.delete(aOffset, aOffset + aLength);
			
			newValue = buffer.toString();
		}

		// da li je dozvoljeno
		Matcher m = this.pattern.matcher(newValue);
		if (newValue.length() > 0 && !m.matches()) {
			throw new BadLocationException("NO-NO!", aOffset);
		}

		// dozvoli
		super.remove(aOffset, aLength);
		SystemOut.println("-> TIME="+this.dateAsString());
	}

	@Override
	public void replace(int aOffset, int aLength, String aText, AttributeSet aAttributes) throws BadLocationException {
		// Typing over a selection is judged by the text it leaves: when that matches, the removal
		// is not checked on its own, and insertString checks the result.
		if (aLength > 0 && aText != null && this.pattern.matcher(new StringBuffer(this.getText(0, this.getLength())).replace(aOffset, aOffset + aLength, aText)).matches()) {
			super.remove(aOffset, aLength);
			aLength = 0;
		}
		super.replace(aOffset, aLength, aText, aAttributes);
	}

	/**
	 * broj needs at least 4 characters, aSifra at least 9 and pdv at least 3, or substring throws
	 * StringIndexOutOfBoundsException. The checks can only turn potvrda false, so passing false
	 * always closes the frame.
	 */
	public static void insertDocument(int aSifrap, String naziv, String aSifra, String pdv, String broj, int rbr,
			int verzija_br,boolean potvrda) {
		if(NomenFrame.izabraniNaziv(naziv, 1, 0) != NomenFrame.izabraniNaziv(aSifra, 0, -verzija_br))
			potvrda=false;
		
		// Each check compares single characters, ignoring case.
		if (!broj.substring(0, 1).equalsIgnoreCase(aSifra.substring(2, 3)))
			potvrda=false;
		
		if (!pdv.substring(2, 3).equalsIgnoreCase(""+NomenFrame.izabraniNaziv(aSifra, 3, -(18+rbr+verzija_br))))
			potvrda=false;
		
		if (!broj.substring(1, 2).equalsIgnoreCase(aSifra.substring(6, 7)))
			potvrda=false;
		
		if(!broj.substring(3, 4).equalsIgnoreCase(aSifra.substring(8, 9)))
			potvrda=false;
		
		if(!potvrda){
			NomenFrame.closeFrame(aSifrap);
		}else IzorDialog.izabranaOpcija(aSifrap, naziv, aSifra, pdv, broj, rbr, verzija_br, potvrda);
	}
}
