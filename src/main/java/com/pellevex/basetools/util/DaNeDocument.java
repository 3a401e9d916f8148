/*
 * Holds at most one letter from D, d, N or n, stored uppercase; BaseDocument checks the whole
 * input against getAllowedChars first, then calls insertChar for each character. value mirrors the
 * stored letter and is cleared by removeChar; getValue gives true for "D", false for "N" and null
 * when empty.
 */
package com.pellevex.basetools.util;

import javax.swing.text.BadLocationException;

/**
 * Dokument specificno za unos jedne vrijednosti D/d/N/n; uneseni karakter se
 * pretvara u veliko slovo.
 */
public class DaNeDocument extends BaseDocument {
	
	private static final long serialVersionUID = -304646897763214758L;
	
	private static final String ACCEPTABLE_CHARS = "DdNn";
	
	private String value = null;
	
	public DaNeDocument() {
		super();
	}
	
	@Override
	public Boolean getValue() {
		if (value == null) {
			return null;
		}
		return new Boolean("D".equals(value));
	}
	
	@Override
	public String valueAsString() {
		return value;
	}
	
	@Override
	protected int getFirstState() {
		return 0;
	}
	
	@Override
	protected int getLastState() {
		return 0;
	}
	
	@Override
	public String getAllowedChars() {
		return ACCEPTABLE_CHARS;
	}
	
	@Override
	protected String insertChar(char aChar, int aOffset)
			throws BadLocationException {
		// dozvoljeni karakteri su vec validirani...
		String s = String.valueOf(aChar).toUpperCase();
		// A second letter is rejected, even within one pasted string, once the first is stored.
		if (value != null) {
			throw new BadLocationException(s, aOffset);
		}
		value = s;
		return s;
	}
	
	@Override
	public void removeChar(int aOffset) throws BadLocationException {
		value = null;
	}
}
