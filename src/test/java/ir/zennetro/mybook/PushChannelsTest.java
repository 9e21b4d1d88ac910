/*
 * Checks channel subscription through AdpPushClient against the realtime link and the server's
 * installation record. It also checks that a message arriving over both the link and FCM gives one
 * notification. Each test starts Firebase in setUp, then starts and registers the push client with
 * the backend and runs the push service before subscribing. The channel "news" shows up as topic
 * "app/quadebex/public/news" on the link and as "public/news" among the installation's channels.
 * Both sides change asynchronously, so each is polled with await.
 */
package ir.zennetro.mybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Notification;

import com.lorredex.push.AdpPushClient;
import com.lorredex.push.Callback;
import com.lorredex.push.RealtimeLink;

import ir.quadebex.backend.BackendServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Subscribing to a channel and leaving it: the realtime link, the installation and the notification channel follow;
 * a message on a subscribed channel comes over the link and is shown once, though FCM brings it too.
 */
@RunWith(RobolectricTestRunner.class)
public class PushChannelsTest {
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

    private static boolean holds(JSONArray channels, String channel) {
        // A linear scan; optString yields an empty string for an entry that is not a string, so
        // such an entry never matches.
        for (int i = 0; i < channels.length(); i++) {
            if (channel.equals(channels.optString(i))) return true;
        }
        return false;
    }

    @Test
    public void subscribeAndUnsubscribeReachTheLinkAndTheInstallation() {
        PushTestSupport.startAndRegister(server);
        PushTestSupport.runPushService();
        AdpPushClient client = AdpPushClient.get();
        // The callback records each result or throwable in order, so the list at the end shows
        // that both subscribe and unsubscribe answered with the channel name and neither failed.
        List<Object> answers = new ArrayList<>();
        Callback callback = new Callback() {
            @Override
            public void onSuccess(Object result) {
                answers.add(result);
            }

            @Override
            public void onFailure(Throwable throwable) {
                answers.add(throwable);
            }
        };

        client.subscribe("news", callback);
        PushTestSupport.await("the subscription", () -> RealtimeLink.subscriptions().contains("app/quadebex/public/news"));
        PushTestSupport.await("the installation's channels",
                () -> holds(PushTestSupport.installation(server).optJSONArray("channels"), "public/news"));
        // Subscribing also creates an Android notification channel whose id is the channel name.
        assertNotNull(PushTestSupport.manager().getNotificationChannel("news"));

        client.unsubscribe("news", callback);
        PushTestSupport.await("the subscription left", () -> !RealtimeLink.subscriptions().contains("app/quadebex/public/news"));
        PushTestSupport.await("the installation's channels",
                () -> !holds(PushTestSupport.installation(server).optJSONArray("channels"), "public/news"));
        assertEquals(List.of("news", "news"), answers);
        assertFalse(List.of(client.getSubscriptions()).contains("news"));
    }

    @Test
    public void aMessageOnASubscribedChannelIsShownOnceThoughFcmBringsItToo() throws Exception {
        PushTestSupport.startAndRegister(server);
        PushTestSupport.runPushService();
        // No callback is passed; the test waits on the link's subscriptions instead.
        AdpPushClient.get().subscribe("news", null);
        PushTestSupport.await("the subscription", () -> RealtimeLink.subscriptions().contains("app/quadebex/public/news"));

        AdpPushClient.get().publish("news", "A new book is out", null);
        // await returns the non-null value its supplier yields, so it doubles as a fetch: here the
        // payload published on the news topic, whose id is kept.
        String id = new JSONObject(PushTestSupport.await("the message", () -> RealtimeLink.published().stream()
                .filter(p -> p.topic.equals("app/quadebex/public/news")).findFirst().orElse(null)).payload).getString("id");
        Notification shown = PushTestSupport.await("the message shown",
                () -> PushTestSupport.notifications().getAllNotifications().stream().findFirst().orElse(null));
        assertEquals("A new book is out", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The same id arriving again through FCM is not shown a second time; the next push, with
        // its own id "after", is shown, so the count becomes exactly two.
        PushTestSupport.receive(Map.of("messageId", id, "title", "News", "message", "A new book is out"));
        PushTestSupport.receive(Map.of("messageId", "after", "title", "Offer", "message", "Half price"));
        PushTestSupport.await("the next push shown", () -> PushTestSupport.notifications().getAllNotifications().size() > 1);
        assertEquals(2, PushTestSupport.notifications().getAllNotifications().size());
    }
}
