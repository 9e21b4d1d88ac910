/*
 * Feeds pushes to the messaging service and reads the active notifications from
 * NotificationManager to check which pushes the service drops. No backend runs here, and tearDown
 * switches the client back on and resets the push singletons so the next test's application builds
 * them again. push titles each notification "Title <id>", which shownIds strips back to the id.
 * Since pushes are handled in order, waiting for a later push to show proves that the earlier,
 * dropped ones had their turn.
 */
package ir.zennetro.mybook;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import com.lorredex.push.AdpPushClient;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The messaging service's gates: pushes while the client is off, for another device, with an id
 * already shown, or with neither title nor text show nothing; a cancelling push removes what it names.
 * Pushes run one after another, so a plain push received after one shows when that one was handled.
 */
@RunWith(RobolectricTestRunner.class)
public class PushGatesTest {

    @After
    public void tearDown() {
        // Turns the client back on even when a test fails between switching it off and on again.
        AdpPushClient.setDisableSdk(false);
        PushTestSupport.reset();
    }

    /**
     * Every active notification needs a title that starts with "Title ", as push gives it. The ids
     * are sorted so posting order doesn't affect the comparison.
     */
    private static List<String> shownIds() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return Arrays.stream(manager.getActiveNotifications())
                .map(n -> n.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString().substring("Title ".length()))
                .sorted().collect(Collectors.toList());
    }

    private static void push(String id) {
        // For example, push("a") sends title "Title a" and message "Text a".
        PushTestSupport.receive(Map.of("messageId", id, "title", "Title " + id, "message", "Text " + id));
    }

    private static void awaitShown(String id) {
        PushTestSupport.await(id + " shown", () -> shownIds().contains(id));
    }

    @Test
    public void pushOffAnotherDeviceAndADuplicateIdShowNothing() {
        AdpPushClient.setDisableSdk(true);
        push("off");
        AdpPushClient.setDisableSdk(false);
        // The deviceId names some other device, so this push must not show.
        PushTestSupport.receive(Map.of("messageId", "elsewhere", "title", "Title elsewhere", "message", "M", "deviceId", "another-device"));
        push("first");
        // Waiting for first also covers the off and elsewhere pushes, which were handled before
        // it.
        awaitShown("first");
        // The repeated id must show nothing. Waiting for second makes sure the repeat was handled
        // before the list is compared.
        push("first");
        push("second");
        awaitShown("second");
        assertEquals(List.of("first", "second"), shownIds());
    }

    @Test
    public void aSilentPushShowsNothingAndACancellingOneRemovesWhatItNames() {
        // This push has neither title nor message, only a badge value.
        PushTestSupport.receive(Map.of("messageId", "silent", "androidBadge", "0"));
        push("a");
        push("b");
        // Waiting for b is enough, because a was handled before it.
        awaitShown("b");
        assertEquals(List.of("a", "b"), shownIds());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification a = Arrays.stream(manager.getActiveNotifications())
                .filter(n -> "Title a".equals(n.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString()))
                .findFirst().get();
        // Targets a by its notification id. The result is asserted at once, without await.
        PushTestSupport.receive(Map.of("cancelNotif", String.valueOf(a.getId())));
        assertEquals(List.of("b"), shownIds());
        // A cancelNotif of -1 is expected to remove every notification still shown.
        PushTestSupport.receive(Map.of("cancelNotif", "-1"));
        assertEquals(List.of(), shownIds());
    }
}
