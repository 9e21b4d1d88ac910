/*
 * Runnable that delivers one stored location to a consumer when it runs, so the delivery can be
 * handed to an executor or a handler. The mode fixed at construction picks the path:
 * LocationManagerCompat.a or a direct accept call on the consumer.
 */
package unnamed;

import android.location.Location;

import androidx.core.location.LocationManagerCompat;
import androidx.core.util.Consumer;

public final class LocationDelivery implements Runnable {
    /**
     * Only 0 is special; every other value, negatives included, takes the direct path.
     */
    public final int mode;
    public final Consumer consumer;

    public final Location location;

    public LocationDelivery(Consumer consumer, Location location, int mode) {
        this.mode = mode;
        this.consumer = consumer;
        this.location = location;
    }

    @Override
    public final void run() {
        // Mode 0 hands delivery to LocationManagerCompat; any other mode passes the location on directly.
        switch (mode) {
            case 0: {
                LocationManagerCompat.a(consumer, location);
                return;
            }
            default: {
                consumer.accept(location);
                return;
            }
        }
    }
}
