/*
 * Checks Procedure's calendar helpers against known month lengths and day differences, including
 * leap years and a missing date, with dates parsed by Util.strToDate.
 */
package com.pellevex.basetools.db;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.pellevex.basetools.util.Util;

import org.junit.jupiter.api.Test;

class ProcedureTest {

    @Test
    void monthLengthsFollowLeapYears() {
        assertEquals(31, Procedure.SetBrojDana(2023, 1));
        assertEquals(30, Procedure.SetBrojDana(2023, 4));
        assertEquals(28, Procedure.SetBrojDana(2023, 2));
        // The leap year gives February 29 days, while the year before gives 28.
        assertEquals(29, Procedure.SetBrojDana(2024, 2));
        assertEquals(29, Procedure.SetBrojDana(Util.strToDate("10.02.2024")));
    }

    @Test
    void daysBetweenDatesAreWholeDaysAndZeroWithoutADate() {
        assertEquals(2, Procedure.brojDanaOdDo(Util.strToDate("01.03.2024"), Util.strToDate("03.03.2024")));
        assertEquals(0, Procedure.brojDanaOdDo(Util.strToDate("03.03.2024"), Util.strToDate("03.03.2024")));
        // Dates a whole leap year apart give 366, so the count includes the extra day.
        assertEquals(366, Procedure.brojDanaOdDo(Util.strToDate("01.01.2024"), Util.strToDate("01.01.2025")));
        // A null start gives 0 rather than an exception.
        assertEquals(0, Procedure.brojDanaOdDo(null, Util.strToDate("03.03.2024")));
    }
}
