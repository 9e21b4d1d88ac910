/*
 * Provides the base for UI tests that drive the main screen under Robolectric. Each test's setup
 * reroutes the Rx schedulers, starts the backend, signs in, pauses the Choreographer, reports
 * mounted storage with 1 GiB free, and registers binders so the downloader and player services are
 * created only when first started or when their binder is first used. Subclasses call launch() to
 * go from the splash to MainActivity, then move the main looper, the other loopers, the Rx
 * TestScheduler and the worker threads forward together with idle(), runUntil() and find() or
 * tap(). The shared set of created controllers makes create() run once per service, and stopApp()
 * destroys exactly those, after the activity and before the backend stops.
 */
package ir.quadebex.android.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import ir.quadebex.android.TestSupport;
import ir.quadebex.android.db.AppDatabase;
import ir.quadebex.android.injection.provider.SharedPreferenceProvider;
import ir.quadebex.android.services.AudioPlayerService;
import ir.quadebex.android.services.DownloaderService;
import ir.quadebex.android.ui.activity.MainActivity;
import ir.quadebex.android.ui.activity.SplashScreenActivity;
import ir.quadebex.android.util.UserSharedData;
import ir.quadebex.backend.BackendServer;

import controller.PlayerServiceController;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The app as a user meets it: signed in as the seed's demo user against the stand-in backend,
 * started from its launcher into the main screen, with the real DownloaderService and
 * AudioPlayerService. Robolectric creates no service by itself: here a service is created when the
 * app starts it or first uses its binder, and given each start command, as the system does.
 * Rx's computation scheduler (the sleep timer's interval) is a TestScheduler moved with the clock.
 */
public abstract class MainScreenHarness {

    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * Takes the place of the computation scheduler, so Rx intervals fire only when runUntil
     * advances it; idle() only triggers what is already due at its current time.
     */
    protected final TestScheduler rxClock = new TestScheduler();
    protected BackendServer server;
    protected AppDatabase database;
    protected MainActivity main;
    protected ServiceController<DownloaderService> downloader;
    protected ServiceController<AudioPlayerService> player;
    private ActivityController<MainActivity> mainController;
    /**
     * A HashSet of controllers, so create() sees a second request for the same controller as a
     * duplicate and stopApp destroys each created service once.
     */
    private final Set<ServiceController<?>> created = new HashSet<>();

