/*
 * Carries what SnackbarQueue.show needs: where to attach, plus the message and style the caller
 * sets after construction.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/** A snackbar to show over the root view given (the activity's content when null): its message, in its style's colour. */
public final class SnackbarRequest {
    public final Activity activity;
    public final View rootView;
    /**
     * Left null, the whole request is dropped by SnackbarQueue.show.
     */
    public String message;
    public ToastStyle style;

    public SnackbarRequest(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }
}
