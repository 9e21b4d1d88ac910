/*
 * Converts ASCII digits to Persian digits, turns an "HH:mm:ss" duration into a Persian
 * hours-and-minutes phrase using app string resources, and checks phone numbers by their prefix
 * and length.
 */
package ir.quadebex.android.util;

import ir.quadebex.android.App;
import ir.quadebex.android.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NumberUtils {
    /**
     * Each single-digit pattern matches only that digit, so separators and other text stay as they
     * are: "12:05" becomes "۱۲:۰۵".
     */
    public static String convertNumbersToPersian(String input) {
        return input
                .replaceAll("0", "۰")
                .replaceAll("1", "۱")
                .replaceAll("2", "۲")
                .replaceAll("3", "۳")
                .replaceAll("4", "۴")
                .replaceAll("5", "۵")
                .replaceAll("6", "۶")
                .replaceAll("7", "۷")
                .replaceAll("8", "۸")
                .replaceAll("9", "۹");

    }

    /**
     * get  All duration size and translate it to ( hours and minutes )*/

    public static String getChapterDurationText(String durationSize) {
        StringBuilder builderPersian = new StringBuilder();
        String persianText = "";

        Date date = null;
        // Input that does not parse is caught below, and the method then returns an empty string.
        DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");

        try {
            date = dateFormat.parse(durationSize);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            // Calendar.HOUR is the 12-hour field, with a range of 0 to 11.
            int hourDuration = calendar.get(Calendar.HOUR);
            int minuteDuration = calendar.get(Calendar.MINUTE);
            // Seconds over 30 round the minute up, so "01:05:40" gives 1 hour and 6 minutes. 59
            // minutes with 45 seconds gives 60 minutes, with no carry into the hour.
            int secondDuration = calendar.get(Calendar.SECOND);

            //increament one minute  when seconds exceed 30
            if (secondDuration > 30)
                minuteDuration += 1;

            //1 ) Hour text is for show  hour text like ( hour and minute)

            if (hourDuration > 0) {
                builderPersian.append(NumberUtils.convertNumbersToPersian(Integer.toString(hourDuration)) + " " + App.d().getString(R.string.hours));

                // The conjunction is added only when both an hour part and a minute part follow.
                if (minuteDuration > 0) {
                    builderPersian.append(" " + App.d().getString(R.string.conjuction) + " ");
                }

            }

            //2 ) Minute text is for show  minute text like ( minute )
            if (minuteDuration > 0) {
                builderPersian.append(NumberUtils.convertNumbersToPersian(Integer.toString(minuteDuration)) + " " + App.d().getString(R.string.minutes));
            }


            // With zero hours and zero rounded minutes, for example "00:00:20", nothing is
            // appended and the result is empty.
            persianText = builderPersian.toString();


        } catch (ParseException e) {
        }

        return persianText;
    }


    /**
     * Accepts "00" numbers longer than 13 characters, "09" numbers of exactly 11, and "+" numbers
     * longer than 11 that do not start with "+989". A "+989" number must be exactly 13 characters,
     * so "+989121234567" passes. Only the prefix and length are checked, and a null input throws.
     */
    public static Boolean phoneNumberValidation(String phoneNumber) {
        if (phoneNumber.startsWith("00") && phoneNumber.length() > 13) {
            return true;

        } else if (phoneNumber.startsWith("09") && phoneNumber.length() == 11) {
            return true;

        } else if (phoneNumber.startsWith("+")) {
            if (phoneNumber.length() > 11 && !phoneNumber.startsWith("+989")) {
                return true;

            } else if (phoneNumber.startsWith("+989") && phoneNumber.length() == 13) {
                return true;

            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
