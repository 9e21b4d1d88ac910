/*
 * Links the box's progress to the activity's indicator: onStart shows it and onFinish hides it.
 * Both go through the fragment's mActivity as it is at the time of the call.
 */
package unnamed;

import ir.zennetro.mybook.fragments.SubscriptionFirstPageFragment;

/** The progress of a box the subscription page opened (the buy-subscription button's plans). */
public final class BoxClickCallback implements ProgressListener {
    public final SubscriptionFirstPageFragment fragment;
    public final int kind;

    public BoxClickCallback(SubscriptionFirstPageFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onStart() {
        fragment.mActivity.startProgress();
    }

    @Override
    public void onFinish() {
        fragment.mActivity.stopProgress();
    }
}
