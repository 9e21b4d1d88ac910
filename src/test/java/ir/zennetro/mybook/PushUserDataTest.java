/*
 * Checks that tag and user-attribute calls on the push client reach the backend, read back from
 * its /_admin/push state, and that the client's own attribute map follows the service's answer. A
 * single test runs the steps in order after registration: add two tags, remove one, set an
 * attribute, increment another twice, then unset the first. Each step waits for the backend before
 * the next starts, so the results of the calls don't mix.
 */
package ir.zennetro.mybook;

import static org.junit.Assert.assertEquals;

import com.lorredex.push.AdpPushClient;

import ir.quadebex.backend.BackendServer;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tags and user attributes set through the client reach the push service. */
@RunWith(RobolectricTestRunner.class)
public class PushUserDataTest {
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
    public void tagsAndAttributesReachTheStandInAndTheAnsweredAttributesAreKept() throws Exception {
        PushTestSupport.startAndRegister(server);
        AdpPushClient client = AdpPushClient.get();
        String user = client.getUserId();

        // Tags are kept at the backend under the user id; no callback is passed here.
        client.addTag(new String[] {"listener", "vip"}, null);
        PushTestSupport.await("the tags", () -> PushTestSupport.pushState(server).optJSONObject("tags").has(user));
        // A failure answer throws from the callback.
        client.removeTag("listener", new com.lorredex.push.Callback() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFailure(Throwable throwable) {
                throw new AssertionError(throwable);
            }
        });
        // Two tags minus listener leaves one.
        PushTestSupport.await("the tag removed", () -> PushTestSupport.pushState(server).optJSONObject("tags")
                .optJSONArray(user).length() == 1);
        assertEquals("vip", PushTestSupport.pushState(server).getJSONObject("tags").getJSONArray(user).getString(0));

        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("plan", "gold");
        client.setUserAttributes(attributes);
        PushTestSupport.await("the attribute", () -> "gold".equals(PushTestSupport.installation(server)
                .optJSONObject("userInfo").optString("plan")));
        // Increments of 2 and 3 must add up to 5. optDouble reads the sum whether it comes back as
        // an integer or a decimal, and it is compared with 5.0.
        client.incrementUserAttribute("booksRead", 2);
        client.incrementUserAttribute("booksRead", 3);
        PushTestSupport.await("the increments", () -> PushTestSupport.installation(server)
                .optJSONObject("userInfo").optDouble("booksRead") == 5.0);

        // the service's answer replaces the client's own copy of the attributes
        client.unsetUserAttribute("plan");
        // Waits for both sides: the backend still holds booksRead, and the client's map has lost
        // plan but kept booksRead.
        PushTestSupport.await("the unset answered", () -> PushTestSupport.installation(server).optJSONObject("userInfo")
                .has("booksRead") && client.getUserAttributes() != null && !client.getUserAttributes().containsKey("plan")
                && client.getUserAttributes().containsKey("booksRead"));
    }
}
