package unnamed;

import android.location.LocationManager;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;

/**
 * Function over a LocationManager that passes it, with the stored provider, to one of two static
 * methods of r: mode 0 calls b, and any other mode calls a. One class can therefore act as either
 * function, chosen at construction.
 */
public final class LocationFunction implements FunctionWithThrowable {
    public final int mode;
    public final io.appmetrica.analytics.location.impl.r provider;

    public LocationFunction(io.appmetrica.analytics.location.impl.r provider, int mode) {
        this.mode = mode;
        this.provider = provider;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                return io.appmetrica.analytics.location.impl.r.b(this.provider, (LocationManager) obj);
            default:
                return io.appmetrica.analytics.location.impl.r.a(this.provider, (LocationManager) obj);
        }
    }
}
