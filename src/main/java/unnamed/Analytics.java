/*
 * Static holder of the main analytics tracker and the open book's table of contents, with helpers
 * that log library events. Each helper builds a Bundle of named parameters and passes it to log,
 * which sends it only when a tracker is set, so every event is dropped while tracker is null.
 * logError only writes a warning to the Android log and never reaches the tracker.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

/**
 * The app's analytics: its tracker (null while analytics is off; the app sets it) and its error
 * reports: an error caught and handled is logged with its stack trace.
 */
public final class Analytics {
    public static AnalyticsTracker tracker;
    /** The open book's table of contents (set when a book opens; read by the reader's contents pages). */
    public static TocNode tocRoot;

    /**
     * Never instantiated; every member is static.
     */
    private Analytics() {
    }

    public static void logError(Throwable error) {
        Log.w("MyBook", "handled error", error);
    }

    /** An action chosen in a library book's menu ("remove", "details", "share", "review", "addtoread", "purchase"). */
    public static void logEvent(String action) {
        Bundle params = new Bundle();
        params.putString("action", action);
        log(params, "lb_menu_click");
    }

    /** The answer ("confirm" or "cancel") to the confirmation of a bulk action on the selected books. */
    public static void logBulkConfirmModal(int selectedCount, String answer, String modalType) {
        Bundle params = new Bundle();
        params.putInt("selected_count", selectedCount);
        params.putString("answer", answer);
        params.putString("modal_type", modalType);
        log(params, "lb_bulk_confirm_modal");
    }

    /** A bulk action (or the selection's exit) over count books of the given size (-1 unknown). */
    public static void logBulkAction(String action, int count, long bytes, String page, String source) {
        Bundle params = new Bundle();
        params.putString("action", action);
        params.putInt("count", count);
        // bytes is a long, so sizes past the int limit of 2,147,483,647 bytes (about 2 GB) still
        // fit.
        params.putLong("bytes", bytes);
        params.putString("page", page);
        params.putString("source", source);
        log(params, "lb_bulk_action");
    }

    /** A download started from a library book's badge. */
    public static void logDownloadClick(int userId) {
        Bundle params = new Bundle();
        params.putInt("user_id", userId);
        log(params, "lb_download_badge_start");
    }

    private static void log(Bundle params, String name) {
        // Reads the field once into a local, so a tracker cleared by another thread between the
        // check and the call cannot cause a NullPointerException.
        AnalyticsTracker current = tracker;
        if (current != null) {
            current.logEvent(params, name);
        }
    }
}
