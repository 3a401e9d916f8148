/*
 * Converts dates to and from strings using fixed-pattern SimpleDateFormat instances held in static
 * fields, converts between java.util.Date and java.sql.Date, and reads or sets single calendar
 * fields. Each parse method switches its formatter to strict mode, parses, and returns null
 * instead of throwing when the text does not match. Most format methods return an empty string for
 * null and for any date whose dd.MM.yyyy form is 01.01.0001, so that date acts as a blank value.
 * Several parsers complete a short day-month string with Procedure.godina_preduzeca before
 * parsing. The field getters return -1 for a null date.
 */
package com.pellevex.basetools.util;

import com.pellevex.basetools.db.Procedure;
import com.pellevex.basetools.ui.SystemOut;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Util {

    /**
     * Primary pattern: the 01.01.0001 blank-date test in most format methods runs through the
     * formatter built from it, whichever pattern they finally output.
     */
    public final static String DATE_FORMAT = "dd.MM.yyyy";
    /**
     * Formatter instances are static and shared by every caller in the process; parse methods call
     * setLenient(false) on them, so that setting persists for later users of the same instance.
     */
    public final static DateFormat format = new SimpleDateFormat(DATE_FORMAT);

    public final static String DATE_FORMAT_MDY = "MM/dd/yyyy";
    public final static DateFormat format_mdy = new SimpleDateFormat(DATE_FORMAT_MDY);

    public final static String DATE_FORMAT_SQL = "yyyy-MM-dd";
    public final static DateFormat formatSql = new SimpleDateFormat(DATE_FORMAT_SQL);

    public final static String DATE_FORMAT_MMM = "dd-MMM-yyyy";
    public final static DateFormat formatMMM = new SimpleDateFormat(DATE_FORMAT_MMM);

    public final static String DATE_FORMAT_YY = "dd.MM.yy";
    public final static DateFormat formatyy = new SimpleDateFormat(DATE_FORMAT_YY);

    public final static String DATE_TIME_FORMAT_YY = "dd.MM.yyyy 'u' HH:mm:ss";
    public final static DateFormat formatdt = new SimpleDateFormat(DATE_TIME_FORMAT_YY);
    
    public final static String DATE_TIME_FORMAT_COMPRESSED = "HH:mm:ss:SSS";
    public final static DateFormat formatdtCompressed = new SimpleDateFormat(DATE_TIME_FORMAT_COMPRESSED);

    public final static String DATE_TIME_FORMAT_SQL = "yyyy-MM-dd HH:mm:ss";
    public final static DateFormat formatdtSql = new SimpleDateFormat(DATE_TIME_FORMAT_SQL);
    
    public final static String DATE_TIME_FORMAT_DAY = "EEEEEEEE, dd.MM.yyyy HH:mm:ss";
    public final static DateFormat formatdtDay = new SimpleDateFormat(DATE_TIME_FORMAT_DAY);
    
    public final static String DATE_FORMAT_DAY = "EEEEEEEE, dd.MM.yyyy";
    public final static DateFormat formatdDay = new SimpleDateFormat(DATE_FORMAT_DAY);
    
    public final static String DATE_FORMAT_DAY_SHORT = "EEE, dd.MM.yyyy";
    public final static DateFormat formatdDayShort = new SimpleDateFormat(DATE_FORMAT_DAY_SHORT);
    
    public final static String DATE_FORMAT_DAY_IN_YEAR = "DDD";
    public final static DateFormat formatDayInYear = new SimpleDateFormat(DATE_FORMAT_DAY_IN_YEAR);
    
    public final static String DATE_TIMESTAMP_FORMAT = "yyyyMMddHHmmssSSSS";
    public final static DateFormat formatdateTimestamp = new SimpleDateFormat(DATE_TIMESTAMP_FORMAT);
    
    public final static String DATE_TIME_FORMAT = "yyyyMMddHHmmss";
    public final static DateFormat formatdateTime = new SimpleDateFormat(DATE_TIME_FORMAT);
    
    public final static String DATE_YMD_FORMAT = "yyyyMMdd";
    public final static DateFormat formatdateYMD = new SimpleDateFormat(DATE_YMD_FORMAT);
    
    public final static String DATE_DMY_FORMAT = "ddMMyyyy";
    public final static DateFormat formatdateDMY = new SimpleDateFormat(DATE_DMY_FORMAT);
    
    
    /**
     * Parses day.month.year text strictly with the dd.MM.yyyy formatter and returns null when it
     * does not match; the string must not be null, since its length is read first.
     */
    public static Date strToDate(String aDateString) {
        Date pom = null;
        // Strings of 6 to 9 characters keep only their first six characters and get
        // Procedure.godina_preduzeca appended, e.g. "05.03.24" becomes "05.03." followed by that
        // value; a full 10-character date is left as is.
        if (aDateString.length() < 10 && aDateString.length() > 5) {
            aDateString = aDateString.substring(0, 6) + Procedure.godina_preduzeca;
        }
        try {
            // Strict parsing rejects impossible dates such as 31.02.2024, which would otherwise
            // roll over into March, so the method yields null for them.
            format.setLenient(false);
            pom = format.parse(aDateString);
        } catch (ParseException ex) {
            pom = null;
        }
        return pom;
    }

    /**
     * Month-first variant: strictly parses MM/dd/yyyy text and returns null on mismatch, with no
     * year completion.
     */
    public static Date strToDateMdy(String aDateString) {
        Date pom = null;
        try {
            format_mdy.setLenient(false);
            pom = format_mdy.parse(aDateString);
        } catch (ParseException ex) {
            pom = null;
        }
        return pom;
    }
    
    /**
     * Same as the one-argument strToDate, but the year completion happens only when
     * aGodinaPreduzeca is true; with false, a 6 to 9 character string is parsed as given.
     */
    public static Date strToDate(String aDateString, boolean aGodinaPreduzeca) {
        Date pom = null;
        if (aGodinaPreduzeca && aDateString.length() < 10 && aDateString.length() > 5) {
            aDateString = aDateString.substring(0, 6) + Procedure.godina_preduzeca;
        }
        try {
            format.setLenient(false);
            pom = format.parse(aDateString);
        } catch (ParseException ex) {
            pom = null;
        }
        return pom;        
    }
    
     /**
      * Strictly parses dd-MMM-yyyy text, where the month is a short name in the default locale; on
      * failure the exception is printed to standard error and null is returned.
      */
     public static Date strMMMToDate(String aDateString) {
        Date pom = null;
        SystemOut.println("aDateString---------------" + aDateString);
        try {
            formatMMM.setLenient(false);
            pom = formatMMM.parse(aDateString);
        } catch (ParseException ex) {
            System.err.print(ex);
            pom = null;
        }
        return pom;
    }
     
    /**
     * Parses a time of day with milliseconds (HH:mm:ss:SSS) strictly; the result has no date part
     * set by the text, so the formatter's default date applies.
     */
    public static Date strToDateTimeCompressed(String aDateString) {
        Date pom = null;
        try {
            formatdtCompressed.setLenient(false);
            pom = formatdtCompressed.parse(aDateString);
        } catch (ParseException ex) {
            pom = null;
        }
        return pom;        
    }
     
    public static Date strToDateDayShort(String aDateString) {
        Date pom = null;
        try {
            formatdDayShort.setLenient(false);
            pom = formatdDayShort.parse(aDateString);
        } catch (ParseException ex) {
            pom = null;
        }
        return pom;        
    }
    
    /**
     * Strictly parses a date with time using the formatdt pattern; a 6 to 9 character input is cut
     * to six characters and completed with Procedure.godina_preduzeca first, which leaves no time
     * part, so such input returns null.
     */
    public static Date strToDateTime(String aDateString) {
        Date pom = null;
        if (aDateString.length() < 10 && aDateString.length() > 5) {
            aDateString = aDateString.substring(0, 6) + Procedure.godina_preduzeca;
        }
        try {
            formatdt.setLenient(false);
            pom = formatdt.parse(aDateString);
        } catch (ParseException ex) {
            pom = null;
        }
        return pom;
    }
    
    /**
     * Parses a compact yyyyMMddHHmmss string strictly; the optional year completion applies the
     * same six-character cut as strToDate to this compact layout.
     */
    public static Date strToDateTimeStamp(String aDateString, boolean aGodinaPreduzeca) {
        Date pom = null;
        if (aGodinaPreduzeca && aDateString.length() < 10 && aDateString.length() > 5) {
            aDateString = aDateString.substring(0, 6) + Procedure.godina_preduzeca;
        }
        try {
            formatdateTime.setLenient(false);
            pom = formatdateTime.parse(aDateString);
        } catch (ParseException ex) {
            pom = null;
        }
        return pom;        
    }
    
    /**
     * Parses yyyy-MM-dd strictly and wraps the result in a java.sql.Date carrying the same
     * millisecond value; unparseable text gives null.
     */
    public static java.sql.Date strToSQLDate(String aDateString) {
        Date pom = null;
        try {
            formatSql.setLenient(false);
            pom = formatSql.parse(aDateString);
        } catch (ParseException ex) {
            pom = null;
        }
        if (pom == null) return null;
        return new java.sql.Date(pom.getTime());
    }
    
    public static String formatDate(Object aDate) {
        // The 01.01.0001 check formats the date twice, once for the test and once for the result;
        // both use the same pattern here.
        if ((aDate == null) || format.format(aDate).equals("01.01.0001")) {
            return "";
        }
        return format.format(aDate);
    }

    public static String formatDateSql(Object aDate) {
        // Output is yyyy-MM-dd, e.g. 2024-03-05; null gives an empty string.
        if ((aDate == null) || formatSql.format(aDate).equals("01.01.0001")) {
            return "";
        }
        return formatSql.format(aDate);
    }
    
    /**
     * Unlike the one-argument overload, only null gives an empty string; a date of 01.01.0001 is
     * returned formatted.
     */
    public static String formatDate(Object aDate, int aN) {
        if (aDate == null) {
            return "";
        }
        return format.format(aDate);
    }
    
    /**
     * Blank-date test uses the four-digit year pattern, while the output uses a two-digit year,
     * e.g. 05.03.24.
     */
    public static String formatDate(Object aDate, Boolean aYY) {
        if ((aDate == null) || format.format(aDate).equals("01.01.0001")) {
            return "";
        }
        return formatyy.format(aDate);
    }

    public static String formatDateTimeDay(Object aDate) {
        if ((aDate == null) || format.format(aDate).equals("01.01.0001")) {
            return "";
        }
        return formatdtDay.format(aDate);
    }
    
    public static String formatDateDay(Object aDate) {
        if ((aDate == null) || format.format(aDate).equals("01.01.0001")) {
            return "";
        }
        return formatdDay.format(aDate);
    }
    
    public static String formatDateDayShort(Object aDate) {
        if ((aDate == null) || format.format(aDate).equals("01.01.0001")) {
            return "";
        }
        return formatdDayShort.format(aDate);
    }
        
    public static String formatDateTimeStamp(Object aDate) {
        if ((aDate == null) || format.format(aDate).equals("01.01.0001")) {
            return "";
        }
        return formatdateTimestamp.format(aDate);
    }    
        
    public static String formatDateYMD(Object aDate) {
        if ((aDate == null) || format.format(aDate).equals("01.01.0001")) {
            return "";
        }
        return formatdateYMD.format(aDate);
    }
    
    public static String formatDateDMY(Object aDate) {
        if ((aDate == null) || format.format(aDate).equals("01.01.0001")) {
            return "";
        }
        return formatdateDMY.format(aDate);
    }
    
    public static String formatDateTimeCompressed(Object aDate) {
        if ((aDate == null) || format.format(aDate).equals("01.01.0001")) {
            return "";
        }
        return formatdtCompressed.format(aDate);
    }
    
    public static String formatDateTime(Object aDate) {
        if ((aDate == null) || format.format(aDate).equals("01.01.0001")) {
            return "";
        }
        return formatdt.format(aDate);
    }
    
    /**
     * Returns the day of the year as a number: the DDD pattern yields "032" for 1 February, which
     * Integer.valueOf turns into 32. Null or the blank date gives 0.
     */
    public static int formatDateDayInYear(Object aDate) {
        if ((aDate == null) || format.format(aDate).equals("01.01.0001")) {
            return 0;
        }
        return Integer.valueOf(formatDayInYear.format(aDate));
    }
    
    public static String formatDateTimeSql(Object aDate) {
        // Output is yyyy-MM-dd HH:mm:ss; null gives an empty string.
        if ((aDate == null) || formatdtSql.format(aDate).equals("01.01.0001")) {
            return "";
        }
        return formatdtSql.format(aDate);
    }
    
    /**
     * Copies the millisecond value into a new java.util.Date, so later changes to either object do
     * not affect the other; null maps to null.
     */
    public static Date sqlDateToDate(java.sql.Date aDate){
        if (aDate == null) return null;
        return new Date(aDate.getTime());
    }
    
    /**
     * Reverse of sqlDateToDate: copies the millisecond value into a new java.sql.Date, null maps
     * to null.
     */
    public static java.sql.Date dateToSQLDate(Date aDate){
        if (aDate == null) return null;        
        return new java.sql.Date(aDate.getTime());
    }
    
    //Get period functions
    public static int getMonth(Date aDate) {
        if (aDate == null) {
            return -1;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(aDate.getTime()));
        // Calendar months are zero-based, so January returns 0 and December 11.
        return c.get(Calendar.MONTH);
    }

    public static int getDayOfMonth(Date aDate) {
        if (aDate == null) {
            return -1;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(aDate.getTime()));
        // Day of the month runs from 1, so the -1 returned for null cannot be confused with a real
        // day.
        return c.get(Calendar.DAY_OF_MONTH);
    }

    public static int getDayOfWeek(Date aDate) {
        if (aDate == null) {
            return -1;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(aDate.getTime())); 
        //0 - nedelja, 6 subota
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }
    
    /**
     * Returns the year minus 1900, e.g. 2024 gives 124, matching the java.util.Date getYear
     * convention rather than the calendar year.
     */
    public static int getYear(Date aDate) {
        if (aDate == null) {
            return -1;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(aDate.getTime()));
        return c.get(Calendar.YEAR) - 1900;
    }

    public static int getHours(Date aDate) {
        if (aDate == null) {
            return -1;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(aDate.getTime()));
        // HOUR_OF_DAY is the 24-hour field, so 3 pm returns 15.
        return c.get(Calendar.HOUR_OF_DAY);
    }
    
    public static int getMinutes(Date aDate) {
        if (aDate == null) {
            return -1;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(aDate.getTime()));
        return c.get(Calendar.MINUTE);
    }
    
    public static int getSeconds(Date aDate) {
        if (aDate == null) {
            return -1;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(aDate.getTime()));
        return c.get(Calendar.SECOND);
    }
    
    
    /**
     * Changes the passed Date in place by writing the recalculated time back into it; a null date
     * is ignored.
     */
    public static void setDayOfMonth(Date aDate, int aDayOfMonth) {
        if (aDate == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(aDate.getTime()));
        // The default Calendar is lenient, so an out-of-range day rolls over instead of failing,
        // e.g. day 32 on a January date moves it to 1 February, and 0 moves it to the last day of
        // the previous month.
        c.set(Calendar.DAY_OF_MONTH, aDayOfMonth);        
        aDate.setTime(c.getTimeInMillis());
    }
    
}
