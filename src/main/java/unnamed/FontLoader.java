/*
 * Every call locks the class, so the shared map is read and filled by one thread at a time. Failed
 * loads are cached as the default typeface, so a missing file is tried only once.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * The reader's fonts, by name, from the app's assets (fonts/NAME.ttf). A font that can't be loaded falls back to
 * the default typeface. Loaded fonts are kept.
 */
public final class FontLoader {
    private static final Map<String, Typeface> cache = new HashMap<>();

    private FontLoader() {
    }

    public static synchronized Typeface load(Context context, String name) {
        // Null or empty names never reach the cache.
        if (name == null || name.isEmpty()) return Typeface.DEFAULT;
        Typeface typeface = cache.get(name);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT;
            }
            cache.put(name, typeface);
        }
        return typeface;
    }
}
