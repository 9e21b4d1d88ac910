/*
 * Shows coloured Snackbars on an activity's content view. Each public method picks a ToastStyles
 * kind and passes through make, which builds the bar or gives null; show then displays a long bar,
 * while showAlert adds a button and keeps its bar up until it is pressed.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import ir.quadebex.android.R;

import kotlin.jvm.functions.Function0;

/**
 * Shows short messages at the bottom of an activity, coloured by kind. An alert stays until its
 * button is pressed; the button runs the given action, if any.
 */
public final class Toaster {
    /**
     * One shared instance; the class holds no state.
     */
    public static final Toaster INSTANCE = new Toaster();

    private Toaster() {
    }

    public void showMessage(Activity activity, String message, String description, Function0<?> action) {
        show(activity, message, description, ToastStyles.MESSAGE);
    }

    public void showNotice(Activity activity, String message) {
        show(activity, message, null, ToastStyles.MESSAGE);
    }

    public void showSuccess(Activity activity, String message) {
        show(activity, message, null, ToastStyles.SUCCESS);
    }

    public void showFailure(Activity activity, String message) {
        show(activity, message, null, ToastStyles.ERROR);
    }

    public void showError(Activity activity, String message, String description) {
        show(activity, message, description, ToastStyles.ERROR);
    }

    public void showHighlighted(Activity activity, String message, String description) {
        show(activity, message, description, ToastStyles.HIGHLIGHTED);
    }

    /** The callers' form with default arguments; the mask names the ones left out. */
    public static void showHighlighted(Toaster toaster, Activity activity, String message, String description, int defaults) {
        toaster.showHighlighted(activity, message, description);
    }

    /** The button shows buttonText, or the app's OK when none is given. */
    public void showAlert(Activity activity, String message, String buttonText, Function0<?> action) {
        Snackbar bar = make(activity, message, null, ToastStyles.ALERT, Snackbar.LENGTH_INDEFINITE);
        if (bar == null) return;
        // An empty button text counts as none, so the OK string is used.
        String label = TextUtils.isEmpty(buttonText) ? activity.getString(R.string.main_dialog_ok) : buttonText;
        // White button text on the alert's background, matching the message text set in make.
        bar.setActionTextColor(0xFFFFFFFF);
        bar.setAction(label, v -> {
            // With a null action the press only dismisses the bar.
            if (action != null) action.invoke();
        });
        bar.show();
    }

    private void show(Activity activity, String message, String description, ToastStyle style) {
        Snackbar bar = make(activity, message, description, style, Snackbar.LENGTH_LONG);
        if (bar != null) bar.show();
    }

    private Snackbar make(Activity activity, String message, String description, ToastStyle style, int length) {
        // No bar is made, and so nothing is shown, for a null or finishing activity or an empty
        // message; callers just return.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(message)) return null;
        View root = activity.findViewById(android.R.id.content);
        // The bar anchors to the activity's content root; without one, nothing is shown.
        if (root == null) return null;
        // A description goes on a second line: "Saved" with "2 items" shows as two lines.
        String text = TextUtils.isEmpty(description) ? message : message + "\n" + description;
        Snackbar bar = Snackbar.make(root, text, length);
        // Only the style's background colour differs between kinds; the text is always white.
        bar.setBackgroundTint(style.backgroundColor());
        bar.setTextColor(0xFFFFFFFF);
        return bar;
    }
}
