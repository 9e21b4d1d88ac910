// Stand-in for AdTrace's attribution SDK (not on Maven Central): tracked events are logged, not
// sent anywhere.
package io.adtrace.sdk;

import android.util.Log;

public final class AdTrace {
    private AdTrace() {
    }

    public static void trackEvent(AdTraceEvent event) {
        Log.i("AdTrace", "event " + event.eventToken);
    }
}
