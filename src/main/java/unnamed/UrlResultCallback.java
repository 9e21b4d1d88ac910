/*
 * Sorts a link-resolution outcome into three LookupCallback paths: a successful response's
 * message, an unsuccessful response's message as a failure, or a transport error's text as a load
 * error.
 */
package unnamed;

import ir.privazo.repository.model.api.ApiRepository;

/** Turns a resolved link into the look-up callback's outcome; a failure is a load error. */
public final class UrlResultCallback {
    public final int tag;
    public final ApiRepository repository;
    public final LookupCallback callback;

    public UrlResultCallback(int tag, ApiRepository repository, LookupCallback callback) {
        this.tag = tag;
        this.repository = repository;
        this.callback = callback;
    }

    public void onResolved(BaseResponse response) {
        // Both branches pass the same message field; only isSuccessful decides which callback
        // receives it.
        if (response.isSuccessful()) {
            callback.onSuccessMessage(response.message);
        } else {
            callback.onFailure(response.message);
        }
    }

    public void onFailed(String message) {
        callback.onLoadError(message);
    }
}
