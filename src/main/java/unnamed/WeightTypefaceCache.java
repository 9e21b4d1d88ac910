/*
 * Builds and caches Typeface variants of a base typeface for a weight and an italic flag.
 * Typeface's hidden native_instance field is read by reflection and serves as the outer cache key,
 * with an inner SparseArray keyed on weight and italic. On a miss, instance is asked for the
 * base's font family entry to build from, with Typeface.create as the fallback, and the result is
 * cached. All lookups and inserts run under one lock.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

import androidx.collection.LongSparseArray;
import androidx.core.content.res.FontResourcesParserCompat;

import java.lang.reflect.Field;

public abstract class WeightTypefaceCache {
    public static final Object cacheLock;
    public static final Field nativeInstanceField;
    public static final LongSparseArray typefaceCache;

    static {
        Field declaredField;
        try {
            Field f = Typeface.class.getDeclaredField("native_instance");
            f.setAccessible(true);
            declaredField = f;
        } catch (Exception e) {
            declaredField = null;
        }
        nativeInstanceField = declaredField;
        typefaceCache = new LongSparseArray(3);
        cacheLock = new Object();
    }

    public static Typeface createCachedTypeface(zo7 instance, Context context, Typeface base, int weight, boolean italic) {
        Typeface f;
        Field nativeInstanceField2 = nativeInstanceField;
        if (nativeInstanceField2 == null) {
            f = null;
        } else {
            // Cache key combines the weight with the italic flag
            int key = (weight << 1) | (italic ? 1 : 0);
            Object obj = cacheLock;
            synchronized (obj) {
                try {
                    // The key is the base's native instance, so two Typeface objects share an
                    // entry only when they wrap the same native instance.
                    long baseNativeInstance = ((Number) nativeInstanceField2.get(base)).longValue();
                    LongSparseArray longSparseArray = typefaceCache;
                    SparseArray sparseArray = (SparseArray) longSparseArray.get(baseNativeInstance);
                    if (sparseArray == null) {
                        sparseArray = new SparseArray(4);
                        longSparseArray.put(baseNativeInstance, sparseArray);
                    } else {
                        f = (Typeface) sparseArray.get(key);
                        if (f != null) {
                            return f;
                        }
                    }
                    FontResourcesParserCompat.FontFamilyFilesResourceEntry fallbackTypefaceKey = instance.getFontFamily(base);
                    if (fallbackTypefaceKey != null) {
                        f = instance.createFromFontFamilyFilesResourceEntry(context, fallbackTypefaceKey, context.getResources(), weight, italic);
                    } else {
                        f = null;
                    }
                    if (f == null) {
                        // Uses the Typeface constants 3 BOLD_ITALIC, 1 BOLD, 2 ITALIC and 0
                        // NORMAL; for example, weight 500 italic gives 2 and weight 600 upright
                        // gives 1.
                        boolean bold = weight >= 600;
                        int style = (bold || italic) ? bold ? italic ? 3 : 1 : 2 : 0;
                        f = Typeface.create(base, style);
                    }
                    // The fallback result is cached too, so later calls for the same key skip both
                    // builders.
                    sparseArray.put(key, f);
                } catch (IllegalAccessException cause) {
                    // A reflective read that is denied surfaces as an unchecked RuntimeException.
                    throw new RuntimeException(cause);
                }
            }
        }
        return f;
    }
}
