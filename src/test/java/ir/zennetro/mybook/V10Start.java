/*
 * Shared set-up for the tests and the start command. It points the device's network at the
 * internet and makes Rx work run in line before starting the backend. It registers a player binder
 * for the main screen and logs users in through the app's repository. It starts the main screen
 * the way the launcher does and finds the fragments, profile rows and snackbar texts a test
 * checks. Callers run startBackend, then providePlayerService, and initWorkManager when workers
 * are involved, before any start method. stop undoes the Rx hooks. Everything runs on the test
 * thread: idle drains the main looper and await polls for asynchronous results.
 */
package ir.zennetro.mybook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import ir.privazo.generics.base.MservicesActivity;
import ir.privazo.player.service.AudioPlayerService;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.quadebex.android.TestSupport;
import ir.quadebex.backend.BackendServer;
import ir.zennetro.mybook.fragments.BaseProfileFragment;
import ir.zennetro.mybook.fragments.ProfileFragment;
import ir.zennetro.mybook.splash.SplashActivity;
import unnamed.ProfileRow;
import unnamed.ProfileRowId;
import unnamed.ResponseCallback;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What version 10's tests and its start command share: the stand-in backend (its clients pointed at
 * it by TestSupport) with the Rx work run in line, the player service the main screen binds, and the
 * seed's demo user logged in through the app's repository.
 */
final class V10Start {

    /**
     * Only static helpers; never instantiated.
     */
    private V10Start() {
    }

