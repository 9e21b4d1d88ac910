/*
 * Captures the display's pixel width and height once, at construction, so a later rotation is not
 * reflected until a new instance is made. getItemWidth derives list item widths from the stored
 * width.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The size of an activity's screen, in pixels.
 */
public final class ScreenMetrics {
    public final int width;
    public final int height;

    public ScreenMetrics(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    /**
     * An item's width in a horizontal list: a card takes most of a phone's width, so the next one
     * shows beside it, and under half of a tablet's; other items a third.
     */
    public int getItemWidth(Context context, boolean card) {
        if (!card) {
            return width / 3;
        }
        boolean large = context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
        // For a 1080-pixel width, a card gets 864 on a phone and 486 on a tablet, while a non-card
        // item gets 360.
        return Math.round(width * (large ? 0.45f : 0.8f));
    }
}
