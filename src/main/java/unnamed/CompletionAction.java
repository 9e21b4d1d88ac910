package unnamed;

import io.reactivex.functions.Consumer;

import ir.privazo.worker.myworkers.KeepUpdateWorker;

/**
 * Watches a keep-update run's task reports (id 0): it records each done task, and once all the
 * expected ones reported the run's wait ends.
 */
public final class CompletionAction implements Consumer<SyncType> {
    public final KeepUpdateWorker worker;
    public final int expectedSize;
    public final int id;

    public CompletionAction(KeepUpdateWorker worker, int expectedSize, int id) {
        this.worker = worker;
        this.expectedSize = expectedSize;
        this.id = id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(SyncType task) {
        synchronized (worker.completedTasks) {
            worker.completedTasks.put(task, Boolean.TRUE);
            if (worker.completedTasks.size() < expectedSize) return;
        }
        worker.latch.countDown();
    }
}
