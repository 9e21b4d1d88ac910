/*
 * Adapts a measurement event listener to a callback type. Event calls pass through to the listener
 * unchanged. The id is the listener's identity hash, so two bridges around the same listener
 * report the same id.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzcz;
import com.google.android.gms.measurement.internal.zzij;

public final class MeasurementEventBridge extends zzcz {
    public final zzij listener;

    public MeasurementEventBridge(zzij listener) {
        this.listener = listener;
    }

    @Override
    public final int zza() {
        return System.identityHashCode(this.listener);
    }

    @Override
    public final void zza(String packageName, String eventName, Bundle bundle, long sync) {
        this.listener.onEvent(packageName, eventName, bundle, sync);
    }
}
