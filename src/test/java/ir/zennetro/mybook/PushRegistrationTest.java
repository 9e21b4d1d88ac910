package ir.zennetro.mybook;

import static org.junit.Assert.assertEquals;

import com.google.firebase.messaging.FirebaseMessaging;
import com.lorredex.push.AdpPushClient;
import com.lorredex.push.ChabokFirebaseMessaging;

import ir.quadebex.backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The push client, set up by the application, registers this device with the push service. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {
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
    public void theFcmTokenReachesTheStandInAsAnInstallationAndARefreshedOneUpdatesIt() throws Exception {
        JSONObject installation = PushTestSupport.startAndRegister(server);
        String fcmToken = FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals(fcmToken, installation.getString("deviceToken"));
        assertEquals(AdpPushClient.get().getUserId(), installation.getString("userId"));
        assertEquals("quadebex", installation.getString("appId"));
        assertEquals("android", installation.getString("deviceType"));

        // FCM hands the service a new token: the same installation now holds it
        Robolectric.buildService(ChabokFirebaseMessaging.class).create().get().onNewToken("refreshed-token");
        PushTestSupport.await("the refreshed token at the stand-in",
                () -> "refreshed-token".equals(PushTestSupport.installation(server).optString("deviceToken")));
        assertEquals(1, PushTestSupport.pushState(server).getJSONObject("installations").length());
    }
}
