/*
 * Singleton-scoped root interface. It declares injection into App and methods that each return a
 * child interface: the player service, the main, sign-up and splash activities, the base adapter
 * and the downloader service.
 */
package ir.quadebex.android.injection.component;

import ir.quadebex.android.App;
import ir.quadebex.android.injection.component.registeration.RegisterationActivityComponent;

import javax.inject.Singleton;

@Singleton
public interface AppComponent {

    void inject(App application);

    PlayerServiceComponent plusPlayerServiceComponent();

    MainActivityComponent plusMainActivityComponent();

    BaseAdapterComponent plusBaseAdapterComponent();

    RegisterationActivityComponent pluSignUpActivityComponent();

    SplashScreenActivityComponent plusSplashScreenActivityComponent();

    UpdateCachedLibraryBookComponent plusUpdateCachedLibraryBookComponent();
}
