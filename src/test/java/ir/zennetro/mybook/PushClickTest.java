/*
 * Drives a push through the app's messaging service under Robolectric, then fires the
 * notification's PendingIntents by hand and checks what the backend recorded for each user
 * reaction and which activity a tap started. Each test starts a BackendServer and Firebase in
 * setUp and stops the server in tearDown. startAndRegister has to run before reported is used,
 * because reported finds the installation through the client's installation id. fire replays what
 * the system would deliver. reported turns the installation's events for one message and track
 * pair into kind strings.
 */
package ir.zennetro.mybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import android.os.Looper;

import com.lorredex.push.service.ChabokNotificationOpenedReceiver;

import ir.quadebex.backend.BackendServer;
import ir.zennetro.mybook.fragments.ExternalUrlFragment;
import ir.zennetro.mybook.splash.SplashActivity;

import java.time.Duration;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the user does with a notification (tap, action, dismissal) is reported to the push service, and a tap opens
 * the app, at the push's target when it has one.
 */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest {
    /**
     * Started anew for every test in setUp and stopped in tearDown; reported and the registration
     * helpers read it.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = V10Start.startBackend();
        PushTestSupport.startFirebase();
    }

    @After
    public void tearDown() {
        V10Start.stop(server);
    }

    /** What the system does when the notification's pending broadcast fires: the receiver gets its intent. */
    private static void fire(PendingIntent pending) {
        Application app = RuntimeEnvironment.getApplication();
        // The saved intent is the one the PendingIntent wraps; the assert makes a notification
        // aimed at any other component fail here rather than report nothing.
        Intent intent = shadowOf(pending).getSavedIntent();
        assertEquals(ChabokNotificationOpenedReceiver.class.getName(), intent.getComponent().getClassName());
        // onReceive is called directly, on the test thread, on a new receiver; any report it sends
        // is only picked up once await idles the main looper.
        new ChabokNotificationOpenedReceiver().onReceive(app, intent);
    }

    /**
     * Keeps only events whose msgId is m-2 and trackId is t-2 and turns each into actionType, plus
     * ":" and actionId when the event has one. For example, an ACTION_TAKEN event with actionId
     * listen becomes "ACTION_TAKEN:listen". Repeated kinds collapse in the set.
     */
    private static Set<String> reported(BackendServer server) {
        Set<String> kinds = new HashSet<>();
        JSONArray events = PushTestSupport.installation(server).optJSONArray("events");
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.optJSONObject(i);
            if ("m-2".equals(event.optString("msgId")) && "t-2".equals(event.optString("trackId"))) {
                kinds.add(event.optString("actionType") + (event.has("actionId") ? ":" + event.optString("actionId") : ""));
            }
        }
        return kinds;
    }

    @Test
    public void tapActionAndDismissalAreReportedAndATapOpensTheApp() {
        PushTestSupport.startAndRegister(server);
        Application app = RuntimeEnvironment.getApplication();
        // Drains the activities that opening the launcher started during registration, so the read
        // after the content tap returns only what the tap opened.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the launcher opened so far
        }
        // The trackId t-2 and messageId m-2 are the pair that reported filters on.
        PushTestSupport.receive(Map.of("messageId", "m-2", "trackId", "t-2", "title", "New book", "message", "Listen now",
                "notifDelivery", "true", "actions", "[{\"id\":\"listen\",\"title\":\"Listen\"}]"));
        // orElse(null) keeps await polling until a notification is posted, then returns the first
        // one.
        Notification shown = PushTestSupport.await("the notification",
                () -> PushTestSupport.notifications().getAllNotifications().stream().findFirst().orElse(null));

        fire(shown.contentIntent);
        // Read straight after the content tap and before the other intents fire, so the started
        // activity is the tap's.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        fire(shown.actions[0].actionIntent);
        fire(shown.deleteIntent);

        // Reports may come in any order and alongside other kinds, so the check below is
        // containsAll on a set rather than equality.
        Set<String> expected = Set.of("SHOWN", "OPENED", "ACTION_TAKEN:listen", "DISMISSED");
        // Returning null keeps await polling; returning the set once every expected kind is in it
        // ends the wait.
        Set<String> kinds = PushTestSupport.await("the reports", () -> {
            Set<String> now = reported(server);
            return now.containsAll(expected) ? now : null;
        });
        // Using the reported set as the message shows what did arrive if the check fails.
        assertTrue(kinds.toString(), kinds.containsAll(expected));
    }

    @Test
    public void eachNotificationsActionReportsItsOwnMessage() {
        // The two pushes are identical apart from messageId, including the action id, and neither
        // has a trackId.
        for (String id : new String[] {"m-4", "m-5"}) {
            PushTestSupport.receive(Map.of("messageId", id, "title", "New book", "message", "Listen now",
                    "actions", "[{\"id\":\"listen\",\"title\":\"Listen\"}]"));
        }
        // If both pushes landed under one notification, the count would stay at 1 and await would
        // time out.
        PushTestSupport.await("both notifications", () -> PushTestSupport.notifications().getAllNotifications().size() == 2);
        Set<String> ids = new HashSet<>();
        for (Notification shown : PushTestSupport.notifications().getAllNotifications()) {
            // The action intents are read, not fired. A set holding both ids shows that each
            // notification's action carries its own message.
            ids.add(shadowOf(shown.actions[0].actionIntent).getSavedIntent().getStringExtra("messageId"));
        }
        assertEquals(Set.of("m-4", "m-5"), ids);
    }

    @Test
    public void aTapOnAPushWithAnAppLinkOpensTheAppAtIt() {
        V10Start.providePlayerService();
        Application app = RuntimeEnvironment.getApplication();
        PushTestSupport.receive(Map.of("messageId", "m-3", "title", "A book", "message", "Read it",
                "clickUrl", "https://www.bookapp.example/book/1001"));
        Notification shown = PushTestSupport.await("the notification",
                () -> PushTestSupport.notifications().getAllNotifications().stream().findFirst().orElse(null));

        fire(shown.contentIntent);
        Intent view = shadowOf(app).getNextStartedActivity();
        // The started intent is resolved through the package manager, which checks that
        // SplashActivity is the activity answering it.
        assertEquals(SplashActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, view).setup().get();
        // Advances the main looper one second, so work the splash posts with a delay of up to that
        // long runs before its started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // MainActivity is built from the intent the splash started, so the link reaches it only
        // through that hand-over.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ExternalUrlFragment page = (ExternalUrlFragment) V10Start.shown(main);
        // The link must reach the shown fragment's arguments unchanged.
        assertEquals("https://www.bookapp.example/book/1001", page.requireArguments().getString("url"));
    }
}
