/*
 * Writes one boolean preference. apply commits in the background without waiting for the disk.
 */
package unnamed;

import android.content.SharedPreferences;

public final class PrefsUtils {
    private PrefsUtils() {
    }

    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
