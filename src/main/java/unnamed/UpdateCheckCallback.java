/*
 * Receives the answer to a profile update check and applies it to the fragment given at
 * construction. Both outcomes stop the activity's progress indicator first. On success, the result
 * is stored in preferences, a dialog or toast is shown only while the fragment is added, and the
 * fragment's rows are always refreshed.
 */
package unnamed;

import ir.quadebex.android.R;
import ir.zennetro.mybook.MainActivity;
import ir.zennetro.mybook.fragments.BaseProfileFragment;

/**
 * The answer to the profile's update check: the server's text about a newer version, empty when
 * the app is up to date. The answer is kept (PREFS_NEW_UPDATE_AVAILABLE, the update row's badge);
 * a newer version is offered in the app's update dialog, whose button opens the app's store page
 * (the link that the market apps gathered for the check answer).
 */
public final class UpdateCheckCallback extends ResponseCallback {
    public final BaseProfileFragment fragment;
    public final int kind;

    public UpdateCheckCallback(BaseProfileFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object response) {
        fragment.mActivity.stopProgress();
        BaseResponse answer = (BaseResponse) response;
        // An empty message means the app is up to date, so available is false.
        boolean available = !AppUtils.isEmpty(answer.message);
        // The flag is written before the isAdded check, so it is saved even after the fragment has
        // been detached.
        fragment.prefs.sharedPreferences.edit().putBoolean("PREFS_NEW_UPDATE_AVAILABLE", available).apply();
        // fragment.mActivity is cast to MainActivity, so any other host activity throws
        // ClassCastException here.
        if (available && fragment.isAdded()) {
            ((MainActivity) fragment.mActivity).showUpdateDialog(answer.message, null);
        } else if (fragment.isAdded()) {
            Toaster.INSTANCE.showSuccess(fragment.mActivity, fragment.getString(R.string.profile_app_up_to_date));
        }
        // This runs after the preference write in every success case, including a detached
        // fragment, so the rows pick up the new flag.
        fragment.notifyRowsChanged();
    }

    @Override
    public void onError(String message) {
        fragment.mActivity.stopProgress();
        // An empty error message closes the progress indicator but shows no toast.
        if (fragment.isAdded() && !AppUtils.isEmpty(message)) {
            Toaster.INSTANCE.showFailure(fragment.mActivity, message);
        }
    }
}
