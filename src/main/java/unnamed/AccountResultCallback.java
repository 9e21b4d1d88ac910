/*
 * Handles the answer to the update check: it ends the progress, stores whether a newer version
 * exists, then shows the update dialog or an up-to-date toast.
 */
package unnamed;

import ir.quadebex.android.R;
import ir.zennetro.mybook.MainActivity;
import ir.zennetro.mybook.fragments.AccountActions;
import ir.zennetro.mybook.fragments.AccountFragment;

/**
 * The answer to the account page's update check (kind 3): the server's text about a newer
 * version, empty when the app is up to date; the answer is kept for the update badge, and a newer
 * version is offered in the app's update dialog (as UpdateCheckCallback does).
 */
public final class AccountResultCallback extends ResponseCallback {
    public final AccountActions actions;
    public final int kind;

    public AccountResultCallback(AccountActions actions, int kind) {
        this.actions = actions;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object response) {
        AccountFragment fragment = actions.fragment;
        // The progress ends first, whatever the answer and whether or not the fragment is
        // attached.
        fragment.mActivity.stopProgress();
        boolean available = !AppUtils.isEmpty(((BaseResponse) response).message);
        // A non-empty message means an update is available. The flag is stored even when the
        // fragment is detached, so the badge always follows the latest answer.
        fragment.mActivity.prefs.sharedPreferences.edit().putBoolean("PREFS_NEW_UPDATE_AVAILABLE", available).apply();
        // Both the dialog and the up-to-date toast need an attached fragment; when it is detached
        // only the stored flag remains.
        if (available && fragment.isAdded()) {
            ((MainActivity) fragment.mActivity).showUpdateDialog(((BaseResponse) response).message, null);
        } else if (fragment.isAdded()) {
            Toaster.INSTANCE.showSuccess(fragment.mActivity, fragment.getString(R.string.profile_app_up_to_date));
        }
    }

    @Override
    public void onError(String message) {
        AccountFragment fragment = actions.fragment;
        fragment.mActivity.stopProgress();
        // An empty error message shows no toast.
        if (fragment.isAdded() && !AppUtils.isEmpty(message)) {
            Toaster.INSTANCE.showFailure(fragment.mActivity, message);
        }
    }
}
