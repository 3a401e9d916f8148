package com.pellevex.basetools.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Osnovna klasa za dokumente koji ima definisana stanja (states), odnosno za koje treba biti provjerena regularnost
 * pojedinih sekvenci u unesenom tekstu, pri cemu postoje sljedeci stupnjevi provjere: provjera unesenog seta karaktera
 * (global validation) i provjera unosa pojedinog karaktera (insertChar) ili brisanja (removeChar), koje uzima u obzir
 * kontekst trenutnog sadrzaja.
 */
public abstract class BaseDocument extends PlainDocument {

	private static final long serialVersionUID = 1L;

	// trenutno stanje
	private int state;

	/**
	 * Konstruktor postavlja stanje na pocetno.
	 */
	protected BaseDocument() {
		// The abstract getFirstState is called from this constructor, before subclass fields are
		// initialised, so overrides must not depend on instance fields.
		this.state = this.getFirstState();
	}

	/**
	 * Vraca trenutno stanje.
	 * 
	 * @return
	 */
	protected final int getState() {
		return state;
	}

	/**
	 * Postavlja stanje na dato.
	 * 
	 * @param aNewState
	 */
	protected final void setState(int aNewState) {
		// Out-of-range states are ignored, so nextState at the last state and previousState at the
		// first leave the state unchanged.
		if (aNewState >= this.getFirstState() && aNewState <= this.getLastState()) {
			this.state = aNewState;
		}
	}

	/* apstraktne metode */

	protected abstract int getFirstState();

	protected abstract int getLastState();

	/**
	 * Postavlja stanje na sljedece.
	 * 
	 */
	protected void nextState() {
		setState(state + 1);
	}

	/**
	 * Postavlja stanje na prethodno.
	 * 
	 */
	protected void previousState() {
		setState(state - 1);
	}

	public Object getValue() {
		return null;
	}

	public String valueAsString() {
		return null;
	}

	/**
	 * Validira uneseni tekst na osnovu liste dozvoljenih karaktera.
	 * 
	 * @param aInputString
	 * @param aAcceptableChars
	 * @param aOffset
	 * @throws BadLocationException
	 */
	protected void validateAllowedChars(String aInputString, String aAcceptableChars, int aOffset)
			throws BadLocationException {
		for (int i = 0; i < aInputString.length(); i++) {
			char c = aInputString.charAt(i);
			if (aAcceptableChars.indexOf(c) == -1) {
				// Reports the document offset of the first disallowed character.
				throw new BadLocationException(aInputString, aOffset + i);
			}
		}
	}

	public abstract String getAllowedChars();

	@Override
	public void insertString(int aOffset, String aString, AttributeSet aAttributes) throws BadLocationException {
		// Input that nullIfEmpty turns into null is ignored without error.
		aString = TextUtil.nullIfEmpty(aString);
		if (aString == null) {
			return;
		}
		// globalna validacija - jedna preko isivih dozvoljenih karaktera...
		validateAllowedChars(aString, getAllowedChars(), aOffset);
		// validacija pojedinacnog karaktera iz unesenog teksta, uz validaciju
		// stanja
		for (int i = 0; i < aString.length(); i++) {
			char c = aString.charAt(i);
			// Offsets assume each insertChar result is one character long. If insertChar throws
			// partway, the earlier characters stay inserted.
			String toInsert = insertChar(c, aOffset + i);
			super.insertString(aOffset + i, toInsert, aAttributes);
		}
	}

	@Override
	public void remove(int aOffset, int aLength) throws BadLocationException {
		// Removing from the end backwards keeps the offsets of the remaining characters valid, and
		// removeChar sees each character before it is removed.
		for (int i = aLength - 1; i >= 0; i--) {
			removeChar(aOffset + i);
			super.remove(aOffset + i, 1);
		}
	}

	/**
	 * Provjera validnosti pojedinacnog unesenog karaktera.
	 * 
	 * @param aChar
	 * @param aOffset
	 * @throws BadLocationException
	 */
	protected abstract String insertChar(char aChar, int aOffset) throws BadLocationException;

	/**
	 * Provjera validnosti pojedinacnog karaktera koji se brise.
	 * 
	 * @param aOffset
	 * @throws BadLocationException
	 */
	protected abstract void removeChar(int aOffset) throws BadLocationException;

	@Override
	public String toString() {
		// valueAsString returns null unless a subclass overrides it, giving e.g. "...:null".
		return super.toString() + ':' + valueAsString();
	}
}
