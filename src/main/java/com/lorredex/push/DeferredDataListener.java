/*
 * Implemented by the app: one callback for the link and a separate one for the referral id.
 */
package com.lorredex.push;

import android.net.Uri;

/** The app's answer to deferred data found for this install: whether to open the link, and its referral. */
public interface DeferredDataListener {
    boolean launchReceivedDeeplink(Uri deepLink);

    void onReferralReceived(String referralId);
}
