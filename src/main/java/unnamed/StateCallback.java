/*
 * Two-way result callback: a successful response, or a failure message.
 */
package unnamed;

/** Gets the check-in state. */
public interface StateCallback {
    void onSuccess(BaseResponse response);

    void onFailure(String message);
}
