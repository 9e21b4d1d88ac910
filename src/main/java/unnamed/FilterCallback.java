/*
 * Failures arrive only as text, with no Throwable or code kept.
 */
package unnamed;

/** Gets the user's filtered lists. */
public interface FilterCallback {
    void onSuccess(BaseResponse response);

    void onFailure(String message);
}
