package com.pellevex.basetools.util;

import com.pellevex.basetools.ui.SystemOut;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Postavlja validaciju unetog broja prema predefinisanom broju dozvoljenih celih i decimalnih cifara.
 */
public class NumberDocument extends PlainDocument {
	/**
	 * Validation is done on the full text each insert would produce, so every partial state
	 * reached while typing must match the pattern.
	 */
	private static final long serialVersionUID = 4133599648997285285L;

    public static final int DEFAULT_WHOLE_DIGITS = 9;
    public static final int DEFAULT_DECIMALS = 2;
    
    public static final int MAX_WHOLE_DIGITS = 20;
    public static final int MAX_DECIMAL_DIGITS = 10;

    private int maxWholeDigits;
    private int maxDecimalDigits = 0;
    private boolean positiveOnly;
    
    private static final int STATE_EMPTY = 0;
    private static final int STATE_WHOLE = 1;
    private static final int STATE_SEPARATOR = 2; 
    private static final int STATE_DECIMALS = 3;
    private static final int STATE_DONE = 4;
    
    private int separatorPosition;
    
    // znakovi koje validator poznaje
    private static final String DIGIT_CHARS = "0123456789";
    private static final char DECIMAL_DOT = '.';
    private static final char DECIMAL_LOCAL = ',';
    private static final String ACCEPTABLE_CHARS = DIGIT_CHARS + DECIMAL_DOT + DECIMAL_LOCAL;

    // regex kostur
    private Pattern pattern;
    
	/**
	 * Kreira objekat na osnovu predefinisano dozvoljenog broja celobrojnih cifara (9) i decimala (2).
	 */
	public NumberDocument() {
		// The defaults allow up to 9 whole digits and 2 decimals, and negative values are allowed.
		this(NumberDocument.DEFAULT_WHOLE_DIGITS, NumberDocument.DEFAULT_DECIMALS, false);
	}
	
	/**
	 * Kreira objekat na osnovu dozvoljenog broja celobrojnih cifara.
	 * 
	 * @param aWholeDigits dozvoljen broj celobrojnih cifara
	 */
	public NumberDocument(int aWholeDigits) {
		// With 0 decimals the pattern has no separator, so any "." or "," is rejected.
		this(aWholeDigits, 0, false);
	}
	
	/**
	 * Kreira objekat na osnovu dozvoljenog broja celobrojnih i decimalnih cifara.
	 * 
	 * 
	 * @param aWholeDigits dozvoljen broj celobrojnih cifara
	 * @param aDecimalDigits dozvoljen broj decimalnih cifara
	 * @throws IllegalArgumentException ako su prosleđeni parametri neispunjavajući
	 */
	public NumberDocument(int aWholeDigits, int aDecimalDigits) throws IllegalArgumentException {
		this(aWholeDigits, aDecimalDigits, false);
	}
	
	/**
	 * Kreira objekat na osnovu dozvoljenog broja celobrojnih i decimalnih cifara, kao i zabrane
	 * negativnog predznaka.
	 * 
	 * @param aWholeDigits dozvoljen broj celobrojnih cifara
	 * @param aDecimalDigits dozvoljen broj decimalnih cifara
	 * @param aPositiveOnly zabrana negativnih vrednosti
	 * @throws IllegalArgumentException ako su prosleđeni parametri neispunjavajući
	 */
	public NumberDocument(int aWholeDigits, int aDecimalDigits, boolean aPositiveOnly) throws IllegalArgumentException {
		// prosledjeni parametri
		if (aWholeDigits < 0)
			throw new IllegalArgumentException("Dozvoljen broj celobrojnih cifara ["+aWholeDigits+"] ne može biti negativan.");
		if (aDecimalDigits < 0)
			throw new IllegalArgumentException("Dozvoljen broj decimalnih cifara ["+aDecimalDigits+"] ne može biti negativan.");
		// Setting both limits to zero would leave a pattern that accepts at most a single "0".
		if (aWholeDigits == 0 && aDecimalDigits == 0)
			throw new IllegalArgumentException("Ne može se zabraniti unos i celih i decimala.");
		
		this.separatorPosition = -1;
		// When this is false, the pattern also accepts a lone "-", so a negative number can be
		// typed one key at a time.
		this.positiveOnly = aPositiveOnly;

		// Both limits and positiveOnly must be set before preparePattern runs, because the pattern
		// is built from them once; changing the fields later does not change validation.
		this.maxWholeDigits = aWholeDigits;
		// For example, 9 whole and 2 decimal digits accept "123", "123." and "123.45" but not
		// "123.456". The bare trailing separator is allowed so the decimals can be typed after it.
		this.maxDecimalDigits = aDecimalDigits;

		// napravi objekat
		preparePattern();		
	}
	
