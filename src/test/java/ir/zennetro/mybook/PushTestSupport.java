/*
 * Helpers shared by the push tests, which drive the push client through the real messaging
 * service, PushService and application, with Robolectric's looper and shadows in place of the
 * system. reset clears the client's static singletons by reflection between tests. startFirebase
 * must run before anything calls FCM. startAndRegister opens the launcher and waits for the
 * installation that pushState and installation read from the backend's admin endpoint. await is
 * the single polling loop every test waits with, and it runs due main-looper work between checks.
 */
package ir.zennetro.mybook;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;
import com.lorredex.push.AdpPushClient;
import com.lorredex.push.BoundedSet;
import com.lorredex.push.ChabokFirebaseMessaging;
import com.lorredex.push.EventRouter;
import com.lorredex.push.FallbackMachine;
import com.lorredex.push.ForegroundManager;
import com.lorredex.push.InfluenceTracker;
import com.lorredex.push.PushService;
import com.lorredex.push.RealtimeLink;

import eventbus.EventBus;

import ir.quadebex.android.TestSupport;
import ir.quadebex.backend.BackendServer;
import ir.zennetro.mybook.splash.SplashActivity;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * What the push client's tests share. The client is a process-wide singleton that the
 * application sets up in its onCreate; Robolectric keeps one process for many tests, so after each
 * test its state is dropped (reset) and the next test's application sets it up anew.
 */
final class PushTestSupport {

    private PushTestSupport() {
    }

    /**
     * Writes a static field by reflection. A missing or inaccessible field fails the test with an
     * AssertionError rather than a checked exception.
     */
    private static void set(Class<?> owner, String field, Object value) {
        try {
            Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The field names must match the private statics of the client classes. notifs gets a new
     * BoundedSet of 200, so ids shown in one test don't count as duplicates in the next.
     */
    static void reset() {
        set(AdpPushClient.class, "pushClientInstance", null);
        set(AdpPushClient.class, "lifecycleCallbacks", null);
        set(AdpPushClient.class, "disableSdk", false);
        set(AdpPushClient.class, "notifs", new BoundedSet<String>(200));
        set(EventBus.class, "instance", null);
        set(ForegroundManager.class, "instance", null);
        set(FallbackMachine.class, "instance", null);
        set(EventRouter.class, "instance", null);
        set(InfluenceTracker.class, "last", null);
        set(PushService.class, "running", false);
        RealtimeLink.reset();
    }

    /** What the manifest's FirebaseInitProvider does on a device; Robolectric installs no content providers. */
    static void startFirebase() {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper's due work until the condition gives a value (not null, not false); 15 s at most. */
    static <T> T await(String what, Supplier<T> condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            // Runs only the main-looper tasks due now, so the condition sees whatever those tasks
            // produced.
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            // Any non-null value ends the wait except Boolean.FALSE, so the same loop serves
            // boolean conditions and value lookups. For example, true or a JSONObject returns it,
            // while false or null keeps polling.
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            // The deadline is checked after an attempt, so a condition that comes true right at
            // the deadline still passes.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                // The 20 ms pause lets work on other threads, such as the backend's answers,
                // arrive between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** What the stand-in backend keeps of the push service (GET /_admin/push). */
    static JSONObject pushState(BackendServer server) {
        try {
            return new JSONObject(TestSupport.adminGet(server, "_admin/push"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The installation the stand-in keeps under this device's installation id, or null. */
    static JSONObject installation(BackendServer server) {
        String id = AdpPushClient.get().getInstallationId();
        // null before the client has an installation id, which keeps await polling until
        // registration gives it one.
        return id == null ? null : pushState(server).optJSONObject("installations").optJSONObject(id);
    }

    /** Opens the launcher (the app comes to the foreground) and waits for the device's installation at the stand-in. */
    static JSONObject startAndRegister(BackendServer server) {
        // setup takes the activity through create, start and resume, which brings the app to the
        // foreground.
        Robolectric.buildActivity(SplashActivity.class).setup();
        return await("the installation at the stand-in", () -> installation(server));
    }

    /** Runs the PushService starts the client asked for (implicit starts skipped), as the system would, and waits for the realtime link. */
    static void runPushService() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<PushService> service = Robolectric.buildService(PushService.class).create();
        // Drains every started service intent, but delivers only those that name PushService by
        // component, each with flags 0 and start id 1.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getComponent() != null && PushService.class.getName().equals(started.getComponent().getClassName())) {
                service.withIntent(started).startCommand(0, 1);
            }
        }
        // The condition is non-null once the link has a client.
        await("the realtime link", RealtimeLink::client);
    }

    /** Hands an FCM data message to the app's messaging service, as FCM would. */
    static void receive(Map<String, String> data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        // Each map entry becomes one data field of the message.
        data.forEach(message::addData);
        // A new service instance is built for every push, and onMessageReceived runs directly on
        // the test thread.
        Robolectric.buildService(ChabokFirebaseMessaging.class).create().get().onMessageReceived(message.build());
    }

    static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The shadow lists every notification posted through the manager.
     */
    static ShadowNotificationManager notifications() {
        return shadowOf(manager());
    }

}
