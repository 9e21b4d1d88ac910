/*
 * Stateless helpers: dpToPx reads the system density, getScreenAspectRatio the activity's default
 * display.
 */
package ir.quadebex.android.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Converts density-independent pixels to pixels and measures the screen's shape.
 */
public class SizeUtils {

    /**
     * Rounds to the nearest pixel with the screen density; 10dp at density 2.75 gives 28.
     */
    public static int dpToPx(int dp) {
        // Uses the system density rather than an activity's; Math.round rounds halves up, so 3dp
        // at 1.5 gives 5 and -3dp gives -4.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Long side over short side of the activity's display, so 1.78 for 16:9 and 2.0 for 18:9 in
     * either orientation.
     */
    public static float getScreenAspectRatio(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        // A display that measures zero returns 0 instead of Infinity or NaN from the float
        // division.
        if (shortSide == 0) {
            return 0f;
        }
        // Casting before dividing keeps the fraction: 2340 by 1080 gives about 2.17, not the
        // integer 2.
        return (float) longSide / shortSide;
    }
}
