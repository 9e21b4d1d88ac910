/*
 * Interface carrying the PerActivity scope annotation, with one method that takes a
 * ForgotPasswordActivity for injection.
 */
package ir.quadebex.android.injection.component;

import ir.quadebex.android.injection.anotation.PerActivity;
import ir.quadebex.android.ui.activity.ForgotPasswordActivity;

@PerActivity
public interface ForgotPasswordActivityComponent {
    void inject(ForgotPasswordActivity forgotPasswordActivity);
}