	/**
	 * Priprema regex kostur unosa u zavisnosti od dozvoljenog broja
	 * celobrojnih i decimalnih cifara.
	 */
	protected void preparePattern() {
		// pocetak regex-a
		String rx = "";
		
		// CELI BROJEVI -------------------------------------------------------------------
		if (maxWholeDigits > 0) {
			// ima dozvoljenih celobrojnih znamenaka
			rx += "(\\d{1,"+maxWholeDigits+"})";
		} else
			// nema dozvoljenih celih (samo 0?)
			rx += "0?";
		
		// DECIMALE -----------------------------------------------------------------------
		if (maxDecimalDigits > 0) {
			// onda ima i separatora
			rx += "(\\"+DECIMAL_DOT+"|" +
					  "(\\"+DECIMAL_DOT+"\\d{1,"+maxDecimalDigits+"}))?";
		}
		
		// zabrani negativne (-) ?
		if (!positiveOnly)
			rx = "-?|(-?" +		// u obzir uzmi i negativno značenje
				 rx + ")";
		
		// završetak regex-a
		rx = "\\A"+rx;
						  
		// pripremljeni pattern
		pattern = Pattern.compile(rx);
	}
	
	/**
	 * Vraća tekst unosa; ako se završava decimalnom tačkom, dopunjuje ga sa "00".
	 * 
	 * @return vrednost unosa kao string
	 * @throws BadLocationException
	 */
	public String valueAsString() throws BadLocationException {
		SystemOut.println("-------------valueAsString---");
		String result = null;
		
		// vrati kao string
		result = this.getText(0, this.getLength());
		// A value typed only up to the separator, such as "12.", is returned as "12.00".
		result = result.endsWith(DECIMAL_DOT+"") ? result+"00" : result;
		
		return result;
	}
	
	/**
	 * Vraća da li bilo kakva vrednost iza decimalnog zareza nije zabranjena.
	 * 
	 * @return true ako bilo kakva vrednost iza decimalnog zareza nije zabranjena
	 */
	public boolean decimalsAllowed() {
		SystemOut.println("-------------decimalsAllowed---");
		if (maxDecimalDigits > 0)
			return true;
		else
			return false;
	}

	/* (non-Javadoc)
	 * @see javax.swing.text.PlainDocument#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
	 */
	@Override
	public void insertString(int aOffset, String aString, AttributeSet aAttributes) 
			throws BadLocationException {
		// Whitespace-only inserts are silently dropped, because nullIfEmpty trims before testing.
		if (TextUtil.nullIfEmpty(aString) == null)
			return;
		
		// parsirati eksponent?
		if (aString.contains("E")) {
			// Scientific notation such as "1.5E3" becomes "1500" before validation. Only an
			// upper-case E is detected, and text that BigDecimal cannot parse throws
			// NumberFormatException out of this method.
			aString = new BigDecimal(aString).toPlainString()+"";
		}
		
		// iz 28.257,50
		// u 28.257.50
		if (aString.contains(NumberDocument.DECIMAL_LOCAL+""))
			aString = aString.replace(NumberDocument.DECIMAL_LOCAL, NumberDocument.DECIMAL_DOT);
		
		// izracunaj rezultat
		String newValue = "";
		// The inserted text is placed at aOffset in the current content, so a digit is judged by
		// where it lands, not on its own.
		int length = this.getLength();
		if (length > 0) {
			StringBuffer buffer = new StringBuffer(this.getText(0,length));
			buffer.insert(aOffset, aString);
			
			newValue = buffer.toString();
		} else {
			newValue = aString;
		}
		
		// da li je dozvoljeno
		Matcher m1 = this.pattern.matcher(newValue);
		// Rejection is signalled by throwing, which leaves the document unchanged; callers must
		// handle BadLocationException.
		if (!m1.matches())
			throw new BadLocationException("NO-NO!", aOffset);
		
		// dozvoli
		super.insertString(aOffset, aString, aAttributes);
	}
	
	/* (ne-Javadoc)
	 * @see javax.swing.text.AbstractDocument#remove(int, int)
	 */
	@Override
	public void remove(int aOffset, int aLength) throws BadLocationException {
		// izracunaj rezultat (bez provere regex-om)
		int length = this.getLength();
		if (length > 0) {
			StringBuffer buffer = new StringBuffer(this.getText(0, length));
			buffer.delete(aOffset, aOffset + aLength - 1);
		}

		// dozvoli
		super.remove(aOffset, aLength);
	}
}
