/*
 * Reports whether a service of the given class is currently running in the foreground, by scanning
 * the running-service list that ActivityManager returns.
 */
package ir.quadebex.android.util;

import android.app.ActivityManager;
import android.content.Context;

import ir.quadebex.android.App;

public class ServiceUtils {

    public static boolean isForegroundService(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) App.d().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE removes the list limit; a match by class name that is not in the
        // foreground does not stop the loop, so the scan continues.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                if (service.foreground) {
                    return true;
                }
            }
        }
        return false;
    }
}
