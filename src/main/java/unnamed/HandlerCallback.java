/*
 * Two-way result interface: a successful response object, or a failure message.
 */
package unnamed;

/** Gets a look-up's answer. */
public interface HandlerCallback {
    void onSuccess(BaseResponse response);

    void onFailure(String message);
}
