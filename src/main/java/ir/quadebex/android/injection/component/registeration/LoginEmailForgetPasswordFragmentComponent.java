/*
 * Declares the single inject entry point for ForgetPasswordFragment;
 * RegisterationActivityComponent hands out instances of it.
 */
package ir.quadebex.android.injection.component.registeration;

import ir.quadebex.android.injection.anotation.PerFragment;
import ir.quadebex.android.ui.fragment.registeration.ForgetPasswordFragment;

@PerFragment
public interface LoginEmailForgetPasswordFragmentComponent {
    void inject(ForgetPasswordFragment fragment);
}
