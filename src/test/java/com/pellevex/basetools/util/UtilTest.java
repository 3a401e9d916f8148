/*
 * Checks Util's dd.MM.yyyy date parsing and formatting. Parsing is strict, so impossible or
 * garbled dates give null. A short date takes its year from the shared Procedure.godina_preduzeca.
 * The year-one date and null both format as empty.
 */
package com.pellevex.basetools.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.pellevex.basetools.db.Procedure;

import org.junit.jupiter.api.Test;

class UtilTest {

    @Test
    void datesParseStrictlyAndShortOnesTakeTheCompanyYear() {
        // The company year is static program state, so it is saved here and restored in finally,
        // leaving other tests unaffected.
        int godina = Procedure.godina_preduzeca;
        try {
            Procedure.godina_preduzeca = 2023;
            assertEquals("15.03.2024", Util.formatDate(Util.strToDate("15.03.2024")));
            assertEquals("15.03.2023", Util.formatDate(Util.strToDate("15.03.")));
            // A two-digit year is not expanded: the company year 2023 is used, just as when no
            // year is given.
            assertEquals("15.03.2023", Util.formatDate(Util.strToDate("15.03.24")));
            // A day the month does not have gives null instead of rolling over into the next
            // month.
            assertNull(Util.strToDate("31.02.2024"));
            assertNull(Util.strToDate("abc"));
        } finally {
            Procedure.godina_preduzeca = godina;
        }
    }

    @Test
    void missingDateFormatsAsEmpty() {
        assertEquals("", Util.formatDate(null));
        assertEquals("", Util.formatDate(Util.strToDate("01.01.0001")));
        assertEquals("2024-03-05", Util.formatDateSql(Util.strToDate("05.03.2024")));
        assertEquals("05.03.24", Util.formatDate(Util.strToDate("05.03.2024"), true));
    }

    @Test
    void timestampsKeepTheAfternoonHour() {
        // Calendar months count from zero, so 2 is March; hour 14 must come out as 14, not 02, and
        // only the first 14 characters are compared.
        assertEquals("20240315143005", Util.formatDateTimeStamp(new java.util.GregorianCalendar(2024, 2, 15, 14, 30, 5).getTime()).substring(0, 14));
    }
}
