/*
 * Logs startup latency. Both clocks count from boot, so their difference is the milliseconds since
 * the process began.
 */
package unnamed;

import android.os.Process;
import android.os.SystemClock;

/**
 * Marks the points of the app's start: how long after the process started the main screen was
 * created is logged.
 */
public final class StartupHooks {
    private StartupHooks() {
    }

    public static void onMainCreated() {
        // Example: elapsed time 12000 and process start 10500 log 1500 ms.
        Logger.log("StartupHooks: main screen created "
            + (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()) + " ms after start");
    }
}
