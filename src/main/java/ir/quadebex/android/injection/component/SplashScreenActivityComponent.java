/*
 * Activity-scoped interface whose single inject method takes the SplashScreenActivity from the ui
 * package.
 */
package ir.quadebex.android.injection.component;

import ir.quadebex.android.injection.anotation.PerActivity;
import ir.quadebex.android.ui.activity.SplashScreenActivity;

@PerActivity
public interface SplashScreenActivityComponent {

    void inject(SplashScreenActivity splashScreenActivity);
}
