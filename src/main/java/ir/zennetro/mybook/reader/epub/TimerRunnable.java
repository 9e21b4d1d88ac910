/*
 * A repeating task on the activity's timerHandler. Each run checks the idle time and renews the
 * lock if needed.
 */
package ir.zennetro.mybook.reader.epub;

/**
 * Keeps the screen awake while the user reads: every minute it renews the reader's wake lock for ten minutes
 * more, as long as the user touched the page in the last ten minutes; after that the lock runs out and the
 * screen may sleep.
 */
public class TimerRunnable implements Runnable {
    static final long IDLE_LIMIT_MS = 10 * 60 * 1000L;
    private final EpubReaderActivity activity;

    public TimerRunnable(EpubReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        // Idle time counts from the later of opening and the last touch. Example: last touch at
        // minute 5 gives 9 minutes idle at minute 14, so the lock is renewed; at minute 15 it is
        // 10, which is not under the limit.
        long lastTouch = Math.max(activity.startTime, activity.lastTimestamp);
        android.os.PowerManager.WakeLock lock = EpubReaderActivity.accessGetMyWakeLock(activity);
        if (lock != null && now - lastTouch < IDLE_LIMIT_MS) {
            // Not reference counted, so repeated acquires do not pile up and one release ends the
            // lock.
            lock.setReferenceCounted(false);
            lock.acquire(IDLE_LIMIT_MS);
        }
        // Posted again every time, whether or not the lock was renewed, so it keeps running until
        // its callbacks are removed from the handler.
        activity.timerHandler.postDelayed(this, 60 * 1000L);
    }
}
