/*
 * One object serves two listeners of MainActivity: the request answer and the billing set-up
 * result.
 */
package unnamed;

import ir.zennetro.mybook.MainActivity;

/**
 * The main activity's answers from the Google sign-in request (the API layer keeps the account it
 * returns) and from the store's billing set-up.
 */
public final class AccountCallbacks extends ResponseCallback implements IabListener {
    public final MainActivity activity;

    public AccountCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // The response is not read here; success only ends the progress shown for the request.
        activity.stopProgress();
    }

    @Override
    public void onError(String message) {
        activity.stopProgress();
        Toaster.INSTANCE.showFailure(activity, message);
    }

    @Override
    public void onIabSetupFinished(boolean success) {
        // Passes the billing set-up result to MainActivity's static setter, whether set-up
        // succeeded or not.
        MainActivity.setIabInitialized(activity, success);
    }
}
