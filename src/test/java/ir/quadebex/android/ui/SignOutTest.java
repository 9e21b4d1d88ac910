/*
 * Checks that signing out, whether chosen by the user or forced by a refused token refresh, leaves
 * no session behind and restarts the app at its splash screen. setUp signs the demo user in
 * through TestSupport, sets the login flag and starts MainActivity on a trampoline-scheduled Rx
 * setup, so each test begins signed in. Both tests end in assertSignedOutAndRestarted, which reads
 * the database, the token preferences, the login flag and the next activity MainActivity started.
 */
package ir.quadebex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import ir.quadebex.android.TestSupport;
import ir.quadebex.android.db.AppDatabase;
import ir.quadebex.android.injection.provider.LibraryProvider;
import ir.quadebex.android.injection.provider.RetrofitServiceProvider;
import ir.quadebex.android.injection.provider.SharedPreferenceProvider;
import ir.quadebex.android.ui.activity.MainActivity;
import ir.quadebex.android.ui.activity.SplashScreenActivity;
import ir.quadebex.android.util.UserSharedData;
import ir.quadebex.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Signing out from the main screen (MainPresenter → LogoutInteractor → AuthentificationProvider),
 * by the user and forced when the identity server refuses to renew the token.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    private BackendServer server;
    private AppDatabase database;
    private SharedPreferenceProvider preferences;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        server = TestSupport.startBackend();
        database = TestSupport.freshDatabase();
        preferences = new SharedPreferenceProvider();
        // The backend tokens and the login flag are set before MainActivity is built, so it starts
        // as a signed-in user.
        TestSupport.logIn(preferences);
        new UserSharedData(RuntimeEnvironment.getApplication()).setUserIsLogin(true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Precondition: the sign-in must have saved an active User row, or the sign-out checks
        // would pass without doing anything.
        assertNotNull(database.usersDao().getActiveUser());
    }

    @After
    public void tearDown() {
        // The main screen leaves with the test: a frame it still had due ran in the next test's
        // setup, before that test's application was made.
        if (controller != null) {
            // Pausing, stopping and destroying in order takes the activity through its full
            // shutdown.
            controller.pause().stop().destroy();
        }
        TestSupport.letMessagesTimeOut();
        TestSupport.stopBackend(server);
        RxJavaPlugins.reset();
        // Restores the default Rx schedulers so the trampoline hooks do not reach later test
        // classes.
        RxAndroidPlugins.reset();
    }

    private void assertSignedOutAndRestarted() {
        assertNull("no active User row", database.usersDao().getActiveUser());
        assertTrue(preferences.getToken().isEmpty());
        // The refresh token may be removed or emptied; either counts as signed out.
        assertTrue(preferences.getRefreshToken() == null || preferences.getRefreshToken().isEmpty());
        assertFalse(new UserSharedData(main).getUserIsLogin());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertNotNull("the app restarts", restart);
        assertEquals(SplashScreenActivity.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TASK means the restart drops MainActivity and starts the app afresh from
        // SplashScreenActivity.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void logOutFromTheMainScreenEndsTheSessionAndRestartsTheApp() {
        // What the profile page's "logout" call (WebViewFragment's bridge) runs.
        main.exitIfLoggedIn();
        // Drains the main looper so the sign-out work and the restart it posts have run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertSignedOutAndRestarted();
    }

    @Test
    public void aRefusedTokenRefreshSignsTheUserOut() throws Exception {
        // Discards any activity started during setUp, so the next one read is the restart caused
        // by this test.
        shadowOf(main).getNextStartedActivity();
        // Revoking the demo user's tokens makes the backend refuse both the next request and the
        // token refresh.
        TestSupport.admin(server, "_admin/revoke", "{\"user\":\"" + TestSupport.DEMO_EMAIL + "\"}");
        // The next request of the app's API client is answered 401; the refresh is refused.
        LibraryProvider library = new LibraryProvider(new RetrofitServiceProvider(preferences), preferences);
        // materialize turns the failure into a notification, so blockingGet returns it instead of
        // throwing; a non-null error proves the call failed.
        assertNotNull(library.getLibraryBooks().materialize().blockingGet().getError());
        shadowOf(Looper.getMainLooper()).idle();
        assertSignedOutAndRestarted();
    }
}
