/*
 * Turns a SingleObserver's two outcomes into ResultListener calls: an answer the server marks
 * unsuccessful and a thrown error both end in onError, while a successful answer ends in onSuccess
 * with its message. The shorter constructors default tag to -1 and showMessage to true.
 */
package unnamed;

import android.content.Context;

import ir.privazo.worker.myworkers.ReportWorker;
import ir.privazo.worker.myworkers.RequestWorker;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one API request whose listener hears the outcome as text (ResultListener). The tag
 * names the call; the workers' calls (6 and 8 pull, 7 and 9 push) also get the answer itself
 * before the message. showMessage shows a success's message to the user; failures are the
 * listener's to show, as they are when a request is not sent offline.
 */
public final class ServiceResponseObserver implements SingleObserver<BaseResponse> {
    public final CallbackHelper callbackHelper;
    public final Context context;
    public final ResultListener listener;
    public final int tag;
    public final boolean showMessage;

    public ServiceResponseObserver(CallbackHelper callbackHelper, Context context, ResultListener listener, int tag, boolean showMessage) {
        this.callbackHelper = callbackHelper;
        this.context = context;
        this.listener = listener;
        this.tag = tag;
        this.showMessage = showMessage;
    }

    public ServiceResponseObserver(CallbackHelper callbackHelper, Context context, ResultListener listener, int tag) {
        this(callbackHelper, context, listener, tag, true);
    }

    public ServiceResponseObserver(CallbackHelper callbackHelper, Context context, boolean showMessage, ResultListener listener) {
        this(callbackHelper, context, listener, -1, showMessage);
    }

    public ServiceResponseObserver(CallbackHelper callbackHelper, Context context, ResultListener listener) {
        this(callbackHelper, context, listener, -1, true);
    }

    /**
     * The Disposable is not kept, so this observer cannot cancel its request.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // An unsuccessful answer skips showMessage, so the listener alone decides how to show the
        // server's text.
        if (!response.isSuccessful()) {
            listener.onError(response.message);
            return;
        }
        switch (tag) {
            // Tags 6 and 8 require the listener to be a RequestWorker, 7 and 9 a ReportWorker; any
            // other listener with these tags throws ClassCastException here.
            case 6:
            case 8:
                ((RequestWorker) listener).onResponse(response);
                break;
            case 7:
            case 9:
                ((ReportWorker) listener).onResponse(response);
                break;
            default:
                break;
        }
        // The same message is shown to the user first and then passed to the listener.
        if (showMessage) {
            callbackHelper.showMessage(context, response.message);
        }
        listener.onSuccess(response.message);
    }

    @Override
    public void onError(Throwable error) {
        // The listener gets the helper's user-facing text, while the raw Throwable's string goes
        // only to logMessage.
        String message = callbackHelper.errorMessage(context, error);
        listener.logMessage(String.valueOf(error));
        listener.onError(message);
    }
}
