/*
 * Stores the kind, the actions object and the clicked view. On sign-in it calls
 * onSuggestBookClicked with that view, whatever value kind holds.
 */
package unnamed;

import android.view.View;

import ir.zennetro.mybook.fragments.ContactUsActions;

/**
 * What the contact-us page asked for before the user logged in, carried on once they are in:
 * kind 0 the book suggestion form (the clicked view is kept for it).
 */
public final class RegisterResultAction implements LoginCallback {
    public final int kind;
    public final ContactUsActions actions;
    public final View view;

    /**
     * The view stays referenced by this callback until sign-in finishes and it is handed on.
     */
    public RegisterResultAction(int kind, ContactUsActions actions, View view) {
        this.kind = kind;
        this.actions = actions;
        this.view = view;
    }

    @Override
    public void onLoggedIn() {
        actions.onSuggestBookClicked(view);
    }
}
