/*
 * Adapts the API repository's update check to a ResultCallback. The markets list goes out
 * unchanged. A success is reduced to the response's message text, and a failure's message is
 * passed on as it is.
 */
package unnamed;

import java.util.ArrayList;

import ir.privazo.repository.model.api.IApiRepository;

/**
 * Asks the server whether a newer version of the app is out, for the market apps found on the
 * device; the callback gets the server's text (empty when the app is up to date) or the failure.
 */
public final class UpdateChecker {
    private final IApiRepository api;

    public UpdateChecker(IApiRepository api) {
        this.api = api;
    }

    public void checkUpdate(ArrayList markets, ResultCallback callback) {
        api.checkAppUpdates(markets, new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                // A response that is not a BaseResponse throws ClassCastException here instead of
                // reaching the caller.
                callback.onSuccess(((BaseResponse) response).message);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });
    }
}
