/*
 * Static helper, not instantiable, writing one line such as "user id 42" to the Crashlytics log.
 */
package unnamed;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Names the signed-in user (-1 when signed out) in the crash reports.
 */
public final class UserTracker {
    private UserTracker() {
    }

    public static void setUserId(int userId) {
        FirebaseCrashlytics.getInstance().log("user id " + userId);
    }
}
