/*
 * Client-side measurement tracker that wraps a required zzhd object: start and stop forward to the
 * zzr and zzt methods on its zzl() result, and any unsupported call throws.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzhd;

public abstract class AbstractMeasurementClient extends AnalyticsTracker {

    public AbstractMeasurementClient(zzhd zzhdVar) {
        super(zzhdVar);
        Preconditions.checkNotNull(zzhdVar);
    }

    @Override
    public void startAnalytics() {
        ((zzhd) this.delegate).zzl().zzr();
    }

    @Override
    public void unsupportedCall() {
        ((zzhd) this.delegate).getClass();
        // Reading getClass first makes a null delegate fail with a NullPointerException instead of
        // this exception.
        throw new IllegalStateException("Unexpected call on client side");
    }

    @Override
    public void stopAnalytics() {
        ((zzhd) this.delegate).zzl().zzt();
    }
}
