/*
 * Interface carrying the PerActivity scope annotation, with one method that takes a
 * PhoneAfterGoogleSignUpActivity for injection.
 */
package ir.quadebex.android.injection.component;

import ir.quadebex.android.injection.anotation.PerActivity;
import ir.quadebex.android.ui.activity.PhoneAfterGoogleSignUpActivity;

@PerActivity
public interface PhoneAfterGoogleSignUpActivityComponent {
    void inject(PhoneAfterGoogleSignUpActivity phoneAfterGoogleSignUpActivity);
}
