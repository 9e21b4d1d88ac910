/*
 * Declares the single inject entry point for SignUpFragment; RegisterationActivityComponent hands
 * out instances of it.
 */
package ir.quadebex.android.injection.component.registeration;

import ir.quadebex.android.injection.anotation.PerFragment;
import ir.quadebex.android.ui.fragment.registeration.SignUpFragment;

@PerFragment
public interface SignUpFragmentComponent {
    void inject(SignUpFragment fragment);
}
