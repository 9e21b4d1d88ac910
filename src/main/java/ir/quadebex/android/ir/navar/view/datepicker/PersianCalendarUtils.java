/*
 * One static leap test on which PersianDate's year lengths are built.
 */
package ir.quadebex.android.ir.navar.view.datepicker;

/**
 * Rules of the Persian (solar hijri) calendar that PersianDatePicker and PersianDate share.
 */
public class PersianCalendarUtils {

    /**
     * The 33-year cycle: a year is leap, with 30 days in Esfand, when (25 * year + 11) mod 33 is
     * below 8, which gives 1395, 1399, 1403, 1408 and so on.
     */
    public static boolean isLeapYear(int year) {
        // The long product avoids int overflow, and adding 33 before the second mod keeps negative
        // years in 0 to 32; for 1403, 35086 mod 33 is 7, so it is leap.
        return ((25L * year + 11) % 33 + 33) % 33 < 8;
    }
}
