/*
 * onSuccess gets the page as a BaseResponse; onFailure gets the message to show.
 */
package unnamed;

/** Gets a page of books. */
public interface BookListCallback {
    void onSuccess(BaseResponse response);

    void onFailure(String message);
}
