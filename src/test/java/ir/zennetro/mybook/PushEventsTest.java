/*
 * Checks that track and publishEvent on the push client end up as messages on RealtimeLink, under
 * topics that embed the installation id. The test registers first and then calls runPushService,
 * because the link is brought up through PushService and that helper waits until it has a client.
 * published polls the recorded messages for one exact topic.
 */
package ir.zennetro.mybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorredex.push.AdpPushClient;
import com.lorredex.push.RealtimeLink;

import ir.quadebex.backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tracked and published events go over the realtime link, under this installation. */
@RunWith(RobolectricTestRunner.class)
public class PushEventsTest {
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

    /**
     * Returns the first recorded message whose topic matches exactly, waiting up to await's limit.
     * The topic also serves as the label in the timeout message.
     */
    private static RealtimeLink.Published published(String topic) {
        return PushTestSupport.await(topic, () -> RealtimeLink.published().stream()
                .filter(p -> p.topic.equals(topic)).findFirst().orElse(null));
    }

    @Test
    public void trackAndPublishEventReachTheLinkWithTheirData() throws Exception {
        PushTestSupport.startAndRegister(server);
        PushTestSupport.runPushService();
        AdpPushClient client = AdpPushClient.get();
        String installation = client.getInstallationId();
        // The link's client id is the installation id, which is also the id the topics below
        // embed.
        assertEquals(installation, RealtimeLink.client());

        client.track("listened", new JSONObject().put("bookId", 7));
        client.publishEvent("rating", new JSONObject().put("stars", 5));

        RealtimeLink.Published track = published("app/quadebex/track/" + installation + "/listened");
        assertEquals(7, new JSONObject(track.payload).getJSONObject("data").getInt("bookId"));
        // Only the track message's persist flag is checked; the published event's is left open.
        assertTrue(track.persist);
        RealtimeLink.Published event = published("app/quadebex/event/" + installation + "/rating");
        assertEquals(5, new JSONObject(event.payload).getJSONObject("data").getInt("stars"));
    }
}
