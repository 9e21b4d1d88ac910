/*
 * Night variant of EpubTheme. Most colours are fixed RGB values in code, while the page and card
 * backgrounds come from colour resources and so need a Context.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import ir.quadebex.android.R;

/** The reader's night theme: light gray text on near-black pages, with dimmed highlight colours. */
public final class NightTheme extends EpubTheme {
    public NightTheme() {
        // Five dimmed colours overwrite the start of the inherited highlightColors array. The
        // array must hold at least five entries or arraycopy throws, and any entries past the
        // fifth keep their inherited values.
        int[] dim = {Color.rgb(150, 130, 60), Color.rgb(80, 120, 80), Color.rgb(70, 100, 130),
                Color.rgb(130, 80, 100), Color.rgb(100, 90, 130)};
        System.arraycopy(dim, 0, highlightColors, 0, dim.length);
    }

    @Override
    public String getName() {
        return "Night";
    }

    @Override
    public int getTextColor() {
        // 0xC8 is 200 of 255 on each channel, about 78% brightness, so the text stays below pure
        // white on the dark page.
        return Color.rgb(0xC8, 0xC8, 0xC8);
    }

    @Override
    public int getSubtitleColor() {
        return Color.rgb(0x90, 0x90, 0x90);
    }

    @Override
    public int getIconColor() {
        return Color.rgb(0xBD, 0xBD, 0xBD);
    }

    @Override
    public int getBorderColor() {
        return Color.rgb(0x3A, 0x3A, 0x3A);
    }

    @Override
    public int getDarkSurfaceColor() {
        return Color.rgb(0x12, 0x12, 0x12);
    }

    @Override
    public int getBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.epub_background_night);
    }

    @Override
    public int getCardBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.epub_setting_background_night);
    }

    @Override
    public int getListDividerColor(Context context) {
        return Color.rgb(0x33, 0x33, 0x33);
    }
}
