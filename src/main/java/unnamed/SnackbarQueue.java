/*
 * Shows snackbars built from a request and tracks each live one in a static list, so a new
 * snackbar can first dismiss those still on screen. A snackbar joins the list just before it is
 * shown and leaves it in its dismissal callback.
 */
package unnamed;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

/** The snackbars on screen, each kept here until it is dismissed. */
public final class SnackbarQueue {
    public static final ArrayList<Snackbar> queue = new ArrayList<>();

    private SnackbarQueue() {
    }

    /**
     * Shows the request for durationMs, with an action when actionText is given; with
     * dismissShown the snackbars already on screen go first. onDismissed runs when it is gone.
     */
    public static void show(SnackbarRequest request, int durationMs, String actionText, View.OnClickListener action,
                            boolean dismissShown, Runnable onDismissed) {
        // Falls back to the activity's content view only when the request has no root view. With
        // neither view, or with no message, nothing is shown, nothing is queued and onDismissed
        // never runs.
        View root = request.rootView != null ? request.rootView : request.activity.findViewById(android.R.id.content);
        if (root == null || request.message == null) {
            return;
        }
        if (dismissShown) {
            // Iterates over a copy, since the dismissal callbacks remove entries from queue.
            for (Snackbar shown : new ArrayList<>(queue)) {
                shown.dismiss();
            }
        }
        Snackbar snackbar = Snackbar.make(root, request.message, durationMs);
        if (request.style != null) {
            snackbar.getView().setBackgroundColor(request.style.backgroundColor());
        }
        if (actionText != null) {
            // A missing listener is replaced by an empty one so the action still appears; tapping
            // it just closes the snackbar.
            snackbar.setAction(actionText, action != null ? action : v -> { });
        }
        snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
            @Override
            public void onDismissed(Snackbar bar, int event) {
                queue.remove(bar);
                if (onDismissed != null) {
                    onDismissed.run();
                }
            }
        });
        queue.add(snackbar);
        snackbar.show();
    }
}
