/*
 * Implemented by the app; the boolean it returns is the answer to whether the link is opened.
 */
package com.lorredex.push;

import android.net.Uri;

/** Asked whether a deferred deep link found for this install is to be opened. */
public interface OnDeeplinkResponseListener {
    boolean launchReceivedDeeplink(Uri deepLink);
}
