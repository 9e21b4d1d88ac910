/*
 * Interface carrying the PerActivity scope annotation, with one method that injects a
 * LoginActivity.
 */
package ir.quadebex.android.injection.component;

import ir.quadebex.android.injection.anotation.PerActivity;
import ir.quadebex.android.ui.activity.LoginActivity;

@PerActivity
public interface LoginActivityComponent {
    void inject(LoginActivity loginActivity);
}
