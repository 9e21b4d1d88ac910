/*
 * Declares the single inject entry point for LoginFragment; RegisterationActivityComponent hands
 * out instances of it.
 */
package ir.quadebex.android.injection.component.registeration;

import ir.quadebex.android.injection.anotation.PerFragment;
import ir.quadebex.android.ui.fragment.registeration.LoginFragment;

@PerFragment
public interface LoginFragmentComponent {
    void inject(LoginFragment fragment);
}
