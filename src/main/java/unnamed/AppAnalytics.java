/*
 * Lazily creates one instance; get is synchronized, so two threads calling it first still share
 * one object.
 */
package unnamed;

import android.content.Context;

/**
 * The app's analytics, one per process.
 */
public final class AppAnalytics {
    private static AppAnalytics instance;

    private AppAnalytics() {
    }

    public static synchronized AppAnalytics get(Context context) {
        if (instance == null) instance = new AppAnalytics();
        return instance;
    }
}
