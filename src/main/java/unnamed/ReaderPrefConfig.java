/*
 * Reads every setting once, in the constructor, from the private preferences file EpubReaderPrefs.
 * The values stay in public fields that the reader changes in place. The book's direction picks
 * the key set: right-to-left books read FONT_SIZE, LINE_SPACE and FONT_FAMILY, while left-to-right
 * books read the EN_ keys, so each direction keeps its own font choice. The preferences handle
 * stays public for the code that writes the fields back.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reader settings the user changes, kept in preferences: theme, highlight colour, justification,
 * brightness, header and footer formats, and the font, size and line spacing, which are kept apart for
 * right-to-left (Persian) and left-to-right books. The reader writes them back when it pauses.
 */
public class ReaderPrefConfig {
    /**
     * Changing this name points the reader at a new, empty file, so every setting would fall back
     * to the defaults below.
     */
    public static final String PREFS_NAME = "EpubReaderPrefs";

    public final SharedPreferences preferences;
    public final boolean isRtl;
    public String themeName;
    public int highlightColorIndex;
    public boolean justified;
    /** Screen brightness in percent, used while defaultBrightness is off. */
    public int brightness;
    /** Follow the device's brightness instead of the reader's own. */
    public boolean defaultBrightness;
    /** 0 shows the book and chapter title, 1 the chapter title, 2 the book title. */
    public int headerMode;
    /** 0 shows "page of pages", 1 the page number alone. */
    public int footerMode;
    public int fontSize;
    /** Negative until the user changes it. */
    public int lineSpacing;
    public String fontName;
    public int textAlign;

    public ReaderPrefConfig(Context context, boolean isRtl) {
        this.isRtl = isRtl;
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Each default applies only when its key was never written. The defaults are the Sepia
        // theme, the first highlight colour, justified text, 50 percent brightness while following
        // the device, the book-and-chapter header, the page-of-pages footer and alignment code 0.
        themeName = preferences.getString("THEME", "Sepia");
        highlightColorIndex = preferences.getInt("HIGHLIGHT_COLOR_INDEX_KEY", 0);
        justified = preferences.getBoolean("JUSTIFY_KEY", true);
        brightness = preferences.getInt("BRIGHTNESS_PERCENT_KEY", 50);
        defaultBrightness = preferences.getBoolean("BRIGHTNESS_DEFAULT_KEY", true);
        headerMode = preferences.getInt("HEADER_FORMAT_KEY", 0);
        footerMode = preferences.getInt("FOOTER_FORMAT_KEY", 0);
        textAlign = preferences.getInt("TEXT_ALIGN_KEY", 0);
        if (isRtl) {
            // A missing size is read as -1, the same not-set marker that the line spacing uses.
            fontSize = preferences.getInt("FONT_SIZE", -1);
            lineSpacing = preferences.getInt("LINE_SPACE", -1);
            fontName = preferences.getString("FONT_FAMILY", "NazanintarEpub");
        } else {
            fontSize = preferences.getInt("EN_FONT_SIZE", -1);
            lineSpacing = preferences.getInt("EN_LINE_SPACE", -1);
            fontName = preferences.getString("EN_FONT_FAMILY", "");
        }
    }
}
