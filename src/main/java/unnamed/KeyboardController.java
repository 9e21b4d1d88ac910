/*
 * Shows or hides the soft keyboard for a wrapped View; both methods do nothing when that view is
 * null.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardController extends BaseKeyboardController {

    public final View view;

    public KeyboardController(View view) {
        this.view = view;
    }

    @Override
    public void hideKeyboard() {
        View local = view;
        if (local != null) {
            ((InputMethodManager) local.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(local.getWindowToken(), 0);
        }
    }

    @Override
    public void showKeyboard() {
        View focus = view;
        if (focus == null) {
            return;
        }
        View v = focus;
        // A text editor, or a view in a layout-editor preview, takes focus itself; any other view
        // defers to whatever already has focus in its window.
        if (focus.isInEditMode() || focus.onCheckIsTextEditor()) {
            focus.requestFocus();
        } else {
            v = focus.getRootView().findFocus();
        }
        View view = v;
        if (view == null) {
            // With no focused view found, falls back to the window's content root.
            view = focus.getRootView().findViewById(android.R.id.content);
        }
        View finalView = view;
        // Nothing is posted unless the chosen view's window has focus; the runnable runs later on
        // the UI thread.
        if (finalView != null && finalView.hasWindowFocus()) {
            finalView.post(new ViewActionRunnable(finalView, 0));
        }
    }
}
