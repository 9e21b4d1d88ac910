/*
 * Runs the profile's log-out when its confirmation is tapped. The pending mark is written before
 * anything else, and the local clean-up starts only at the end.
 */
package unnamed;

import android.view.View;
import android.webkit.WebStorage;

import ir.zennetro.mybook.fragments.BaseProfileFragment;

/**
 * The confirm button of the profile's log-out dialog: the session ends, the main screen clears
 * what it keeps for the user (LogoutEvent), playback and downloads stop, the web views' storage is
 * wiped, and the local clean-up of the user's books is marked pending and started
 * (BaseProfileFragment.finishLogoutCleanupIfNeeded), which keeps log-in closed until it is done.
 */
public final class LogoutConfirmListener implements View.OnClickListener {
    public final BaseProfileFragment fragment;
    public final int kind;

    public LogoutConfirmListener(BaseProfileFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        BaseProfileFragment fragment = this.fragment;
        AnalyticsTracker tracker = Analytics.tracker;
        // The tracker may be null; the event is logged only when one is set.
        if (tracker != null) {
            tracker.logEvent(null, "pf_confirm_logout");
        }
        // The activity must implement both BookDetailsHost and ProfileHost, or these casts throw.
        BookDetailsHost host = (BookDetailsHost) fragment.mActivity;
        // apply writes in the background. Because the mark comes first, it is still set if a later
        // step throws.
        fragment.prefs.sharedPreferences.edit().putBoolean("PREFS_LOGOUT_CLEANUP_PENDING", true).apply();
        ((ProfileHost) host).invalidateSession();
        fragment.eventFlowBus.post(new LogoutEvent());
        // The player and the downloads are stopped only while the player service runs.
        if (fragment.mActivity.isPlayerServiceRunning()) {
            fragment.mActivity.stopPlayer();
            fragment.mActivity.stopDownload();
        }
        try {
            // A failure here is logged and does not stop the clean-up below.
            WebStorage.getInstance().deleteAllData();
        } catch (Exception e) {
            Analytics.logError(e);
        }
        fragment.finishLogoutCleanupIfNeeded();
    }
}
