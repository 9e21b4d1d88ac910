/*
 * Has the same shape as ReportWorker, for pulls: onResponse carries the answer, and ResultListener
 * the outcome.
 */
package ir.privazo.worker.myworkers;

import unnamed.BaseResponse;
import unnamed.ResultListener;

/** A worker that pulls highlights: gets the answer, then how the pull ended. */
public interface RequestWorker extends ResultListener {
    void onResponse(BaseResponse response);
}
