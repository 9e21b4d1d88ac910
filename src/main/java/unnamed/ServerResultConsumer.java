/*
 * Routes a delivered answer by its own success flag: a successful one goes to onSuccess with the
 * isInner value fixed at construction, and any other one becomes onError.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import ir.privazo.repository.model.api.ApiRepository;

/** The answer side of fetchWithServerError: a done answer to the callback, else its message (or serverError). */
public final class ServerResultConsumer implements Consumer<BaseResponse> {
    public final ApiRepository repository;
    public final ServerCallback callback;
    public final String serverError;
    public final boolean isInner;

    public ServerResultConsumer(ApiRepository repository, ServerCallback callback, String serverError, boolean isInner) {
        this.repository = repository;
        this.callback = callback;
        this.serverError = serverError;
        this.isInner = isInner;
    }

    @Override
    public void accept(BaseResponse response) {
        if (response.isSuccessful()) {
            callback.onSuccess(response, isInner);
        } else {
            // When AppUtils.isEmpty reports the server's message empty, serverError is sent
            // instead; otherwise the server's own text reaches the callback, e.g. an unsuccessful
            // answer with message "" yields serverError.
            callback.onError(AppUtils.isEmpty(response.message) ? serverError : response.message);
        }
    }
}
