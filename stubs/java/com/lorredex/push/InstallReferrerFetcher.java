// Stand-in for reading Google Play's install referrer: Play's referrer service is reached through
// its client library (com.android.installreferrer), which is served only from Google's own
// repository, not here. This fetcher finds no referrer and tells its listener nothing, so an
// installation carries only the raw referrer that sendInstallReferrer keeps.
package com.lorredex.push;

import android.content.Context;

/** Fetches the install referrer and hands it to the listener (see the note above). */
public class InstallReferrerFetcher {
    public InstallReferrerFetcher(Context context, ReferrerListener listener) {
        PushLogger.debug(PushLogger.libTag, "install referrer: Play's referrer client is not in this build");
    }
}
