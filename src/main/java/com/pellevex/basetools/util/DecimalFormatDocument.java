package com.pellevex.basetools.util;

import java.math.BigDecimal;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.Segment;

/**
 * Dozvoljava unos formatiranih decimalnih i cijelih brojeva; getText vraca
 * sadrzaj bez zareza.
 */
public class DecimalFormatDocument extends PlainDocument {
	
	private static final long serialVersionUID = 1L;

	public DecimalFormatDocument() {
	
	}
	
	@Override
	public void insertString(int aOffset, String aString, AttributeSet aAttributes) throws BadLocationException {
		if (TextUtil.nullIfEmpty(aString, false) == null) {
			return;
		}
		
		// eksponencijalni zapis se pretvara u obicni
        if (aString.contains("E")) {
            // E.g. "1E3" becomes "1000" before any formatting.
            aString = new BigDecimal(aString).toPlainString();
        }

        // Text with exactly one of '.' or ',' is parsed as a double and reformatted; text with
        // both or neither, and a lone typed '.' or ',', is inserted unchanged.
        if (aString.length() > 1 && (aString.contains(".") && !aString.contains(",") || !aString.contains(".") && aString.contains(","))) {
        	aString = NumberUtil.formatNumber(Double.valueOf(aString).doubleValue()).trim();           
        }
        super.insertString(aOffset, aString, aAttributes);
	}

	@Override
	public void getText(int offset, int length, Segment txt) throws BadLocationException {
		super.getText(offset, length, txt);
	}

	@Override
	public String getText(int offset, int length) throws BadLocationException {
		// Commas are stripped on read, so "1,234.5" is returned as "1234.5".
		return super.getText(offset, length).replace(",", "");
	}
}
