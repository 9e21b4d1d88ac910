/*
 * Builds a screen_view event bundle holding the screen's name and class, and passes it to the
 * shared tracker. Nothing is logged when no tracker is set.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

/** Logs the screen a user opens to the analytics tracker. */
public final class ScreenTracker {
    private ScreenTracker() {
    }

    public static void trackScreen(Activity activity, String screenName, String screenClass) {
        AnalyticsTracker tracker = Analytics.tracker;
        if (tracker == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        bundle.putString("screen_class", screenClass);
        tracker.logEvent(bundle, "screen_view");
    }
}
