/*
 * Interface carrying the PerActivity scope annotation that injects an OnBoardingActivity and also
 * returns an OnBoardingFragmentComponent, whose scope is PerFragment.
 */
package ir.quadebex.android.injection.component;

import ir.quadebex.android.injection.anotation.PerActivity;
import ir.quadebex.android.ui.activity.OnBoardingActivity;

@PerActivity
public interface OnBoardingActivityComponent {
    void inject(OnBoardingActivity onBoardingActivity);

    OnBoardingFragmentComponent plusOnBoardingFragmentComponent();
}
