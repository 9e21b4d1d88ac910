/*
 * Derives the library grid's column count from the whole display's width in dp.
 */
package unnamed;

import android.content.res.Resources;

/** Sizes of the library grid shared by its screens. */
public final class LayoutConstants {
    private LayoutConstants() {
    }

    /** Book columns: one per 120dp of screen width, at least 3. */
    public static int columnCount() {
        float widthDp = Resources.getSystem().getDisplayMetrics().widthPixels / Resources.getSystem().getDisplayMetrics().density;
        // Example: 1080 px at density 2.625 is about 411 dp, which gives 3 columns.
        return Math.max(3, (int) (widthDp / 120f));
    }
}
