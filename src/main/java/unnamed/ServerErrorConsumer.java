/*
 * Drops the thrown error and hands the callback the fixed serverError text chosen at construction,
 * so the exception's own type and message never reach the callback.
 */
package unnamed;

import io.reactivex.functions.Consumer;

/** The failure side of fetchWithServerError: the callback hears serverError. */
public final class ServerErrorConsumer implements Consumer<Throwable> {
    public final int tag;
    public final ServerCallback callback;
    public final String serverError;

    public ServerErrorConsumer(int tag, ServerCallback callback, String serverError) {
        this.tag = tag;
        this.callback = callback;
        this.serverError = serverError;
    }

    @Override
    public void accept(Throwable error) {
        callback.onError(serverError);
    }
}