    @Before
    public void startBackendAndSignIn() throws Exception {
        // IO and main-thread Rx work runs inline on the calling thread, so a request and its
        // result handling both finish before the call returns; only computation work is held back
        // on rxClock.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> rxClock);
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        server = TestSupport.startBackend();
        database = TestSupport.freshDatabase();
        // Two separate steps mark the user signed in: the credentials stored by TestSupport.logIn
        // and the UserSharedData flag, both set before any activity is built.
        TestSupport.logIn(new SharedPreferenceProvider());
        new UserSharedData(app).setUserIsLogin(true);
        // With the Choreographer paused, frame callbacks run only as the main looper is idled for
        // time, which idle() does one frame delay per round.
        ShadowChoreographer.setPaused(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 1L << 30 bytes is 1 GiB; setFreeStorage turns it into 262144 blocks of 4096 bytes.
        setFreeStorage(1L << 30);
        downloader = Robolectric.buildService(DownloaderService.class);
        // An inner binder of the not-yet-created service instance; overriding getService makes the
        // app's first call through the bound binder create the downloader, and create() turns
        // later calls into no-ops before deferring to DownloaderBinder's own getService.
        bindable(DownloaderService.class, downloader.get().new DownloaderBinder() {
            @Override
            public DownloaderService getService() {
                create(downloader);
                return super.getService();
            }
        });
        player = Robolectric.buildService(AudioPlayerService.class);
        // onBind is called once here, on the uncreated service, and every later binder call is
        // forwarded to the binder it returns.
        IBinder playerBinder = player.get().onBind(new Intent(app, AudioPlayerService.class));
        // The dynamic proxy implements both IBinder and PlayerServiceController, so the app can
        // cast the bound binder to the controller interface; only methods declared by
        // PlayerServiceController create the player, while IBinder methods pass through without
        // creating it.
        bindable(AudioPlayerService.class, (IBinder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IBinder.class, PlayerServiceController.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == PlayerServiceController.class) {
                        create(player);
                    }
                    // Every call, from either interface, ends on the real binder with the same
                    // arguments.
                    return method.invoke(playerBinder, args);
                }));
    }

    /**
     * Tears down in reverse of setup: the EventBus subscriber, the main screen, the created
     * services, then a wait for workers and a final drain, and only after that the backend and the
     * Rx hooks.
     */
    @After
    public void stopApp() throws InterruptedException {
        // A subclass may register this on the default EventBus; the check lets tests that never
        // registered skip the unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Null when the test never called launch().
        if (mainController != null) {
            mainController.pause().stop().destroy();
        }
        // Only services that create() created are destroyed, so an uncreated service never
        // receives onDestroy.
        for (ServiceController<?> service : created) {
            service.destroy();
        }
        // A pass started meanwhile (the destroy runs what the main thread had queued) ends here,
        // not in the next test against its backend.
        awaitWorkers();
        idle();
        TestSupport.letMessagesTimeOut();
        TestSupport.stopBackend(server);
        // Frame timing returns to normal for whatever runs next in this JVM.
        ShadowChoreographer.setPaused(false);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** The binder the app's bindService gets; the service is created when the app first uses it. */
    private void bindable(Class<?> type, IBinder binder) {
        // An intent naming only the component; a bindService from the app with an equal intent
        // receives the given binder and component name.
        Intent intent = new Intent(app, type);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), binder);
    }

    private void create(ServiceController<?> service) {
        // Set.add returns false for a controller already present, so a service's onCreate runs at
        // most once however many starts or binder calls arrive.
        if (created.add(service)) {
            service.create();
        }
    }

    /** Free space of the internal and the external storage, in bytes. */
    protected static void setFreeStorage(long bytes) {
        for (File root : new File[]{Environment.getDataDirectory(), Environment.getExternalStorageDirectory()}) {
            // Both roots get identical stats with the byte count divided into 4096-byte blocks for
            // total, free and available; the int cast holds counts up to about 8 TiB.
            ShadowStatFs.registerStats(root, (int) (bytes / 4096), (int) (bytes / 4096), (int) (bytes / 4096));
        }
    }

    /** From the launcher (the splash screen) to the main screen, which replaces the one open before. */
    protected void launch() {
        // A screen from an earlier launch() is torn down first, so only one MainActivity is live
        // and mainController always refers to it.
        if (mainController != null) {
            mainController.pause().stop().destroy();
        }
        // setup() takes the splash through create, start and resume; idle() then runs what it
        // queued, and the activity it starts is only recorded by Robolectric, not launched.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        idle();
        // The intent the splash started is built into MainActivity by hand, keeping its extras and
        // data, because Robolectric never launches a started activity itself.
        mainController = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        main = mainController.get();
        idle();
    }

    /**
     * Runs what is due on the main thread (and draws a frame: frames wait for the clock, the
     * Choreographer being paused, so that a playing player's views can't keep the clock running),
     * in Rx's computation scheduler and on the other loopers (the player's), and gives each
     * service the app started its start command.
     */
    protected void idle() {
        // Each round moves the main looper one frame delay, drains every other live looper, fires
        // due Rx tasks and then starts queued services; services come last so a start queued by
        // looper work in the same round is handled before the idle check.
        ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
        for (int round = 0; round < 1000; round++) {
            mainLooper.idleFor(ShadowChoreographer.getFrameDelay());
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                // Loopers whose thread has ended are skipped.
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
            // triggerActions runs only tasks already due at rxClock's current time and never moves
            // that clock; only runUntil advances it.
            rxClock.triggerActions();
            startServices();
            // The queue's own check: the shadow's isIdle() was seen to report idle while the
            // downloader's service connection still waited in the queue (behind a frame's barrier).
            if (Looper.getMainLooper().getQueue().isIdle() && shadowOf(app).peekNextStartedService() == null) {
                return;
            }
        }
        // Reached after 1000 rounds in which the main queue or the started-service list never
        // emptied, such as work that requeues itself every frame.
        throw new AssertionError("the main thread never idles");
    }

    private void startServices() {
        Intent started;
        // Pending start intents are consumed in order; a service started twice gets two start
        // commands but only one onCreate.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            // Firebase's token refresh starts its messaging service by action alone (in the first
            // test of a JVM): only the app's own services are created here.
            String name = started.getComponent() == null ? "" : started.getComponent().getClassName();
            // An intent without a component maps to an empty name, which matches neither service
            // and is dropped without being created.
            ServiceController<?> service = name.equals(DownloaderService.class.getName()) ? downloader
                    : name.equals(AudioPlayerService.class.getName()) ? player : null;
            if (service != null) {
                create(service);
                // withIntent hands the started intent to onStartCommand; startId and flags are 0
                // for every command.
                service.withIntent(started).startCommand(0, 0);
            }
        }
    }

    /**
     * Lets time pass in steps of 100 ms until the condition holds (at most the given time). Before
     * each step the loads under way (the player's, on their own threads) finish, so that each run
     * plays alike.
     */
    protected void runUntil(long maxMillis, BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each 100 ms step, so no time passes if it already holds;
        // a condition that never holds moves the clock exactly maxMillis, e.g. 2000 ms in 20
        // steps, and the loop ends without failing.
        for (long t = 0; t < maxMillis && !done.getAsBoolean(); t += 100) {
            awaitWorkers();
            // The main looper and the Rx clock advance by the same 100 ms, keeping Android timers
            // and Rx intervals in step; idle() then runs what became due on either.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            rxClock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            idle();
        }
    }

    /** Waits until no download pass (on the downloader's pool threads) runs, then idles. */
    protected void awaitDownloads() throws InterruptedException {
        // The first idle delivers queued starts and binds that may begin a pass, the wait covers
        // that pass, and the last idle runs what the pass posted back to the main thread.
        idle();
        awaitWorkers();
        idle();
    }

    /** Waits until the app's worker threads (downloads, the player's loads) have nothing to do. */
    private void awaitWorkers() throws InterruptedException {
        // Polls every 10 ms and runs idle() between polls, so a worker waiting on the main thread
        // can go on; 2000 polls, at least 20 s of sleeping, is the limit.
        for (int i = 0; busyWorker(); i++) {
            if (i == 2000) {
                throw new AssertionError("a download or a load is still running");
            }
            Thread.sleep(10);
            idle();
        }
    }

    private static boolean busyWorker() {
        // A thread counts as busy when its name marks it as an executor pool thread or an
        // ExoPlayer loader and its stack holds no getTask frame, since an idle ThreadPoolExecutor
        // worker waits inside getTask for its next task.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            String name = thread.getKey().getName();
            if ((name.startsWith("pool-") || name.startsWith("ExoPlayer:Loader"))
                    && Arrays.stream(thread.getValue()).noneMatch(frame -> frame.getMethodName().equals("getTask"))) {
                return true;
            }
        }
        return false;
    }

    /** Taps the innermost view of the type that shows the text (a book's card or row, by title). */
    protected void tap(Class<? extends View> type, String text) {
        find(type, text).performClick();
    }

    /** Taps the view with the id next to the text (the "see all" button of a genre). */
    protected void tapBeside(String text, int id) {
        // find returns the innermost ViewGroup containing a TextView with the text, so the id is
        // looked up among that group's descendants only; a missing id gives null and the click
        // throws a NullPointerException.
        find(ViewGroup.class, text).findViewById(id).performClick();
    }

    /**
     * The innermost view of the type that shows the text, once it is laid out: frames are drawn
     * (and what they start is run) until it shows, for at most a second of the clock.
     */
    protected View find(Class<? extends View> type, String text) {
        View decor = main.getWindow().getDecorView();
        for (int frame = 0; frame < 60; frame++) {
            idle();
            // The decor is measured and laid out at a fixed 1080 by 2200 pixels because, with
            // frames paused, nothing else guarantees a layout pass; RecyclerView items only exist
            // once their list is laid out.
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 2200);
            idle();
            // Searched after the second idle so views added by work the layout posted are found
            // too.
            View view = find(decor, type, text);
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shows " + text);
    }

    /**
     * Depth-first with children checked before their parent, so the first match is the deepest: a
     * card showing the title is returned rather than the list that contains it.
     */
    private static View find(View root, Class<? extends View> type, String text) {
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // isShown requires this view and every ancestor to be visible and attached to a window, so
        // copies of the text in hidden tabs are skipped.
        return type.isInstance(root) && root.isShown() && shows(root, text) ? root : null;
    }

    private static boolean shows(View root, String text) {
        // contentEquals compares the characters of any CharSequence, so styled or spanned text
        // matches too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
