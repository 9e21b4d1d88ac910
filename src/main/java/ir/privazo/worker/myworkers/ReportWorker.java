/*
 * Adds onResponse, which receives the server's answer body, to ResultListener's success and error
 * calls.
 */
package ir.privazo.worker.myworkers;

import unnamed.BaseResponse;
import unnamed.ResultListener;

/** A worker that pushes highlights: gets the answer, then how the push ended. */
public interface ReportWorker extends ResultListener {
    void onResponse(BaseResponse response);
}
