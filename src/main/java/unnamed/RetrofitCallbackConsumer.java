/*
 * Bridges Retrofit 2 answers arriving through RxJava into a Retrofit 1 Callback. For an answer,
 * accept rebuilds a Retrofit 1 Response from the URL, status, reason and headers, with no body.
 * The old callback then gets the success or failure shape it expects.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * Hands an answer of the Rx services to a Retrofit 1 callback: even tags take the HTTP answer
 * (success with its body, or an HTTP error), odd tags the failure (a network or an unexpected
 * error).
 */
public final class RetrofitCallbackConsumer implements Consumer<Object> {
    public final Callback callback;
    public final int tag;

    public RetrofitCallbackConsumer(Callback callback, int tag) {
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void accept(Object value) {
        // Java's remainder keeps the sign, so negative odd tags also count as failures: -1 % 2 is
        // -1, which is not 0.
        if (tag % 2 != 0) {
            Throwable error = (Throwable) value;
            // An IOException becomes a network error and any other throwable an unexpected error;
            // neither carries a URL.
            callback.failure(error instanceof IOException ? RetrofitError.networkError(null, (IOException) error)
                    : RetrofitError.unexpectedError(null, error));
            return;
        }
        retrofit2.Response<?> answer = (retrofit2.Response<?>) value;
        String url = answer.raw().request().url().toString();
        List<Header> headers = new ArrayList<>();
        // names() lists each header name once and get returns a single value, so each name yields
        // exactly one Header.
        for (String name : answer.headers().names()) {
            headers.add(new Header(name, answer.headers().get(name)));
        }
        retrofit.client.Response response = new retrofit.client.Response(url, answer.code(), answer.message(), headers, null);
        if (answer.isSuccessful()) {
            callback.success(answer.body(), response);
        } else {
            callback.failure(RetrofitError.httpError(url, response, null, null));
        }
    }
}
