/*
 * Every format path ends in localizeDigits, which walks the text once and swaps each ASCII digit
 * for the Persian digit at the same offset. Other characters, including a minus sign, pass
 * unchanged.
 */
package unnamed;

/** Writes numbers for the screen in Persian digits. */
public final class FileSizeFormatter {
    private FileSizeFormatter() {
    }

    public static String format(int number) {
        return localizeDigits(String.valueOf(number));
    }

    public static String format(long number) {
        return localizeDigits(String.valueOf(number));
    }

    /** A date or any text the server wrote, in Persian digits. */
    public static String format(String text) {
        // Null becomes an empty string here; localizeDigits itself does not accept null.
        return text == null ? "" : localizeDigits(text);
    }

    public static String localizeNumber(int number) {
        return format(number);
    }

    /** The text with its ASCII digits replaced by Persian ones. */
    public static String localizeDigits(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            // '7' is 7 past '0', so it becomes U+06F7; -42 becomes a minus followed by U+06F4 and
            // U+06F2.
            out.append(c >= '0' && c <= '9' ? (char) ('\u06f0' + (c - '0')) : c);
        }
        return out.toString();
    }
}
