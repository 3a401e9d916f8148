/*
 * Checks that BigDecimalDocument will not let the whole part of a decimal be deleted on its own,
 * but lets it be replaced in one edit.
 */
package com.pellevex.basetools.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import javax.swing.text.BadLocationException;

import org.junit.jupiter.api.Test;

class BigDecimalDocumentTest {

    @Test
    void wholePartCanBeTypedOverButNotLeftOut() throws BadLocationException {
        BigDecimalDocument d = new BigDecimalDocument();
        d.insertString(0, "108.5", null);
        // Removing the first three characters of 108.5 would leave .5 with no whole part, so
        // remove must throw.
        assertThrows(BadLocationException.class, () -> d.remove(0, 3));
        d.replace(0, 3, "96", null);
        assertEquals("96.5", d.valueAsString());
    }
}
