/*
 * Static helpers that hold no state except currentFontSize, a shared mutable int that stays 0
 * until some code sets it.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

/**
 * Screen helpers the screens share: the breadcrumb log of what the app went through, the reader's
 * current font size, and a view's place and the window's full-screen state.
 */
public final class DensityUtils {
    private static final String TAG = "Breadcrumb";

    /** The font size the reader shows its text in. */
    public static int currentFontSize;

    private DensityUtils() {
    }

    /** Notes a step the app went through (a screen, a job), for reading back after a fault. */
    public static void log(String message) {
        // Written at info level under the tag Breadcrumb, so these steps can be filtered out of
        // the system log.
        Log.i(TAG, message);
    }

    /** Makes a view that is moved and faded as a whole draw from its own layer. */
    public static void prepareView(View view) {
        // The layer stays until the layer type is changed again; this method never removes it.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public static boolean isFullscreen(Activity activity) {
        // Checks only the FLAG_FULLSCREEN bit of the window's flags; system UI visibility flags
        // are not consulted.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /** The view's place on the screen. */
    public static RevealBounds locationOf(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Before layout, width and height are 0.
        return new RevealBounds(location[0], location[1], view.getWidth(), view.getHeight());
    }
}
