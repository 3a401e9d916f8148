/*
 * Pins NumberUtil's parse, format and round helpers. Text that is not a number, or null, gives
 * back the default passed in. Formatted numbers group thousands with commas and parse back to the
 * same value. Rounding goes half up.
 */
package com.pellevex.basetools.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class NumberUtilTest {

    @Test
    void textThatIsNoNumberGivesTheDefault() {
        assertEquals(12, NumberUtil.strToIntDef("12", 0));
        // 1.5 is not a whole number, so the integer parse gives the default 7 instead of
        // truncating to 1.
        assertEquals(7, NumberUtil.strToIntDef("1.5", 7));
        assertEquals(7, NumberUtil.strToIntDef(null, 7));
        assertEquals(1234.5, NumberUtil.strToDoubleDef("1,234.5", 0), 0);
        assertEquals(3, NumberUtil.strToDoubleDef("abc", 3), 0);
    }

    @Test
    void formattedNumbersGroupThousandsAndReadBack() {
        assertEquals("1,234,567.50", NumberUtil.formatNumber(1234567.5));
        // The ninth decimal is dropped, so at most eight decimals are shown, while 1234567.5 above
        // is padded to two.
        assertEquals("-0.12345678", NumberUtil.formatNumber(-0.123456781));
        assertEquals("?", NumberUtil.formatNumber(Double.NaN));
        assertEquals(1234567.5, NumberUtil.strToDoubleDef(NumberUtil.formatNumber(1234567.5), 0), 0);
    }

    @Test
    void roundsHalvesUpToTheGivenDecimals() {
        assertEquals(3.14, NumberUtil.round(3.14159, 2), 0);
        // 0.125 goes up to 0.13, so a half rounds up rather than to even.
        assertEquals(0.13, NumberUtil.round(0.125, 2), 0);
        assertEquals(3, NumberUtil.round(2.5, 0), 0);
        assertThrows(IllegalArgumentException.class, () -> NumberUtil.round(1, -1));
    }
}
