package ir.zennetro.mybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.lorredex.push.AdpPushClient;
import com.lorredex.push.Callback;
import com.lorredex.push.RealtimeLink;

import ir.quadebex.backend.BackendServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Subscribing to a channel and leaving it: the realtime link, the installation and the notification channel follow. */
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
        assertNotNull(PushTestSupport.manager().getNotificationChannel("news"));

        client.unsubscribe("news", callback);
        PushTestSupport.await("the subscription left", () -> !RealtimeLink.subscriptions().contains("app/quadebex/public/news"));
        PushTestSupport.await("the installation's channels",
                () -> !holds(PushTestSupport.installation(server).optJSONArray("channels"), "public/news"));
        assertEquals(List.of("news", "news"), answers);
        assertFalse(List.of(client.getSubscriptions()).contains("news"));
    }
}
