/*
 * Static state shared by sensor code, with no instances; both Boolean flags start false and
 * firstRun starts true.
 */
package unnamed;

import android.hardware.SensorManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SensorHolder {

    public static SensorManager sensorManager;
    public static SensorListener listener;
    public static String sensorTag;
    public static final SensorLock lock = new SensorLock();
    public static final AtomicBoolean firstRun = new AtomicBoolean(true);
    public static Boolean cachedFlag;
    public static volatile Boolean enabledFlag;

    static {
        cachedFlag = false;
        // enabledFlag is volatile, so a write from one thread is visible to readers on other
        // threads.
        enabledFlag = cachedFlag;
    }
}
