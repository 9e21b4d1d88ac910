/*
 * Back-press handler that is registered already enabled through super(true). Each step in
 * handleOnBackPressed may consume the press, and the first step that does ends the handling.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import ir.zennetro.mybook.MainActivity;

/**
 * Back on the main screen: hides the keyboard, lets the open player or the shown page take it, else closes the top
 * screen of the shown tab; at a tab's root it leaves the app.
 */
public final class MainBackPressedCallback extends OnBackPressedCallback {
    public final MainActivity activity;

    public MainBackPressedCallback(MainActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        // The keyboard is dismissed on every press, even one that a later step consumes.
        MainActivity.dismissKeyboardOnBack(activity);
        if (MainActivity.consumePlayerBackPress(activity)) return;
        if (activity.getCurrentFragment() != null && activity.getCurrentFragment().back()) return;
        FragmentStackManager stack = activity.getFragmentStackManager();
        // A null stack manager, or a pop that removes nothing, falls through to finish, which
        // closes the activity.
        if (stack != null && stack.popFragment()) return;
        activity.finish();
    }
}
