package ir.privazo.worker.myworkers;

import java.util.Map;

import unnamed.BaseResponse;
import unnamed.PushResponse;
import unnamed.SyncType;
import unnamed.TaskTracker;

/**
 * The outcome of one of a keep-update run's pushes (0 reading events, 1 highlights, 2 PDF
 * highlights): its success or failure goes to the run's result, and the push is reported done.
 */
public final class SyncCallback implements ReportWorker {
    public final KeepUpdateWorker worker;
    public final TaskTracker tracker;
    public final int kind;

    public SyncCallback(KeepUpdateWorker worker, TaskTracker tracker, int kind) {
        this.worker = worker;
        this.tracker = tracker;
        this.kind = kind;
    }

    private SyncType task() {
        return kind == 0 ? SyncType.reading : kind == 1 ? SyncType.highlight : SyncType.pdfHighlight;
    }

    /** The device keeps what the server took: its ids for the highlights, and no copy of the reading events. */
    @Override
    public void onResponse(BaseResponse response) {
        Map<Integer, Integer> serverIds = ((PushResponse) response).serverIds;
        if (serverIds != null) {
            worker.repository.dbRepository.savePushed(kind, serverIds);
        }
    }

    @Override
    public void onSuccess(String message) {
        tracker.markDone(task());
        worker.releaseLatch(true);
    }

    @Override
    public void onError(String message) {
        worker.releaseLatch(false);
        tracker.markDone(task());
    }
}
