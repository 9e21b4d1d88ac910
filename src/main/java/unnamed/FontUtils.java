/*
 * Looks fonts up by resource name under a class lock and caches every answer, including the
 * default used when no font resource matches.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import java.util.HashMap;
import java.util.Map;

/** The app's typefaces by name (res/font/&lt;name in lower case&gt;), loaded once; the default one for a missing font. */
public final class FontUtils {
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    private FontUtils() {
    }

    public static synchronized Typeface getTypeface(Context context, String name) {
        Typeface typeface = CACHE.get(name);
        if (typeface == null) {
            // The name is lower-cased with the root locale before lookup, so "Serif" finds font
            // resource serif. getIdentifier gives 0 when there is none, and the cache key stays
            // the name as given.
            int id = context.getResources().getIdentifier(name.toLowerCase(java.util.Locale.ROOT), "font", context.getPackageName());
            typeface = id == 0 ? null : ResourcesCompat.getFont(context, id);
            if (typeface == null) {
                typeface = Typeface.DEFAULT;
            }
            CACHE.put(name, typeface);
        }
        return typeface;
    }
}
