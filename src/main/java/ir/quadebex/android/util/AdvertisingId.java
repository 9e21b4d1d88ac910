/*
 * Looks up the device's advertising ID through Google Play services and returns it as a string. It
 * returns null below KitKat or when the lookup fails. The Play services call blocks, and
 * synchronized makes concurrent callers take turns.
 */
package ir.quadebex.android.util;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertisingId {
    public static synchronized String getAdId(final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return null;
        }

        // Each checked failure is only logged and leaves adInfo null.
        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String id = null;
        try {
            // If adInfo is null, the caught NullPointerException turns that into a null result.
            id = adInfo.getId();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return id;
    }
}
