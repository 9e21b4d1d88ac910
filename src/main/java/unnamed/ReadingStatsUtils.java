/*
 * A static helper with no instances. It copies two fields of the server's core URL response into
 * shared preferences under the public keys, which the code reading these settings uses too.
 */
package unnamed;

import ir.privazo.dataprovider.data.response.CoreUrlResponse;
import ir.privazo.repository.model.shareprefs.Prefs;

/**
 * Keeps the address of the reading report (the server's report card page, and whether it opens in
 * the app's web view) where the reading stats web view reads it.
 */
public final class ReadingStatsUtils {
    public static final String PREFS_REPORT_CARD_URL = "PREFS_REPORT_CARD_URL";
    public static final String PREFS_REPORT_CARD_WEBVIEW = "PREFS_REPORT_CARD_WEBVIEW";

    private ReadingStatsUtils() {
    }

    public static void saveCoreUrls(Prefs prefs, CoreUrlResponse coreUrls) {
        // apply writes to disk in the background. A null reportCardUrl removes the saved address,
        // because putString with null acts as a removal.
        prefs.sharedPreferences.edit()
                .putString(PREFS_REPORT_CARD_URL, coreUrls.reportCardUrl)
                .putBoolean(PREFS_REPORT_CARD_WEBVIEW, coreUrls.reportCardWebview)
                .apply();
    }
}
