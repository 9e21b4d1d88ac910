/*
 * An analytics listener event that carries an event time and media metadata. When the listener set
 * invokes it on a listener, it passes both values and that listener to one of two static helpers
 * on DefaultAnalyticsCollector, chosen by kind.
 */
package unnamed;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventInvoker implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final MediaMetadata metadata;

    public AnalyticsEventInvoker(AnalyticsListener.EventTime eventTime, MediaMetadata metadata, int i) {
        this.kind = i;
        this.eventTime = eventTime;
        this.metadata = metadata;
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 0 selects helper F, and every other kind value selects f0. Both branches cast the
        // listener to AnalyticsListener, which throws ClassCastException for any other listener
        // type.
        switch (this.kind) {
            case 0:
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.F(this.eventTime, this.metadata, analyticsListener);
                return;
            default:
                AnalyticsListener analyticsListener2 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.f0(this.eventTime, this.metadata, analyticsListener2);
                return;
        }
    }
}
