package com.pellevex.basetools.util;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Dozvoljava unos formatiranih decimalnih i cijelih brojeva, uz ogranicenje na broj
 * cifara prije zareza i broj cifara nakon zareza.
 */
public class BigDecimalDocument extends PlainDocument {
	
	private static final long serialVersionUID = 4133599648997285285L;
	
	public static final int MAX_WHOLE_DIGITS = 20;
	public static final int MAX_DECIMAL_DIGITS = 10;
	
	private int maxWholeDigits;
	private int maxDecimalDigits;
	private boolean positiveOnly;

	// stanja za validaciju koja je kontekst-zavisna
	private static final int STATE_EMPTY = 0;
	private static final int STATE_WHOLE = 1;
	private static final int STATE_SEPARATOR = 2;
	private static final int STATE_DECIMALS = 3;
	private static final int STATE_DONE = 4;

	private int separatorPosition = -1;

	private static final String DIGIT_CHARS = "0123456789";
	private static final char DECIMAL_DOT = '.';
	private static final char DECIMAL_LOCAL = ',';
	private static final String ACCEPTABLE_CHARS = "0123456789.,";

	public BigDecimalDocument() {
		this(MAX_WHOLE_DIGITS, MAX_DECIMAL_DIGITS, false);
	}

	/**
	 * Konstruktor zahtijeva maksimalne duzine za dijelove iza i ispred decimalne tacke,
	 * odnosno moguce je proslijediti nulu za jedan od dijelova, ali ne za oba istovremeno.
	 * 
	 * @param aWholeDigits
	 * @param aDecimalDigits
	 * @throws IllegalArgumentException
	 */
	public BigDecimalDocument(int aWholeDigits, int aDecimalDigits, boolean aPositiveOnly)
			throws IllegalArgumentException {
		if (aWholeDigits < 0) {
			throw new IllegalArgumentException("Dozvoljen broj celobrojnih cifara ["
					+ aWholeDigits + "] ne mo\u017ee biti negativan.");
		}
		if (aDecimalDigits < 0) {
			throw new IllegalArgumentException("Dozvoljen broj decimalnih cifara ["
					+ aDecimalDigits + "] ne mo\u017ee biti negativan.");
		}
		// At least one of the two parts must allow digits.
		if (aWholeDigits == 0 && aDecimalDigits == 0) {
			throw new IllegalArgumentException("Ne mo\u017ee se zabraniti unos i cijelih i decimala.");
		}
		
		this.wholePart = null;
		this.decimalPart = null;
		separatorPosition = -1;

		this.positiveOnly = aPositiveOnly;
		this.maxWholeDigits = aWholeDigits;
		this.maxDecimalDigits = aDecimalDigits;
		// ne moze kreirati pattern dok ne znamo dozvoljene vrijednosti...
		preparePattern();
	}

	/**
	 * Prepare the regular expression pattern according to the
	 * number of whole and decimal digits and the allowed sign.
	 */
	protected void preparePattern() {
		String rx = "";
		// whole part, with digits according to maxWholeDigits
		if (maxWholeDigits > 0) {
			// With maxWholeDigits 3 this adds "(\\d{1,3})", i.e. one to three digits.
			rx += "(\\d{1,"+maxWholeDigits+"})";
		} else {
			// the whole part is not allowed; only decimal digits
			rx += "0?";
		}
		// the decimal part is optional
		if (maxDecimalDigits > 0) {
			// A trailing dot is accepted so "12." can be typed on the way to "12.5". With 2
			// decimals "12.34" matches and "12.345" does not. Only '.' works as separator, so ','
			// fails.
			rx += "(\\.|(\\.\\d{1,"+maxDecimalDigits+"}))?";
		}
		// sign: '-' alone, or '-' optionally before the number
		if (!positiveOnly) {
			// The "-?" alternative matches the empty text and a lone "-", so a negative number can
			// be typed one character at a time.
			rx = "-?|(-?" + rx + ")";
		}
		// there should not be any other digits than specified (there
		// shouldn't be any text either)
		rx = "\\A" + rx;
		pattern = Pattern.compile(rx);
	}
	
	private String wholePart;
	private String decimalPart;
	
	private Pattern pattern;

	public String valueAsString() throws BadLocationException {
		return getText(0, this.getLength());
	}
	
	public boolean decimalsAllowed() {
		if (maxDecimalDigits > 0) {
			return true;
		}
		return false;
	}

	@Override
	public void insertString(int aOffset, String aString, AttributeSet aAttributes)	throws BadLocationException {

		if (TextUtil.nullIfEmpty(aString) == null) {
			return;
		}
		
		// mora se provjeriti validnost rezultujuceg sadrzaja...
		if (aString.contains("E")) {
			// Exponent input is expanded before matching, e.g. "1.5E3" becomes "1500". Non-numeric
			// text containing "E" throws NumberFormatException here.
			aString = new BigDecimal(aString).toPlainString();
		}
		String newValue;
		int length = getLength();
		// The whole resulting text is validated, not just the inserted part.
		if (length > 0) {
			// za prethodno uneseni tekst postoji, a razmatra se slucaj sa cjelokupnim unosom
			StringBuffer currentBuffer = new StringBuffer(getText(0, length));
			currentBuffer.insert(aOffset, aString);
			newValue = currentBuffer.toString();
		} else {
			// pocetna (prazna) vrijednost; ne formatiramo je...
			newValue = aString;
		}
		Matcher matcher = pattern.matcher(newValue);
		if (!matcher.matches()) {
			// The document is left unchanged when the result does not match.
			throw new BadLocationException("NO-NO!", aOffset);
		}
		super.insertString(aOffset, aString, aAttributes);
	}

	@Override
	public void remove(int aOffset, int aLength) throws BadLocationException {
		String newValue = "";
		// mora se provjeriti validnost rezultujuceg sadrzaja...
		int length = getLength();
		if (length > 0) {
			// za prethodno uneseni tekst postoji...
			StringBuffer currentBuffer = new StringBuffer(getText(0, length));
			currentBuffer.delete(aOffset, aOffset + aLength);
			newValue = currentBuffer.toString();
		}
		// The text after removal must be empty or still match, otherwise the removal is rejected.
		Matcher matcher = pattern.matcher(newValue);
		if (newValue.length() > 0 && !matcher.matches()) {
			throw new BadLocationException("NO-NO!", aOffset);
		}
		super.remove(aOffset, aLength);
	}

	@Override
	public void replace(int aOffset, int aLength, String aText, AttributeSet aAttributes) throws BadLocationException {
		// Typing over a selection is judged by the text it leaves: when that matches, the removal
		// is not checked on its own, and insertString checks the result.
		if (aLength > 0 && aText != null && pattern.matcher(new StringBuffer(getText(0, getLength())).replace(aOffset, aOffset + aLength, aText)).matches()) {
			super.remove(aOffset, aLength);
			aLength = 0;
		}
		super.replace(aOffset, aLength, aText, aAttributes);
	}
}
