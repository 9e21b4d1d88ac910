/*
 * Starts the launcher activity under Robolectric and checks which activity it opens next, once
 * with a reachable backend and once without one. The RxJava and RxAndroid scheduler hooks all
 * return trampoline, so the splash screen's background work runs inline during setup and the
 * looper idle. tearDown resets the hooks. launch builds SplashScreenActivity, drains the main
 * looper and reads the next started Intent from the activity's shadow.
 */
package ir.quadebex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import ir.quadebex.android.App;
import ir.quadebex.android.TestSupport;
import ir.quadebex.android.db.AppDatabase;
import ir.quadebex.android.injection.provider.AppSettingsCacheProvider;
import ir.quadebex.android.injection.provider.SharedPreferenceProvider;
import ir.quadebex.android.ui.activity.MainActivity;
import ir.quadebex.android.ui.activity.SplashScreenActivity;
import ir.quadebex.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: App builds the Dagger graph, the launcher (splash) injects from it, fetches the app
 * settings from the stand-in backend and opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private BackendServer server;
    private AppDatabase database;

    @Before
    public void setUp() throws Exception {
        // Without these hooks the io and computation work would run on other threads, and the
        // settings might not be saved when the assertions read them.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        server = TestSupport.startBackend();
        database = TestSupport.freshDatabase();
    }

    @After
    public void tearDown() {
        TestSupport.letMessagesTimeOut();
        TestSupport.stopBackend(server);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private Intent launch() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Runs whatever the splash posted to the main looper, so its next activity has been
        // started before the shadow is asked.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void aSignedInUserStartsOnTheMainScreenWithTheServersSettingsSaved() {
        // The component must already exist when the splash injects from it.
        assertNotNull(App.getAppComponent());
        // A new provider writes the login into the shared preferences that the app's own providers
        // read.
        TestSupport.logIn(new SharedPreferenceProvider());
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The cached settings must carry the same userId as the active user, which proves they
        // came from this user's fetch.
        assertEquals(database.usersDao().getActiveUser().getUserId(),
                new AppSettingsCacheProvider().getAppSettings().blockingGet().getUserId());
    }

    @Test
    public void withoutTheServerTheLauncherStillOpensTheMainScreen() {
        // Connections to port 1 on the loopback address fail, so the settings fetch errors. The
        // launcher must still move on to MainActivity.
        System.setProperty(network.ApiInterceptor.SERVER_PROPERTY, "http://127.0.0.1:1");
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
