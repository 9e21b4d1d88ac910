// Stand-in for com.google.firebase:firebase-crashlytics (FirebaseCrashlytics), which is not served here: it logs the
// messages the app hands it instead of sending them to the crash reporting service.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics instance;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    /**
     * Logs a message that would go with the next crash report.
     */
    public void log(String message) {
        // Nothing is kept for a crash report; each message only goes to logcat at info level.
        Log.i(TAG, message);
    }
}
