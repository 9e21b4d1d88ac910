/*
 * For id 0 the value must be a BaseResponse, and onResponse runs before onSuccess gets the
 * response's message. For any other id the value must be a Throwable, and only its message reaches
 * onError; that message may be null.
 */
package unnamed;

import ir.privazo.worker.myworkers.ReportWorker;

/**
 * Gives a push's outcome to its ReportWorker callback: 0 the answer (then its success message),
 * 1 the error.
 */
public final class CallbackBridge {
    public final ReportWorker callback;
    public final int id;

    public CallbackBridge(ReportWorker callback, int id) {
        this.callback = callback;
        this.id = id;
    }

    public void deliver(Object value) {
        if (id == 0) {
            BaseResponse response = (BaseResponse) value;
            callback.onResponse(response);
            callback.onSuccess(response.message);
        } else {
            Throwable error = (Throwable) value;
            callback.onError(error.getMessage());
        }
    }
}
