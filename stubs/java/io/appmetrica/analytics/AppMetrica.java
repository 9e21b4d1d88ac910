// Stand-in for the AppMetrica analytics SDK: the members the app calls. The SDK is served, but it
// can't be activated without the app's API key (BuildConfig.AppMetricaKey is a placeholder), and
// before activation every report throws; an analytics service is not rebuilt, so reports are logged.
package io.appmetrica.analytics;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public final class AppMetrica {

    private static final String TAG = "AppMetrica";

    private AppMetrica() {
    }

    public static void reportAppOpen(Activity activity) {
        Log.i(TAG, "app open: " + activity.getClass().getSimpleName());
    }

    public static void reportEvent(String name, Map<String, Object> attributes) {
        Log.i(TAG, "event " + name + " " + attributes);
    }

    public static void reportError(String message, String details) {
        Log.w(TAG, message + ": " + details);
    }

    public static void reportError(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void reportError(String message, String details, Throwable error) {
        Log.w(TAG, message + ": " + details, error);
    }
}
