/*
 * Declares the single inject entry point for LoginEmailPasswordFragment;
 * RegisterationActivityComponent hands out instances of it.
 */
package ir.quadebex.android.injection.component.registeration;

import ir.quadebex.android.injection.anotation.PerFragment;
import ir.quadebex.android.ui.fragment.registeration.LoginEmailPasswordFragment;

@PerFragment
public interface LoginEmailPasswordFragmentComponent {
    void inject(LoginEmailPasswordFragment fragment);
}
