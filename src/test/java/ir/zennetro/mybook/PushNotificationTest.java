/*
 * Hands single pushes to the messaging service and inspects the posted Notification through
 * Robolectric's NotificationManager shadow, with no backend. tearDown only resets the client's
 * singletons. The tests cover a channel created from androidChannelId and androidChannelName,
 * along with title, text and actions. They also check that three-digit colours and an http media
 * URL still let the notification show, and that a template push's own content view draws a title
 * whose colour is not white.
 */
package ir.zennetro.mybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import ir.quadebex.android.R;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A push handed to the messaging service is shown as a notification on its channel, with its actions; a template
 * push's own view shows its title readably when the app names no colour.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @After
    public void tearDown() {
        PushTestSupport.reset();
    }

    @Test
    public void aPushIsShownOnItsChannelWithItsTitleTextAndActions() {
        // Map.of takes at most ten pairs; this push uses seven. The channel's id and its display
        // name come from separate keys.
        PushTestSupport.receive(Map.of("messageId", "m-1", "title", "New book", "message", "A new audiobook is out",
                "collapse_key", "news", "androidChannelName", "News",
                "actions", "[{\"id\":\"listen\",\"title\":\"Listen\"},{\"id\":\"later\",\"title\":\"Later\"}]", "androidChannelId", "news"));

        Notification shown = PushTestSupport.await("the notification",
                () -> PushTestSupport.notifications().getAllNotifications().stream().findFirst().orElse(null));
        assertEquals("news", shown.getChannelId());
        assertEquals("New book", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("A new audiobook is out", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The actions must keep the order of the JSON array.
        assertEquals(2, shown.actions.length);
        assertEquals("Listen", shown.actions[0].title.toString());
        assertEquals("Later", shown.actions[1].title.toString());
        NotificationChannel channel = ((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("news");
        assertNotNull(channel);
        assertEquals("News", channel.getName().toString());
    }

    @Test
    public void aPushWithThreeDigitColoursAndAPlainHttpImageIsShown() {
        // ledColor has a leading '#' and color doesn't, both in three-digit form. Only the title
        // is checked, because the notification showing at all is the point.
        PushTestSupport.receive(Map.of("messageId", "c-1", "title", "New book", "message", "Out now", "ledColor", "#f00",
                "color", "0f0", "mediaUrl", "http://www.audiobook.example/cover.png"));

        Notification shown = PushTestSupport.await("the notification",
                () -> PushTestSupport.notifications().getAllNotifications().stream().findFirst().orElse(null));
        assertEquals("New book", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void aTemplatePushWithoutAColourKeepsItsTitleReadable() {
        PushTestSupport.receive(Map.of("messageId", "t-1", "title", "New book", "message", "Out now", "template", "{\"type\":1}"));

        Notification shown = PushTestSupport.await("the notification",
                () -> PushTestSupport.notifications().getAllNotifications().stream().findFirst().orElse(null));
        // Inflates the notification's custom RemoteViews against the application with no parent.
        // This needs the template push to set contentView, or the call fails.
        TextView title = shown.contentView.apply(RuntimeEnvironment.getApplication(), null).findViewById(R.id.push_title);
        assertEquals("New book", title.getText().toString());
        // Only white is ruled out; the exact colour is left open.
        assertNotEquals(Color.WHITE, title.getCurrentTextColor());
    }
}
