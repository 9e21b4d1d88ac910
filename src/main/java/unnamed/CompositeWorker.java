/*
 * Scheduler worker that sends every task through one pooled worker and tracks it in one of two
 * groups: immediate tasks go to a list, delayed tasks to a set, and both groups sit inside a
 * parent list. Disposing sets a volatile flag and disposes the parent, which reaches every tracked
 * task; from then on, both schedule overloads return the empty handle and run nothing.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class CompositeWorker extends SchedulerWorker {
    public volatile boolean disposed;
    public final PooledWorker poolWorker;
    public final DisposableList serialTasks;
    public final DisposableSet timedTasks;
    public final DisposableList allTasks;

    public CompositeWorker(final PooledWorker poolWorker) {
        this.poolWorker = poolWorker;
        this.serialTasks = new DisposableList();
        this.timedTasks = new DisposableSet();
        (this.allTasks = new DisposableList()).add(this.serialTasks);
        this.allTasks.add(this.timedTasks);
    }

    @Override
    public final DisposableHandle schedule(final Runnable runnable) {
        DisposableHandle handle;
        if (this.disposed) {
            handle = EmptyDisposableHandle.INSTANCE;
        }
        else {
            // Zero delay; registering in serialTasks lets dispose cancel the task.
            handle = this.poolWorker.scheduleActual(runnable, 0L, TimeUnit.MILLISECONDS, this.serialTasks);
        }
        return handle;
    }

    @Override
    public final DisposableHandle schedule(final Runnable runnable, final long n, final TimeUnit timeUnit) {
        DisposableHandle handle;
        if (this.disposed) {
            handle = EmptyDisposableHandle.INSTANCE;
        }
        else {
            handle = this.poolWorker.scheduleActual(runnable, n, timeUnit, this.timedTasks);
        }
        return handle;
    }

    @Override
    public final void dispose() {
        // Only the first call disposes the groups; later calls do nothing.
        if (!this.disposed) {
            this.disposed = true;
            this.allTasks.dispose();
        }
    }
}
