/*
 * Forwards network-type changes from NetworkTypeObserver to a bandwidth meter's static handler,
 * chosen by kind: 0 sends them to DefaultBandwidthMeter, and any other value sends them to
 * ExperimentalBandwidthMeter.
 */
package unnamed;

import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.exoplayer.upstream.experimental.ExperimentalBandwidthMeter;

public final class BandwidthNetworkTypeListener implements NetworkTypeObserver.Listener {
    public final int kind;
    public final Object meter;

    public BandwidthNetworkTypeListener(Object obj, int i) {
        this.kind = i;
        this.meter = obj;
    }

    @Override // androidx.media3.common.util.NetworkTypeObserver.Listener
    public final void onNetworkTypeChanged(int i) {
        // The meter is held as Object and cast here, so kind must match the meter passed to the
        // constructor or a ClassCastException follows.
        switch (this.kind) {
            case 0:
                DefaultBandwidthMeter.a((DefaultBandwidthMeter) this.meter, i);
                return;
            default:
                ExperimentalBandwidthMeter.a((ExperimentalBandwidthMeter) this.meter, i);
                return;
        }
    }
}
