/*
 * Drives the app under Robolectric from the splash screen into MainActivity, against a fresh
 * BackendServer that setUp starts and tearDown stops. startFromLauncher builds the splash and
 * moves the main looper one second forward so its delayed start fires. It then builds MainActivity
 * from the captured intent, and every test begins there. shown reads the fragment on top of the
 * activity's fragment stack manager, and profileTab selects the profile item and drains the looper
 * before reading it. The tests cover the signed-out and signed-in start, the update sheet and
 * popup seeded into the server's settings, and the three bottom-navigation tabs.
 */
package ir.zennetro.mybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ir.privazo.generics.base.MservicesActivity;
import ir.privazo.library.fragment.library.LibraryFragment;
import ir.quadebex.android.R;
import ir.quadebex.android.TestSupport;
import ir.quadebex.backend.BackendServer;
import ir.zennetro.mybook.core.MyBookApplication;
import ir.zennetro.mybook.fragments.ProfileFragment;
import ir.zennetro.mybook.fragments.SubscriptionFirstPageFragment;
import ir.zennetro.mybook.splash.SplashActivity;
import unnamed.Account;
import unnamed.LoadedAccountState;
import unnamed.ProfileState;
import unnamed.SessionUtils;

/** Version 10 starts from its launcher into its main screen, whose three tabs open their fragments. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenStartTest {
    /**
     * Each test gets its own server from setUp; a test may seed settings into it that the next
     * start from the launcher reads.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The backend is up before any activity is built, so settings a test seeds are in place
        // when the main screen starts.
        server = V10Start.startBackend();
        V10Start.providePlayerService();
    }

    @After
    public void tearDown() {
        // The server started in setUp is stopped here, so no test shares one with the next.
        V10Start.stop(server);
    }

    /** The splash opens the main screen after its delay; the main screen is injected from the application's graph. */
    private MainActivity startFromLauncher() {
        // setup() takes the splash through create, start and resume, which is where it schedules
        // its delayed start of the main screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The main looper is paused under Robolectric, so the delayed start runs only when the
        // clock is advanced; without this the next started activity is still null and the
        // assertion below fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash opened nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Building from the captured intent hands the splash's extras to the main screen; the idle
        // after it runs the work it posted, such as fragment commits, before callers read the
        // shown fragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Fragment shown(MainActivity main) {
        // The shown fragment comes from the activity's own fragment stack manager, not from the
        // support fragment manager's list.
        return main.getFragmentStackManager().getCurrentFragment();
    }

    @Test
    public void launcherReachesTheMainScreenSignedOutThenSignedIn() {
        MainActivity main = startFromLauncher();
        // The three members are checked together as a sign that the main screen received its
        // injected members from the application's graph.
        assertTrue(MyBookApplication.getInstance() != null && main.repository != null && main.accountHandler != null);
        assertTrue(!SessionUtils.isLoggedIn());
        assertTrue(shown(main) instanceof SubscriptionFirstPageFragment);
        // Signed out, the INFINITY item is selected and its fragment,
        // SubscriptionFirstPageFragment, is on top.
        assertEquals(MservicesActivity.INFINITY, main.provideBottomNavigation().getSelectedItemId());
        assertEquals(ProfileState.LOGGED_OUT, profileTab(main).currentState());

        // signed in as the log-in screen does, the next start keeps the session: the profile tab
        // shows the account the stand-in answers for it
        V10Start.logIn(main.repository);
        // A second start from the launcher shows that the session saved by logIn is read by a new
        // MainActivity; the first screen is left as it is.
        MainActivity signedIn = startFromLauncher();
        assertTrue(SessionUtils.isLoggedIn());
        assertTrue(shown(signedIn) instanceof SubscriptionFirstPageFragment);
        ProfileFragment profile = profileTab(signedIn);
        assertEquals(ProfileState.LOGGED_IN, profile.currentState());
        // The type check comes before the cast on the next line, so a refused session fails with
        // this message and not with a ClassCastException.
        assertTrue("the stand-in refused the session", profile.accountLoginState() instanceof LoadedAccountState);
        Account account = ((LoadedAccountState) profile.accountLoginState()).profile;
        assertEquals(TestSupport.DEMO_EMAIL, account.email);
    }

    private static ProfileFragment profileTab(MainActivity main) {
        // The idle lets the tab switch finish before the cast, which throws ClassCastException if
        // any other fragment is still on top.
        main.provideBottomNavigation().setSelectedItemId(MservicesActivity.PROFILE);
        shadowOf(Looper.getMainLooper()).idle();
        return (ProfileFragment) shown(main);
    }

    @Test
    public void theServersSettingsBringAForcedUpdateAnOfferedOneAndAPopupShownOnce() {
        // minVersionCode and latestVersionCode both at 99999 bring up the sheet as forced; the
        // remotePopup rides in the same settings and is shown on the same start.
        server.seed("{\"appSettings\":{\"update\":{\"minVersionCode\":99999,\"latestVersionCode\":99999,\"message\":\"Install version 11.\","
                + "\"url\":\"market://details?id=ir.zennetro.mybook\"},\"remotePopup\":{\"title\":\"News\",\"content\":\"New poems.\"}}}");
        MainActivity main = startFromLauncher();
        // false means the sheet must not be cancelable; its view is returned so its buttons can be
        // clicked.
        View forced = update(main, "Install version 11.", false);
        // The forced sheet hides the negative button, so the positive one, which opens the
        // settings' url, is the only way on.
        assertEquals(View.GONE, forced.findViewById(R.id.v10_negative).getVisibility());
        forced.findViewById(R.id.v10_positive).performClick();
        assertEquals("market://details?id=ir.zennetro.mybook", shadowOf(main).getNextStartedActivity().getDataString());
        // Looked up by tag: if no popup was added, the cast passes on null and requireView throws
        // a NullPointerException.
        DialogFragment popup = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("RemotePopupDialog");
        assertEquals("New poems.", ((TextView) popup.requireView().findViewById(R.id.v10_message)).getText().toString());

        // These settings replace the first ones: minVersionCode 1 with latestVersionCode 99999
        // makes the same sheet optional, and no remotePopup is sent.
        server.seed("{\"appSettings\":{\"update\":{\"minVersionCode\":1,\"latestVersionCode\":99999,\"message\":\"Version 11 is out.\"}}}");
        MainActivity next = startFromLauncher();
        update(next, "Version 11 is out.", true);
        assertNull("the popup was shown before", next.getSupportFragmentManager().findFragmentByTag("RemotePopupDialog"));
    }

    /** The update sheet the main screen shows, with the text and whether it can be put off. */
    private static View update(MainActivity main, String text, boolean optional) {
        // isCancelable separates a forced sheet (false) from one the user can put off (true).
        DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ForceUpdateBottomSheetDialog");
        assertEquals(optional, sheet.isCancelable());
        assertEquals(text, ((TextView) sheet.requireView().findViewById(R.id.v10_message)).getText().toString());
        return sheet.requireView();
    }

    @Test
    public void eachBottomNavigationTabOpensItsFragment() {
        MainActivity main = startFromLauncher();
        // Unlike profileTab, no idle follows each selection here, so each switch must already show
        // its fragment when shown is read.
        main.provideBottomNavigation().setSelectedItemId(MservicesActivity.PROFILE);
        assertTrue(shown(main) instanceof ProfileFragment);
        main.provideBottomNavigation().setSelectedItemId(MservicesActivity.LIBRARY);
        assertTrue(shown(main) instanceof LibraryFragment);
        main.provideBottomNavigation().setSelectedItemId(MservicesActivity.INFINITY);
        assertTrue(shown(main) instanceof SubscriptionFirstPageFragment);
        // The last tab's fragment is also expected to have reached the resumed state, not only to
        // sit on the stack.
        assertTrue(shown(main).isResumed());
    }
}
