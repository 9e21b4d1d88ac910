/*
 * Interface carrying the PerActivity scope annotation, with one method that takes a
 * PhoneConfirmationActivity for injection.
 */
package ir.quadebex.android.injection.component;

import ir.quadebex.android.injection.anotation.PerActivity;
import ir.quadebex.android.ui.activity.PhoneConfirmationActivity;

@PerActivity
public interface PhoneConfirmationActivityComponent {
    void inject(PhoneConfirmationActivity phoneConfirmationActivity);
}
