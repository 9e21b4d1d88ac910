/*
 * Works as an RxJava SingleObserver: onSuccess or onError fills success, message and response,
 * then finish shows the message according to the two report flags, and deliver hands the outcome
 * to listener. The flags and listener are public and must be set before the request ends. response
 * stays null after onError.
 */
package ir.privazo.repository.callback;

import android.content.Context;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import unnamed.BaseResponse;
import unnamed.CallbackHelper;
import unnamed.ResponseCallback;

/**
 * Observer of one API request: records whether it was done and the message it came back with,
 * shows that message (a success's by default, a failure's when reportError is set: listeners
 * show their failures themselves, as they do when a request is not sent offline), then tells the
 * listener. A
 * ResponseCallback gets the whole answer on success; any other listener gets the message.
 */
public class GenericPostServiceResponseCallback<T> implements SingleObserver<BaseResponse> {

    /** A listener that only hears how a request ended. */
    public interface Listener {
        void onSuccessMessage(String message);

        void onFailure(String message);
    }

    public final CallbackHelper callbackHelper;
    public final Context context;
    public T listener;
    public boolean reportError;
    public boolean reportSuccess = true;
    public boolean success;
    public String message;
    public BaseResponse response;

    public GenericPostServiceResponseCallback(CallbackHelper callbackHelper, Context context) {
        this.callbackHelper = callbackHelper;
        this.context = context;
    }

    public GenericPostServiceResponseCallback(CallbackHelper callbackHelper, Context context, T listener) {
        this(callbackHelper, context);
        this.listener = listener;
    }

    /**
     * The disposable is not kept, so this observer cannot cancel the request.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(BaseResponse answer) {
        response = answer;
        // A received answer can still be a failure: success comes from isSuccessful, and a failed
        // answer then reaches the listener as an error with the answer's message.
        success = answer.isSuccessful();
        message = answer.message;
        finish();
    }

    @Override
    public void onError(Throwable error) {
        success = false;
        // A thrown error leaves response untouched, and the message shown or delivered is the
        // helper's text for the throwable.
        message = callbackHelper.errorMessage(context, error);
        finish();
    }

    private void finish() {
        // With the defaults (reportSuccess true, reportError false), a success's message is shown
        // and a failure's is not; the listener is called afterwards in both cases.
        if (success ? reportSuccess : reportError) {
            callbackHelper.showMessage(context, message);
        }
        deliver();
    }

    /** Hands the outcome to the listener. */
    protected void deliver() {
        // ResponseCallback is checked first; a listener of neither type, or a null one, is never
        // called.
        if (listener instanceof ResponseCallback) {
            ResponseCallback callback = (ResponseCallback) listener;
            if (success) {
                callback.onSuccess(response);
            } else {
                callback.onError(message);
            }
        } else if (listener instanceof Listener) {
            Listener callback = (Listener) listener;
            if (success) {
                callback.onSuccessMessage(message);
            } else {
                callback.onFailure(message);
            }
        }
    }
}
