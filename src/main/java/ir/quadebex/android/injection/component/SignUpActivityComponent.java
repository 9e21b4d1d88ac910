/*
 * Interface carrying the PerActivity scope annotation, with one method that injects a
 * SignUpActivity.
 */
package ir.quadebex.android.injection.component;

import ir.quadebex.android.injection.anotation.PerActivity;
import ir.quadebex.android.ui.activity.SignUpActivity;

@PerActivity
public interface SignUpActivityComponent {
    void inject(SignUpActivity signUpActivity);
}
