/*
 * Checks the push client's badge count as pushes arrive through PushTestSupport's FCM path and the
 * app comes to the foreground. A listener registered on AdpPushClient records each BadgeUpdate's
 * badge in order, so the test awaits each step and then compares the whole sequence. Building the
 * splash activity brings the app to the foreground.
 */
package ir.zennetro.mybook;

import static org.junit.Assert.assertEquals;

import com.lorredex.push.AdpPushClient;
import com.lorredex.push.BadgeUpdate;

import ir.quadebex.backend.BackendServer;
import ir.zennetro.mybook.splash.SplashActivity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The badge count: a push's androidBadge sets it, a push without one adds one while the app is in
 * the background, and the app coming to the foreground clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushBadgeTest {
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

    @Test
    public void pushesSetAndRaiseTheBadgeInTheBackgroundAndTheForegroundClearsIt() {
        // The listener may add from a thread other than the test's, which reads the size while
        // polling in await.
        List<Integer> posted = new CopyOnWriteArrayList<>();
        AdpPushClient.get().addListener(new Object() {
            public void onEvent(BadgeUpdate update) {
                posted.add(update.badge);
            }
        });

        // An androidBadge of "5" sets the badge to 5 outright.
        PushTestSupport.receive(Map.of("messageId", "b-1", "title", "Offer", "message", "Half price", "androidBadge", "5"));
        PushTestSupport.await("the badge set", () -> posted.size() == 1);
        assertEquals(5, AdpPushClient.get().getBadge());
        // A push without androidBadge raises the badge by one, so 5 becomes 6.
        PushTestSupport.receive(Map.of("messageId", "b-2", "title", "Offer", "message", "Last day"));
        PushTestSupport.await("the badge raised", () -> posted.size() == 2);
        assertEquals(6, AdpPushClient.get().getBadge());
        assertEquals(List.of(5, 6), posted);

        // Starting the splash brings the app to the foreground: the badge drops to 0 by the time
        // setup returns, 0 is posted as the third update, and no notifications are left.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(0, AdpPushClient.get().getBadge());
        assertEquals(List.of(5, 6, 0), posted);
        assertEquals(0, PushTestSupport.notifications().getAllNotifications().size());
        // The installation's registration with the server arrives on its own; this only waits for
        // it.
        PushTestSupport.await("the registration", () -> PushTestSupport.installation(server));
    }
}
