/*
 * An EpubTheme that sets text, subtitle, icon and accent to black on a white page, with the card
 * background taken from a resource colour.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import ir.quadebex.android.R;

/**
 * The theme of e-ink readers: black on white with no tints, and highlights in translucent gray so they show on a
 * gray-scale screen.
 */
public final class InkReaderTheme extends EpubTheme {
    public InkReaderTheme() {
        // Every highlight slot gets the same colour, alpha 85 of 255 over gray 85, so highlights
        // look alike whichever colour index is chosen.
        java.util.Arrays.fill(highlightColors, Color.argb(85, 85, 85, 85));
    }

    @Override
    public String getName() {
        return "InkReader";
    }

    @Override
    public int getTextColor() {
        return Color.BLACK;
    }

    @Override
    public int getSubtitleColor() {
        return Color.BLACK;
    }

    @Override
    public int getIconColor() {
        return Color.BLACK;
    }

    @Override
    public int getAccentColor() {
        return Color.BLACK;
    }

    @Override
    public int getBackgroundColor(Context context) {
        return Color.WHITE;
    }

    @Override
    public int getCardBackgroundColor(Context context) {
        // The only colour here that needs the context, since it is loaded from resources.
        return ContextCompat.getColor(context, R.color.secondary_background_ink_reader);
    }
}
