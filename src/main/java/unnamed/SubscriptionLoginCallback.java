/*
 * Log-in callback that resumes the subscription flow with the afterPurchase flag and the progress
 * listener it was built with.
 */
package unnamed;

import ir.zennetro.mybook.MainActivity;

/**
 * Starts the subscription purchase again once the user has signed in (id 1).
 */
public final class SubscriptionLoginCallback implements LoginCallback {
    public final int id;
    public final MainActivity activity;
    public final boolean afterPurchase;
    public final ProgressListener progressListener;

    public SubscriptionLoginCallback(int id, MainActivity activity, boolean afterPurchase, ProgressListener progressListener) {
        this.id = id;
        this.activity = activity;
        this.afterPurchase = afterPurchase;
        this.progressListener = progressListener;
    }

    @Override
    public void onLoggedIn() {
        // Calls startSubscription on every onLoggedIn, passing the captured values unchanged.
        activity.startSubscription(afterPurchase, progressListener);
    }
}
