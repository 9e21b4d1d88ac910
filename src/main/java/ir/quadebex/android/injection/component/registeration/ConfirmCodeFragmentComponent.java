/*
 * Declares the single inject entry point for ConfirmCodeFragment; RegisterationActivityComponent
 * hands out instances of it.
 */
package ir.quadebex.android.injection.component.registeration;

import ir.quadebex.android.injection.anotation.PerFragment;
import ir.quadebex.android.ui.fragment.registeration.ConfirmCodeFragment;

@PerFragment
public interface ConfirmCodeFragmentComponent {
    void inject(ConfirmCodeFragment fragment);
}
