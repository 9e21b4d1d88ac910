/*
 * A worker that wraps each submitted runnable in an immediate or delayed action, pushes it onto a
 * shared action processor, and returns that action as the caller's handle. Disposal runs once: it
 * completes the processor and then disposes the delegate worker.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DisposableScheduler extends TaskWorker {
    public final ActionProcessor sourceScheduler;
    public final TaskWorker delegateScheduler;
    /**
     * Makes dispose take effect at most once, even when it is called from several threads at the
     * same time.
     */
    public final AtomicBoolean disposed = new AtomicBoolean();

    public DisposableScheduler(ActionProcessor sourceScheduler, TaskWorker delegateScheduler) {
        this.sourceScheduler = sourceScheduler;
        this.delegateScheduler = delegateScheduler;
    }

    @Override
    public final DisposableHandle schedule(Runnable run) {
        ImmediateAction task = new ImmediateAction(run);
        this.sourceScheduler.push(task);
        return task;
    }

    @Override
    public final DisposableHandle scheduleDelayed(Runnable run, long delay, TimeUnit unit) {
        DelayedAction task = new DelayedAction(run, delay, unit);
        this.sourceScheduler.push(task);
        return task;
    }

    @Override
    public final void dispose() {
        if (this.disposed.compareAndSet(false, true)) {
            this.sourceScheduler.onComplete();
            this.delegateScheduler.dispose();
        }
    }
}
