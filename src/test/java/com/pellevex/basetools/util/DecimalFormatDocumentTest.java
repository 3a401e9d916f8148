/*
 * Checks that DecimalFormatDocument keeps a decimal point typed after digits, by inserting "12",
 * "." and "5" one at a time and expecting "12.5".
 */
package com.pellevex.basetools.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.text.BadLocationException;

import org.junit.jupiter.api.Test;

class DecimalFormatDocumentTest {

    @Test
    void aTypedDecimalPointIsKept() throws BadLocationException {
        DecimalFormatDocument d = new DecimalFormatDocument();
        d.insertString(0, "12", null);
        d.insertString(2, ".", null);
        d.insertString(3, "5", null);
        assertEquals("12.5", d.getText(0, d.getLength()));
    }
}
