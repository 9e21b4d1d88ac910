/*
 * Two DoNotInline static wrappers that read, or test for, a satellite's baseband carrier-to-noise
 * density in a GnssStatus.
 */
package unnamed;

import android.location.GnssStatus;

import androidx.annotation.DoNotInline;

public abstract class GnssStatusHelper {

    /**
     * Read only after hasBasebandCn0DbHz reports a value for the same index.
     */
    @DoNotInline
    public static float getBasebandCn0DbHz(GnssStatus gnssStatus, int satelliteIndex) {
        return gnssStatus.getBasebandCn0DbHz(satelliteIndex);
    }

    @DoNotInline
    public static boolean hasBasebandCn0DbHz(GnssStatus gnssStatus, int satelliteIndex) {
        return gnssStatus.hasBasebandCn0DbHz(satelliteIndex);
    }
}
