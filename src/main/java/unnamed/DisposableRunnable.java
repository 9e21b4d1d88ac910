/*
 * Runs a wrapped task only while not disposed; dispose marks the flag and disposes the worker, and
 * a task failure that FatalErrors.throwIfFatal lets through also disposes the worker before being
 * rethrown.
 */
package unnamed;

public final class DisposableRunnable implements DisposableResource, Runnable
{
    /**
     * Volatile so a dispose on one thread is seen by a run starting on another.
     */
    public volatile boolean disposed;
    public final Runnable task;
    public final TaskWorker worker;
    
    public DisposableRunnable(final TaskWorker worker, final Runnable task) {
        this.task = task;
        this.worker = worker;
    }
    
    @Override
    public final void dispose() {
        this.disposed = true;
        this.worker.dispose();
    }
    
    @Override
    public final void run() {
        if (this.disposed) {
            return;
        }
        try {
            this.task.run();
        }
        catch (Throwable t) {
            FatalErrors.throwIfFatal(t);
            this.worker.dispose();
            throw ErrorWrapping.wrapOrThrow(t);
        }
    }
}
