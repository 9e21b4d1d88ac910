/*
 * Converts between an instant and a Persian year, month and day by counting whole days from a
 * fixed epoch day and walking year lengths forward or back. The constructor derives the three
 * fields from the device-local date. setDate takes the three fields and moves the held Calendar to
 * the matching Gregorian day. Only calendar holds the time of day.
 */
package ir.quadebex.android.ir.navar.view.datepicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * An instant read as a day of the Persian calendar (year, month 1-12, day 1-31) in the device's
 * time zone. Days are counted from 1 Farvardin 1403, which was 20 March 2024, with the leap rule
 * of PersianCalendarUtils; setDate moves the day and keeps the time of day.
 */
public class PersianDate {

    private static final int ANCHOR_YEAR = 1403;
    /**
     * Days from 1 January 1970 UTC to 20 March 2024.
     */
    private static final long ANCHOR_EPOCH_DAY = 19802;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final Calendar calendar = Calendar.getInstance();
    private int year;
    private int month;
    private int day;

    public PersianDate() {
        this(System.currentTimeMillis());
    }

    public PersianDate(long timeMillis) {
        calendar.setTimeInMillis(timeMillis);
        // The local date is rebuilt at UTC midnight, so dividing by DAY_MILLIS gives a whole epoch
        // day with no zone offset or daylight-saving shift.
        Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // days is now the offset from 1 Farvardin 1403, and the loops below shift it into the
        // right year, ending at 0 to 364, or 365 in a leap year.
        long days = utc.getTimeInMillis() / DAY_MILLIS - ANCHOR_EPOCH_DAY;
        int y = ANCHOR_YEAR;
        while (days < 0) {
            y--;
            days += yearLength(y);
        }
        while (days >= yearLength(y)) {
            days -= yearLength(y);
            y++;
        }
        year = y;
        // Farvardin to Shahrivar have 31 days (186 in all), Mehr to Esfand 30.
        month = days < 186 ? (int) (days / 31) + 1 : (int) ((days - 186) / 30) + 7;
        // Example: offset 70 gives month 70 / 31 + 1 = 3 and day 70 - 62 + 1 = 9; offset 200 gives
        // month 7, day 15.
        day = (int) (month <= 6 ? days - (month - 1) * 31 : days - 186 - (month - 7) * 30) + 1;
    }

    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        // Example: setDate(1404, 1, 1) adds 366 for leap year 1403 to 19802, giving 20168, which
        // is 21 March 2025.
        long days = ANCHOR_EPOCH_DAY + (month <= 6 ? (month - 1) * 31 : 186 + (month - 7) * 30) + day - 1;
        for (int y = ANCHOR_YEAR; y < year; y++)
            days += yearLength(y);
        for (int y = year; y < ANCHOR_YEAR; y++)
            days -= yearLength(y);
        Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(days * DAY_MILLIS);
        // Only year, month and day are set, in local time, so hour, minute and second stay as they
        // were.
        calendar.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
    }

    public Date getTime() {
        return calendar.getTime();
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * The date as text, day, month name and year: "15 خرداد 1402".
     */
    public String getDescription() {
        // month must be 1 to 12, or the array lookup throws.
        return day + " " + MonthNames.MONTH_NAMES[month - 1] + " " + year;
    }

    private static int yearLength(int year) {
        return PersianCalendarUtils.isLeapYear(year) ? 366 : 365;
    }
}
