/*
 * A two-outcome callback: the intro data on success, or a message on failure.
 */
package unnamed;

/** Gets the check-in introduction. */
public interface InfoCallback {
    void onSuccess(CheckInIntroData response);

    void onFailure(String message);
}
