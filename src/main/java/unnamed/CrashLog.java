/*
 * Writes the tag as a Crashlytics log line, which goes out with later crash reports; no custom key
 * or user id is set.
 */
package unnamed;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Tags the crash reports with who uses the app ("UserId:…" or "AndroidId:…").
 */
public final class CrashLog {
    private CrashLog() {
    }

    public static void setTag(String tag) {
        FirebaseCrashlytics.getInstance().log(tag);
    }
}
