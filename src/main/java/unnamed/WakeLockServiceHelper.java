/*
 * Starts a service by component name and holds partial wake locks so the device stays awake from
 * launch until the service's work ends. startWithWakeLock sends the intent and, when the service
 * is found, takes the one-minute launch lock unless a run is in progress. beginRun swaps that for
 * a ten-minute run lock. finishRun drops the run lock and retakes the launch lock if a launch is
 * still recorded. Each state change is synchronized on the instance.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public final class WakeLockServiceHelper extends WorkDispatcher {
    public final PowerManager.WakeLock launchWakeLock;
    public boolean launched = false;
    public final Context appContext;
    public boolean running = false;
    public final PowerManager.WakeLock runWakeLock;

    public WakeLockServiceHelper(Context context, ComponentName componentName) {
        super(componentName);
        this.appContext = context.getApplicationContext();
        PowerManager powerManager = (PowerManager) context.getSystemService("power");
        PowerManager.WakeLock launchLock = powerManager.newWakeLock(1, componentName.getClassName() + ":launch");
        this.launchWakeLock = launchLock;
        // Without reference counting, repeated acquires don't stack and one release frees the
        // lock; the acquire timeouts cap how long each lock is held.
        launchLock.setReferenceCounted(false);
        PowerManager.WakeLock runLock = powerManager.newWakeLock(1, componentName.getClassName() + ":run");
        this.runWakeLock = runLock;
        runLock.setReferenceCounted(false);
    }

    @Override
    public final void beginRun() {
        synchronized (this) {
            if (!this.running) {
                this.running = true;
                // The run lock is taken before the launch lock is released, so there is no gap in
                // which neither lock is held.
                this.runWakeLock.acquire(10 * 60 * 1000);
                this.launchWakeLock.release();
            }
        }
    }

    @Override
    public final void finishRun() {
        synchronized (this) {
            if (this.running) {
                if (this.launched) {
                    // A launch not yet marked complete means another start is pending, so the
                    // device stays awake for up to 60 more seconds.
                    this.launchWakeLock.acquire(60 * 1000);
                }
                this.running = false;
                this.runWakeLock.release();
            }
        }
    }

    @Override
    public final void markLaunchComplete() {
        synchronized (this) {
            // Clearing launched stops finishRun from retaking the launch lock and lets the next
            // start take it again.
            this.launched = false;
        }
    }

    @Override
    public final void startWithWakeLock(Intent intent) {
        Intent serviceIntent = new Intent(intent);
        serviceIntent.setComponent(super.componentName);
        // startService returns null when the service can't be found; in that case no lock is
        // taken.
        if (this.appContext.startService(serviceIntent) != null) {
            synchronized (this) {
                if (!this.launched) {
                    this.launched = true;
                    if (!this.running) {
                        this.launchWakeLock.acquire(60 * 1000);
                    }
                }
            }
        }
    }
}
