/*
 * Activity-level contract for RegisterationActivity: besides injecting the activity, it exposes
 * one plus method per registration fragment, each returning that fragment's own component so the
 * fragment can obtain it from the activity.
 */
package ir.quadebex.android.injection.component.registeration;

import ir.quadebex.android.injection.anotation.PerActivity;
import ir.quadebex.android.ui.activity.RegisterationActivity;

@PerActivity
public interface RegisterationActivityComponent{
    void inject(RegisterationActivity contorller);

    SignUpFragmentComponent plusSignUpFragmentComponent();

    LoginFragmentComponent plusLoginFragmentComponent();

    LoginEmailPasswordFragmentComponent plusLoginEmailPasswordFragmentComponent();

    ConfirmCodeFragmentComponent plusConfirmCodeFragmentComponent();

    LoginEmailForgetPasswordFragmentComponent plusLoginEmailForgetPasswordFragmentComponent();

}
