/*
 * Tells the account page to redraw after a successful refresh; a failure changes nothing.
 */
package unnamed;

import ir.zennetro.mybook.fragments.AccountFragment;

/**
 * The answer to the account page's profile refresh (kind 4): the repository kept the fresh
 * account, and the page shows it.
 */
public final class ProfileRefreshCallback extends ProfileCallback {
    public final AccountFragment fragment;
    public final int kind;

    public ProfileRefreshCallback(AccountFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object response) {
        // The answer may arrive after the fragment was detached or its view destroyed, and then
        // the redraw is skipped.
        if (fragment.isAdded() && fragment.getView() != null) {
            AccountFragment.callProfileRefreshed(fragment);
        }
    }

    @Override
    public void onError(String message) {
        // The page keeps showing the account it has.
    }
}
