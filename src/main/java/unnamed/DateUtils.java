/*
 * A new formatter is made on each call, so no SimpleDateFormat instance is shared between threads.
 * Zero-padded, year-first fields make text order match time order.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    private DateUtils() {
    }

    /** The date as the app stores it, so that later dates sort after earlier ones. */
    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(date);
    }
}
