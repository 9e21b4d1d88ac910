/*
 * Overrides only the two background colours, both taken from the same sepia colour resource; every
 * other colour and resource comes from LightThemeResources.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import ir.quadebex.android.R;

/** The classic app theme (id 3): the light theme's colours on sepia paper. */
public class SepiaTheme extends LightThemeResources {
    @Override
    public int backgroundColor(final Context context) {
        // Content and window share this one colour.
        return ContextCompat.getColor(context, R.color.background_color_sepia);
    }

    @Override
    public int windowBackgroundColor(final Context context) {
        return ContextCompat.getColor(context, R.color.background_color_sepia);
    }

    @Override
    public int id() {
        return 3;
    }
}