    /**
     * Starts the backend and makes the app's Rx work run on the calling thread; the device's network
     * reaches the internet, as a phone's does (Robolectric's default network lacks that capability).
     */
    static BackendServer startBackend() throws Exception {
        // The shadow ConnectivityManager of the Robolectric application is the one the app's code
        // queries for its network.
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Replaces the active network's capabilities with a set holding NET_CAPABILITY_INTERNET,
        // so an internet check by the app passes.
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), capabilities);
        // Trampoline runs each scheduled task on the calling thread, queued behind the current
        // one, so io, computation and main-thread work all finish before the subscribing call
        // returns and the tests need no waiting for Rx.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        return TestSupport.startBackend();
    }

    static void stop(BackendServer server) {
        TestSupport.stopBackend(server);
        // The Rx plugins are global to the JVM, so resetting them keeps the trampolines and any
        // error handler a test installed from leaking into the next test.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        PushTestSupport.reset();
    }

    /**
     * What the system does when the main screen binds the player: the service is created and the
     * binder its onBind answers is handed to the connection (Robolectric hands none unless told).
     */
    static void providePlayerService() {
        Application app = RuntimeEnvironment.getApplication();
        // create() runs the service's onCreate, so the binder answered by onBind comes from an
        // initialized service.
        AudioPlayerService service = Robolectric.buildService(AudioPlayerService.class).create().get();
        // The binder is registered under the service's component name, so any bindService for that
        // component receives it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioPlayerService.class),
                service.onBind(new Intent(app, AudioPlayerService.class)));
    }

    /** Logs the seed's demo user in with the password, as the log-in screen does; fails if refused. */
    static void logIn(PrivazoAppRepository repository) {
        logIn(repository, TestSupport.DEMO_EMAIL, TestSupport.DEMO_PASSWORD);
    }

    static void logIn(PrivazoAppRepository repository, String email, String password) {
        // A one-element array lets the anonymous callback write the outcome; it starts as "no
        // answer", so a call on which neither callback fires also fails.
        String[] failure = {"no answer"};
        repository.api.loginWithPassword(email, password, new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                failure[0] = null;
            }

            @Override
            public void onError(String message) {
                failure[0] = message;
            }
        });
        // Draining the main looper lets a callback the log-in posted there run before the outcome
        // is read.
        idle();
        if (failure[0] != null) {
            throw new AssertionError("log-in failed: " + failure[0]);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen, from the launcher: the splash (which fetches the app's settings) opens it. */
    static MainActivity startMain() {
        return startMainScreen().get();
    }

    /** The same, as a controller, for a test that ends the screen's life. */
    static org.robolectric.android.controller.ActivityController<MainActivity> startMainScreen() {
        // setup() runs the splash through create, start and resume.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing one second of the main looper's clock fires the splash's delayed start of the
        // next screen.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        org.robolectric.android.controller.ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        idle();
        return main;
    }

    /** The next start of the given service that the app asked for (others skipped), or null. */
    static Intent startedService(Class<?> service) {
        // getNextStartedService removes each intent it answers, so started services that are
        // skipped, including those without a component, are gone for later calls.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (started != null && (started.getComponent() == null
                || !service.getName().equals(started.getComponent().getClassName()))) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        return started;
    }

    /** The fragment the main screen shows on top of its stack. */
    static Fragment shown(MainActivity main) {
        // Idling first commits pending fragment transactions, so the answer is the fragment the
        // last action put on top.
        idle();
        return main.getFragmentStackManager().getCurrentFragment();
    }

    /** The profile tab, opened from the bottom navigation. */
    static ProfileFragment profileTab(MainActivity main) {
        main.provideBottomNavigation().setSelectedItemId(MservicesActivity.PROFILE);
        return (ProfileFragment) shown(main);
    }

    /** The view of a profile screen's row, scrolled into sight as a user scrolls to it. */
    static View row(BaseProfileFragment screen, ProfileRowId id) {
        RecyclerView list = (RecyclerView) screen.requireView();
        idle();
        // Linear search of the adapter's current list; rows are matched by comparing their id with
        // == against the requested id.
        for (int i = 0; i < screen.getProfileAdapter().getItemCount(); i++) {
            ProfileRow row = screen.getProfileAdapter().getCurrentList().get(i);
            if (row.id == id) {
                // Scrolling and then measuring and laying out at 1080 by 1920 makes the
                // RecyclerView bind a holder for position i; without that layout
                // findViewHolderForAdapterPosition answers null.
                list.scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder == null) throw new AssertionError("row " + id + " not laid out");
                return holder.itemView;
            }
        }
        // The failure names the screen's current state, showing which rows were there instead.
        throw new AssertionError("no row " + id + " on " + screen.currentState());
    }

    /** The texts of the messages (snackbars) an activity shows. */
    static List<String> messages(Activity activity) {
        idle();
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Snackbars put their message in a TextView with Material's snackbar_text id, so every
        // such view in the window counts as one message, in tree order.
        if (view instanceof TextView && view.getId() == com.google.android.material.R.id.snackbar_text) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Runs the main looper, and lets background loaders finish, until the condition holds (at most 5 s). */
    static void await(java.util.function.BooleanSupplier condition) {
        // The deadline is wall-clock time, not the looper's clock. Each pass drains the looper,
        // tests the condition, then sleeps 20 ms so work on other threads can progress; a
        // condition that turns true on the third pass returns after about 40 ms of sleep.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            // The condition is tested before the deadline, so a condition that holds on the last
            // pass still succeeds.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The main screen, with the seed's demo user logged in before it starts. */
    static MainActivity startMainLoggedIn() {
        // The first main screen is used only for its repository to log in; a second one is then
        // started so that it begins with the session in place.
        logIn(startMain().repository);
        return startMain();
    }

    /** The main screen of a new user (no books, no subscription), logged in before it starts. */
    static MainActivity startMainAsNewUser(BackendServer server) throws Exception {
        // The admin call creates the user on the server before the app logs in with the same email
        // and password.
        TestSupport.admin(server, "_admin/users", "{\"email\":\"new@bookapp.example\",\"password\":\"new12345\"}");
        logIn(startMain().repository, "new@bookapp.example", "new12345");
        return startMain();
    }

    /** Taps a profile screen's row. */
    static void tapRow(BaseProfileFragment screen, ProfileRowId id) {
        // Clicks the row's profileActionRow view rather than the row itself.
        row(screen, id).findViewById(ir.quadebex.android.R.id.profileActionRow).performClick();
    }

    /** WorkManager's test set-up, with the application's own worker factory, running work in line. */
    static void initWorkManager() {
        Application app = RuntimeEnvironment.getApplication();
        // Casting the application to Configuration.Provider fails with ClassCastException unless
        // it provides its own configuration; its worker factory is reused so workers are built as
        // in the app.
        androidx.work.Configuration config = new androidx.work.Configuration.Builder()
                .setWorkerFactory(((androidx.work.Configuration.Provider) app).getWorkManagerConfiguration().getWorkerFactory())
                .setExecutor(new androidx.work.testing.SynchronousExecutor())
                .build();
        androidx.work.testing.WorkManagerTestInitHelper.initializeTestWorkManager(app, config);
    }
}
