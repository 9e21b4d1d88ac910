package ir.privazo.worker.myworkers;

import unnamed.ConnectivityCheckState;
import unnamed.ResponseCallback;
import unnamed.ResultListener;
import unnamed.SyncRequest;
import unnamed.SyncType;
import unnamed.TaskTracker;
import unnamed.TypedBindingHolder;

/**
 * A keep-update run's sync: with a usable network it sends the request, and the answer (kind 10 of
 * TypedBindingHolder) gives the run its result and reports the task done; without one the task fails.
 */
public final class KeepUpdateCallback extends ResponseCallback implements ConnectivityCheckState.Callback {
    public final KeepUpdateWorker worker;
    public final SyncRequest request;
    public final TaskTracker tracker;
    private final ResultListener outcome;

    public KeepUpdateCallback(KeepUpdateWorker worker, SyncRequest request, TaskTracker tracker) {
        this.worker = worker;
        this.request = request;
        this.tracker = tracker;
        this.outcome = new TypedBindingHolder(10, worker, tracker);
    }

    @Override
    public void onConnectivityChecked(boolean connected) {
        if (connected) {
            worker.repository.api.keepUpdate(request, this);
        } else {
            worker.releaseLatch(false);
            tracker.markDone(SyncType.keepUpdate);
        }
    }

    @Override
    public void onSuccess(Object response) {
        outcome.onSuccess(null);
    }

    @Override
    public void onError(String message) {
        outcome.onError(message);
    }
}
