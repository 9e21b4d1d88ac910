// Stand-in for AdTrace's attribution SDK (io.adtrace:android-sdk, not on Maven Central): an event,
// named by its token.
package io.adtrace.sdk;

public final class AdTraceEvent {
    public final String eventToken;

    public AdTraceEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
