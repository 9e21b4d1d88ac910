/*
 * Both values are set once in the constructor; the getters return them as stored, so callers must
 * handle null for either.
 */
package com.lorredex.push;

import android.net.Uri;

/** What the server kept for this install before it ran: a deep link and a referral label (either may be null). */
public class DeferredData {
    private final Uri deepLink;
    private final String label;

    public DeferredData(Uri deepLink, String label) {
        this.deepLink = deepLink;
        this.label = label;
    }

    public Uri getDeepLink() {
        return deepLink;
    }

    public String getLabel() {
        return label;
    }
}
