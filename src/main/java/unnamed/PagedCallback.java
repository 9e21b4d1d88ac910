/*
 * The receiver a paged fetch reports to: the whole successful answer, or a message.
 */
package unnamed;

/** Gets one page of a paged list. */
public interface PagedCallback {
    void onSuccess(BaseResponse response);

    void onFailure(String message);
}
