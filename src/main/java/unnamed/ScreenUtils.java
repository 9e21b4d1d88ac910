/*
 * Static holders for the main activity and its ScreenMetrics, plus helpers that turn screen sizes
 * into resized image URLs through SessionUtils. Until these fields are set, the width is 0 and the
 * screen counts as small.
 */
package unnamed;

import android.app.Activity;

/**
 * The main activity and its screen size, for code that sizes images to the screen.
 */
public final class ScreenUtils {
    /** The side of an avatar's thumbnail, in pixels. */
    private static final int THUMBNAIL_SIZE = 200;

    public static Activity activity;
    public static ScreenMetrics metrics;

    private ScreenUtils() {
    }

    /** 0 until the main activity has set the metrics. */
    public static int getScreenWidth() {
        // The field is copied to a local so a concurrent change cannot null it between the check
        // and the read.
        ScreenMetrics current = metrics;
        return current == null ? 0 : current.width;
    }

    /** A screen at least 600dp wide (a tablet). */
    public static boolean isLargeScreen() {
        Activity current = activity;
        return current != null && current.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** A book cover's address at the width a list shows it (a third of the screen times scale; audio covers square). */
    public static String buildCoverUrl(boolean audio, String coverUri, float scale) {
        // For a 1080-pixel screen and scale 1.5, the width is 1080 / 3 = 360, times 1.5 = 540.
        // Audio covers ask for 540 by 540, others for width 540 with height 0. Before the metrics
        // are set, the width is 0.
        int width = Math.round(getScreenWidth() / 3f * scale);
        return SessionUtils.getResizedImageUrl(width, audio ? width : 0, coverUri);
    }

    /** An avatar's thumbnail address. */
    public static String getThumbnailUrl(String imageUri) {
        return SessionUtils.getResizedImageUrl(THUMBNAIL_SIZE, THUMBNAIL_SIZE, imageUri);
    }
}
