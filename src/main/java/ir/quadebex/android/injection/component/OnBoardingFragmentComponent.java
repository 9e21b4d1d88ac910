/*
 * Interface carrying the PerFragment scope annotation, with one method that takes an
 * OnBoardingFragment for injection.
 */
package ir.quadebex.android.injection.component;

import ir.quadebex.android.injection.anotation.PerFragment;
import ir.quadebex.android.view.fragment.OnBoardingFragment;

@PerFragment
public interface OnBoardingFragmentComponent {
    void inject(OnBoardingFragment onBoardingFragment);
}
