/*
 * Each call reads the window's layout params, changes screenBrightness and sets them back. The new
 * value takes effect only through setAttributes.
 */
package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/** Sets the reader window's brightness: a percentage of full, or the device's own brightness. */
public final class BrightnessHandler {
    private final Activity activity;

    public BrightnessHandler(Activity activity) {
        this.activity = activity;
    }

    /** Percent is clamped to 1..100; the window never goes fully dark. */
    public void apply(int percent) {
        int p = Math.max(1, Math.min(100, percent));
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Example: 40 becomes 0.4, while 0 or any negative value becomes 0.01.
        params.screenBrightness = p / 100f;
        activity.getWindow().setAttributes(params);
    }

    public void followDevice() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // BRIGHTNESS_OVERRIDE_NONE removes the window's own value so that the system brightness
        // applies.
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(params);
    }
}
