/*
 * Routes both outcomes of the lists fetch into one ListCallback. The same class serves as the
 * success consumer with tag 0 and as the error consumer with any other tag. An HTTP error response
 * and a thrown failure both reach onFailure as text from CallbackHelper.describe.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import java.util.List;

import retrofit2.HttpException;
import retrofit2.Response;

/** Hands the outcome of fetchAllLists to its callback: tag 0 the HTTP answer, 1 the failure. */
public final class ListsConsumer implements Consumer<Object> {
    public final ListCallback callback;
    public final int tag;

    public ListsConsumer(ListCallback callback, int tag) {
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void accept(Object value) {
        // Any tag other than 0 treats the value as a Throwable.
        if (tag != 0) {
            callback.onFailure(CallbackHelper.describe((Throwable) value));
            return;
        }
        Response<List<ListEntry>> response = (Response<List<ListEntry>>) value;
        // A non-2xx response is wrapped in HttpException, so it is described the same way as a
        // thrown failure.
        if (response.isSuccessful()) {
            callback.onSuccess(response.body());
        } else {
            callback.onFailure(CallbackHelper.describe(new HttpException(response)));
        }
    }
}
