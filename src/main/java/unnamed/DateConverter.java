/*
 * Parses the Gregorian text with a US-locale java.text formatter, then prints the same instant
 * with ICU's Persian calendar. For example, "2021/03/21" gives "1400/01/01".
 */
package unnamed;

import android.icu.text.SimpleDateFormat;
import android.icu.util.ULocale;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

/** Turns a Gregorian date written yyyy/MM/dd into the same date in the Persian calendar. */
public class DateConverter {
    private final String gregorian;

    public DateConverter(String gregorian) {
        this.gregorian = gregorian;
    }

    /** The Persian date as yyyy/MM/dd, or "" when the given date can't be read. */
    public String getFormatted() {
        try {
            Date date = new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(gregorian);
            return new SimpleDateFormat("yyyy/MM/dd", new ULocale("en@calendar=persian")).format(date);
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }
}
