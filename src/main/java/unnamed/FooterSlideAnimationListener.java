/*
 * Keeps the fragment's sticky-footer flag in step with a slide animation. Any kind other than 0 or
 * 1 leaves the flag untouched, and repeats are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import ir.zennetro.mybook.fragments.SubscriptionFirstPageFragment;

/**
 * The subscription page's sticky footer sliding in (kind 1: shown from the start) or out (kind 0:
 * hidden at the end).
 */
public final class FooterSlideAnimationListener implements Animation.AnimationListener {
    public final SubscriptionFirstPageFragment fragment;
    public final int kind;

    public FooterSlideAnimationListener(SubscriptionFirstPageFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Set at the start, so the footer counts as shown for the whole slide in.
        if (kind == 1) {
            SubscriptionFirstPageFragment.setStickyFooterShown(fragment, true);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Cleared only at the end, so the footer still counts as shown while it slides out.
        if (kind == 0) {
            SubscriptionFirstPageFragment.setStickyFooterShown(fragment, false);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
