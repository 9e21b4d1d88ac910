/*
 * Opens this app's page in the store through a market URI. A request the server makes is
 * remembered per tag in shared preferences, so each tag prompts at most once. A request from the
 * user always opens the page.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;

/**
 * Asks the user to rate the app: opens the app's page in the installed store. Asked by the server
 * (not the user), it asks once per tag.
 */
public final class InAppReviewHandler {
    private final EventFlowBus eventFlowBus;

    public InAppReviewHandler(EventFlowBus eventFlowBus) {
        this.eventFlowBus = eventFlowBus;
    }

    public void requestReview(Activity activity, boolean fromUser, String tag) {
        if (!fromUser) {
            // There is one flag per tag, so tags "a" and "b" each get their own single prompt.
            String key = "IN_APP_REVIEW_ASKED_" + tag;
            SharedPreferences prefs = activity.getSharedPreferences("kfdsiljgndsfh36437jbfj343", 0);
            if (prefs.getBoolean(key, false)) return;
            // The flag is saved before the store opens, so a tag counts as asked even when no
            // store app is installed.
            prefs.edit().putBoolean(key, true).apply();
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // With no store app the intent finds no activity to handle it, and the failure is only
            // logged.
            Logger.log("InAppReviewHandler: no store installed");
        }
    }
}
