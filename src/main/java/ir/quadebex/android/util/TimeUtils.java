/*
 * Formats millisecond or second durations for playback display, then passes every result through
 * NumberUtils.convertNumbersToPersian to localize the digits.
 */
package ir.quadebex.android.util;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.Util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * UTC keeps the local zone offset out of a duration; hours wrap past 24, so 90,000,000 ms
     * shows as 01:00:00.
     */
    public static String milisecondsToHHMMSS(long mil) {
        Date date = new Date(mil);
        DateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dateFormatted = formatter.format(date);
        return NumberUtils.convertNumbersToPersian(dateFormatted);
    }

    /**
     * ExoPlayer's Util.getStringForTime gives mm:ss, or h:mm:ss once an hour is reached.
     */
    public static String milisecondsToMMSS(long mil) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        return NumberUtils.convertNumbersToPersian(Util.getStringForTime(mFormatBuilder, mFormatter, mil));
    }

    public static String milisecondsToSS(long mil) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        return NumberUtils.convertNumbersToPersian(getStringForTime(mFormatBuilder, mFormatter, mil));
    }

    public static String secondsToMMSS(long sec) {
        return milisecondsToMMSS(sec * 1000);
    }

    /**
     * Rounds to the nearest second and keeps only seconds within the minute: 61,600 ms gives 62 %
     * 60 = 2, shown as "02"; C.TIME_UNSET is treated as 0.
     */
    private static String getStringForTime(StringBuilder builder, Formatter formatter,
                                           long timeMs) {
        if (timeMs == C.TIME_UNSET) {
            timeMs = 0;
        }
        long second = ((timeMs + 500) / 1000) % 60;

        // The Formatter appends to this builder, so it is cleared first to return only the new
        // text.
        builder.setLength(0);
        return formatter.format("%02d", second).toString();
    }

}
