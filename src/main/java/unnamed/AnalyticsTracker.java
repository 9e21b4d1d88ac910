/*
 * The app's event sink; getInstance returns the same static Analytics.tracker whatever context it
 * is given.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/** Logs the app's analytics events: the event's name and its parameters (null for none). */
public interface AnalyticsTracker {
    void logEvent(Bundle params, String name);

    /** The app's tracker (null while analytics is off); the context is the app's. */
    static AnalyticsTracker getInstance(Context context) {
        return Analytics.tracker;
    }
}
