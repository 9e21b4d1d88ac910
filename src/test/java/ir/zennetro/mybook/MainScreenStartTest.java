package ir.zennetro.mybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ir.privazo.generics.base.MservicesActivity;
import ir.privazo.library.fragment.library.LibraryFragment;
import ir.zennetro.mybook.core.MyBookApplication;
import ir.zennetro.mybook.fragments.ProfileFragment;
import ir.zennetro.mybook.fragments.SubscriptionFirstPageFragment;
import ir.zennetro.mybook.splash.SplashActivity;
import unnamed.AccountInfo;
import unnamed.SessionUtils;

/** Version 10 starts from its launcher into its main screen, whose three tabs open their fragments. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenStartTest {

    /** The splash opens the main screen after its delay; the main screen is injected from the application's graph. */
    private MainActivity startFromLauncher() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash opened nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main.get();
    }

    private static Fragment shown(MainActivity main) {
        return main.getFragmentStackManager().getCurrentFragment();
    }

    @Test
    public void signedOutLauncherReachesTheStoreTab() {
        MainActivity main = startFromLauncher();
        assertTrue(MyBookApplication.getInstance() != null && main.repository != null && main.accountHandler != null);
        assertTrue(!SessionUtils.isLoggedIn());
        assertTrue(shown(main) instanceof SubscriptionFirstPageFragment);
        assertEquals(MservicesActivity.INFINITY, main.provideBottomNavigation().getSelectedItemId());
    }

    @Test
    public void signedInLauncherReachesTheMainScreenSignedIn() {
        MyBookApplication app = MyBookApplication.getInstance();
        AccountInfo account = new AccountInfo();
        account.id = 7;
        account.email = "demo@audiobook.example";
        app.commonServiceProxy.setAccountInfo(account);
        app.commonServiceProxy.setSession("session-7", System.currentTimeMillis());

        MainActivity main = startFromLauncher();
        assertTrue(SessionUtils.isLoggedIn());
        assertEquals(7, main.commonServiceProxy.getAccountInfo().id);
        assertTrue(shown(main) instanceof SubscriptionFirstPageFragment);
    }

    @Test
    public void eachBottomNavigationTabOpensItsFragment() {
        MainActivity main = startFromLauncher();
        main.provideBottomNavigation().setSelectedItemId(MservicesActivity.PROFILE);
        assertTrue(shown(main) instanceof ProfileFragment);
        main.provideBottomNavigation().setSelectedItemId(MservicesActivity.LIBRARY);
        assertTrue(shown(main) instanceof LibraryFragment);
        main.provideBottomNavigation().setSelectedItemId(MservicesActivity.INFINITY);
        assertTrue(shown(main) instanceof SubscriptionFirstPageFragment);
        assertTrue(shown(main).isResumed());
    }
}
