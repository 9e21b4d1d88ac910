/*
 * Checks the installation the push client creates at the backend when it registers, and that a
 * refreshed FCM token updates it. It also checks that a new install receives the deferred campaign
 * data and the events reported before registration. Each test starts a BackendServer and Firebase.
 * The second test seeds deferred data through an admin call and receives a push before
 * registering, so that the push's SHOWN event has no installation yet.
 */
package ir.zennetro.mybook;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessaging;
import com.lorredex.push.AdpPushClient;
import com.lorredex.push.ChabokFirebaseMessaging;
import com.lorredex.push.DeferredDataListener;

import ir.quadebex.android.TestSupport;
import ir.quadebex.backend.BackendServer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The push client, set up by the application, registers this device with the push service; the new install gets
 * the deferred data of a campaign click on the device, and what it reported before it had an installation joins it.
 */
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
        // Returns the installation JSON the backend keeps under the client's installation id.
        JSONObject installation = PushTestSupport.startAndRegister(server);
        // getResult throws if the token task isn't complete; by the time registration has happened
        // it has finished.
        String fcmToken = FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals(fcmToken, installation.getString("deviceToken"));
        assertEquals(AdpPushClient.get().getUserId(), installation.getString("userId"));
        assertEquals("quadebex", installation.getString("appId"));
        assertEquals("android", installation.getString("deviceType"));

        // FCM hands the service a new token: the same installation now holds it
        Robolectric.buildService(ChabokFirebaseMessaging.class).create().get().onNewToken("refreshed-token");
        PushTestSupport.await("the refreshed token at the stand-in",
                () -> "refreshed-token".equals(PushTestSupport.installation(server).optString("deviceToken")));
        // Still one installation after the refresh: the new token replaced the old one rather than
        // adding an entry.
        assertEquals(1, PushTestSupport.pushState(server).getJSONObject("installations").length());
    }

    @Test
    public void aNewInstallGetsItsCampaignClickAndTheEventsThatWaited() throws Exception {
        // The deferred data is keyed by Build.SERIAL, the device id the client is expected to
        // present.
        TestSupport.admin(server, "_admin/push/deferred", new JSONObject().put("deviceId", Build.SERIAL)
                .put("deepLink", "https://www.bookapp.example/book/1001").put("label", "spring").toString());
        // A CopyOnWriteArrayList lets the callbacks add from any thread while await reads it.
        List<String> deferred = new CopyOnWriteArrayList<>();
        AdpPushClient.get().setDeferredDataListener(new DeferredDataListener() {
            @Override
            public boolean launchReceivedDeeplink(Uri deepLink) {
                deferred.add(deepLink.toString());
                return false;
            }

            @Override
            public void onReferralReceived(String referralId) {
                deferred.add(referralId);
            }
        });
        // Received before startAndRegister, so this push's event is reported while there is no
        // installation yet.
        PushTestSupport.receive(Map.of("messageId", "w-1", "title", "Offer", "message", "Half price", "notifDelivery", "true"));
        PushTestSupport.await("the notification", () -> PushTestSupport.notifications().getAllNotifications().size() == 1);

        PushTestSupport.startAndRegister(server);
        // Both callbacks must fire. The order is asserted next: the deep link first, then the
        // label.
        PushTestSupport.await("the deferred data", () -> deferred.size() == 2);
        assertEquals(List.of("https://www.bookapp.example/book/1001", "spring"), deferred);
        JSONArray events = PushTestSupport.installation(server).getJSONArray("events");
        // The waiting event must be the first one on the new installation.
        assertEquals("w-1 SHOWN", events.getJSONObject(0).getString("msgId") + " " + events.getJSONObject(0).getString("actionType"));
    }
}
