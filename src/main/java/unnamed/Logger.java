/*
 * Writes debug-level lines under one fixed tag, so all entries filter together.
 */
package unnamed;

import android.util.Log;

/** The app's trace log: one tag, one line per event. */
public final class Logger {
    private static final String TAG = "MyBook";

    private Logger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
