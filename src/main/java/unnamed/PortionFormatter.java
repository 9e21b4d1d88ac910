/*
 * Every formatting method here ends in format(String). It replaces each ASCII digit with its
 * Persian counterpart one character at a time and leaves all other characters, such as signs,
 * separators and letters, in place. The other overloads and aliases only turn their input into
 * text first.
 */
package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Numbers and texts as the app shows them: Latin digits written as Persian digits, prices grouped
 * by thousands with their currency label, version codes as version names.
 */
public final class PortionFormatter {
    private PortionFormatter() {
    }

    /** The text with its Latin digits written as Persian digits. */
    public static String format(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Persian digits are consecutive code points, so the digit's offset from '0' added to
            // the Persian zero gives its Persian form.
            out.append(c >= '0' && c <= '9' ? (char) ('\u06f0' + (c - '0')) : c);
        }
        return out.toString();
    }

    public static String format(int number) {
        return format(String.valueOf(number));
    }

    /** A decimal number without a trailing ".0". */
    public static String format(float number) {
        // Whole values take the int path: 3.0f is written as 3 and 2.5f as 2.5, both then in
        // Persian digits.
        return number == (int) number ? format((int) number) : format(String.valueOf(number));
    }

    public static String formatDigits(String text) {
        return format(text);
    }

    public static String formatNumber(int number) {
        return format(number);
    }

    /** A message from the server, its digits written as Persian digits. */
    public static String formatText(String text) {
        return format(text);
    }

    /** A phone number as shown: its digits written as Persian digits. */
    public static String formatPhone(String phone) {
        return format(phone);
    }

    /** A version code (major, minor and patch digits, 1013 for 10.1.3) as its version name. */
    public static String versionName(int versionCode) {
        // Each part after the first is one digit. For 1013: 1013/100 = 10, 1013/10 % 10 = 1 and
        // 1013 % 10 = 3, giving 10.1.3.
        return format((versionCode / 100) + "." + (versionCode / 10 % 10) + "." + (versionCode % 10));
    }

    /**
     * An amount grouped by thousands (with up to two decimals in a foreign currency), followed by
     * its currency label in the smaller text size given (pixels).
     */
    public static CharSequence formatPrice(long amount, boolean foreignCurrency, String label, int labelTextSize) {
        // Locale.US symbols keep Latin digits and a comma separator whatever the device locale, so
        // format can map the digits afterwards.
        DecimalFormat pattern = new DecimalFormat(foreignCurrency ? "#,##0.##" : "#,###", DecimalFormatSymbols.getInstance(Locale.US));
        String number = format(amount == 0 ? "0" : pattern.format(amount));
        if (label == null || label.isEmpty()) {
            return number;
        }
        SpannableString text = new SpannableString(number + " " + label);
        // The span starts after the space, so only the label shrinks: a number of five characters
        // puts the label from index 6 to the end.
        text.setSpan(new AbsoluteSizeSpan(labelTextSize), number.length() + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
