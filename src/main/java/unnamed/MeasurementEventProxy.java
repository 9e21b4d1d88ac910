/*
 * Adapts a zzik service to zzcz. Identity comes from the wrapped service, and events are forwarded
 * to it.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzcz;
import com.google.android.gms.measurement.internal.zzik;

public final class MeasurementEventProxy extends zzcz {
    public final zzik measurementService;

    public MeasurementEventProxy(zzik service) {
        this.measurementService = service;
    }

    @Override
    public final int zza() {
        // Proxies over the same service object return the same identity hash.
        return System.identityHashCode(this.measurementService);
    }

    @Override
    public final void zza(String origin, String name, Bundle params, long timestamp) {
        this.measurementService.interceptEvent(origin, name, params, timestamp);
    }
}
