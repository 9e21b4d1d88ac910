/*
 * Runs the logout steps when the confirm button is clicked, acting through the host activity and
 * the AccountFragment held by the given AccountActions. It invalidates the session, announces
 * logout, marks the fragment logged out, stops playback and downloads if the player service runs,
 * clears owned books, drops one stored preference key and wipes WebView storage.
 */
package ir.zennetro.mybook.fragments;

import android.app.Activity;
import android.view.View;
import android.webkit.WebStorage;

import ir.privazo.repository.model.shareprefs.Prefs;

import unnamed.Analytics;
import unnamed.AnalyticsTracker;
import unnamed.BookDetailsHost;
import unnamed.LogoutEvent;
import unnamed.ThemeProvider;

public final class LogoutClickListener implements View.OnClickListener {
    public final AccountActions actions;

    public LogoutClickListener(AccountActions accountActions) {
        this.actions = accountActions;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AccountActions accountActions = this.actions;
        AccountFragment accountFragment = accountActions.fragment;
        BookDetailsHost bookDetailsHost = (BookDetailsHost) accountFragment.getMActivity();
        AnalyticsTracker analyticsTracker = Analytics.tracker;
        if (analyticsTracker != null) {
            analyticsTracker.logEvent(null, "pf_confirm_logout");
        }
        bookDetailsHost.invalidateSession();
        // Posted sticky so subscribers that register after logout still receive the event.
        accountFragment.eventFlowBus.postSticky(new LogoutEvent());
        AccountFragment.setLoggedIn(accountFragment, false);
        ThemeProvider.setStatusBarColor((Activity) bookDetailsHost, accountFragment.getStatusBarColor(ThemeProvider.getCurrentTheme()));
        if (bookDetailsHost.isPlayerServiceRunning()) {
            bookDetailsHost.stopPlayer();
            bookDetailsHost.stopDownload();
        }
        AccountFragment.callClearOwnedBooks(accountFragment);
        Prefs prefs = accountActions.fragment.prefs;
        // Locking the Prefs object serializes this edit with other code that synchronizes on the
        // same instance.
        synchronized (prefs) {
            prefs.sharedPreferences.edit().remove("PREFS_ARTICLE_TOUCH_KEY").apply();
        }
        try {
            // A failure to clear WebView storage is only logged, so every earlier logout step
            // stays in effect.
            WebStorage.getInstance().deleteAllData();
        } catch (Exception e) {
            Analytics.logError(e);
        }
    }
}
