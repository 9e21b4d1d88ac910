/*
 * Blocks WorkManager's background thread on a latch with a count of one until a callback reports
 * back, then maps the reported flag to success or failure.
 */
package ir.privazo.worker.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.CountDownLatch;

import unnamed.Logger;

/**
 * The base of workers whose request answers on a callback: a subclass starts its request in
 * doWork and returns super.doWork(), which waits until the callback calls releaseLatch and turns
 * its outcome into the worker's result.
 */
public abstract class PrivazoBaseWorker extends Worker {
    private final CountDownLatch latch = new CountDownLatch(1);
    /**
     * Always set under the lock in releaseLatch before the latch opens, so the waiting thread
     * reads the reported value.
     */
    private volatile boolean succeeded = true;

    public PrivazoBaseWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            // There is no timeout: a subclass must call releaseLatch on every path, or doWork
            // never returns.
            latch.await();
        } catch (InterruptedException e) {
            Logger.log("PrivazoBaseWorker: interrupted");
            return Result.failure();
        }
        return succeeded ? Result.success() : Result.failure();
    }

    /** Ends the wait; only the first call counts. */
    public void releaseLatch(boolean isSucceeded) {
        synchronized (latch) {
            // A later call is ignored, so a late error can't turn a reported success into a
            // failure.
            if (latch.getCount() == 0) return;
            succeeded = isSucceeded;
            latch.countDown();
        }
    }
}
