/*
 * Drives the profile tab's rows in Robolectric against a backend started fresh for each test. The
 * rows covered are contact us, with its messages page and book-suggestion form, the check-in
 * introduction and list, and push notifications. Each test taps a row or a view, casts
 * V10Start.shown to the fragment it expects, and then checks the shown views, the backend's admin
 * records or the local database. The recreate test starts the screen through an ActivityController
 * so the activity can be rebuilt while the introduction is open.
 */
package ir.zennetro.mybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ir.privazo.dataprovider.data.NewNotificationWrapper;
import ir.quadebex.android.R;
import ir.quadebex.android.TestSupport;
import ir.quadebex.backend.BackendServer;
import ir.zennetro.mybook.fragments.ContactUsFragment;
import ir.zennetro.mybook.fragments.MyNotificationsFragment;
import ir.zennetro.mybook.fragments.ProfileFragment;
import ir.zennetro.mybook.fragments.SendBookSuggestionFragment;
import ir.zennetro.mybook.fragments.WebViewContentFragment;
import ir.zennetro.mybook.fragments.checkin.CheckInFragment;
import ir.zennetro.mybook.fragments.checkin.CheckInIntroFragment;
import ir.zennetro.mybook.fragments.webViewsAnalytics.WebViewAnalyticsFragment;
import unnamed.ProfileRowId;

/** Contact us, a book suggestion, the check-in's introduction and the notifications, from the profile tab. */
@RunWith(RobolectricTestRunner.class)
public class ContactCheckInNotificationsTest {
    /**
     * Backend the app talks to; it is replaced in every setUp and stopped in tearDown, so no test
     * sees another's data.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = V10Start.startBackend();
        V10Start.providePlayerService();
    }

    /**
     * Stops the backend even when the test failed, so the next test can start its own.
     */
    @After
    public void tearDown() {
        V10Start.stop(server);
    }

    @Test
    public void contactUsOpensTheMessagesAndSendsABookSuggestion() throws Exception {
        MainActivity main = V10Start.startMainLoggedIn();
        V10Start.tapRow(V10Start.profileTab(main), ProfileRowId.CONTACT_US);
        ContactUsFragment contact = (ContactUsFragment) V10Start.shown(main);
        contact.requireView().findViewById(R.id.contactMessageHistory).performClick();
        WebViewAnalyticsFragment messages = (WebViewAnalyticsFragment) V10Start.shown(main);
        // The messages row opens a web view, and its last loaded URL is read from Robolectric's
        // shadow; the URL itself serves as the failure message.
        String page = shadowOf((WebView) messages.requireView().findViewById(R.id.v10_web)).getLastLoadedUrl();
        assertTrue(page, page.contains("web/messages"));
        // Goes back to contact us; the contact fragment's view is used again below, so this back
        // press must bring it back rather than leave the messages page shown.
        main.getOnBackPressedDispatcher().onBackPressed();

        contact.requireView().findViewById(R.id.contactSuggestBook).performClick();
        SendBookSuggestionFragment form = (SendBookSuggestionFragment) V10Start.shown(main);
        View view = form.requireView();
        // Sending with both fields empty must not leave the form: it shows the error view instead.
        view.findViewById(R.id.suggestSend).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.suggestError).getVisibility());
        ((EditText) view.findViewById(R.id.suggestBookName)).setText("The Rubaiyat");
        ((EditText) view.findViewById(R.id.suggestAuthor)).setText("Khayyam");
        view.findViewById(R.id.suggestSend).performClick();
        // Lets the send finish on the looper; a successful send returns to contact us.
        V10Start.idle();
        assertTrue(V10Start.shown(main) instanceof ContactUsFragment);
        // Reads what the backend recorded, through its admin endpoint; the suggested book's name
        // must appear in the first record's fields.
        JsonArray contacts = JsonParser.parseString(TestSupport.adminGet(server, "_admin/contacts")).getAsJsonArray();
        JsonObject fields = contacts.get(0).getAsJsonObject().getAsJsonObject("fields");
        assertTrue(fields.toString(), fields.toString().contains("The Rubaiyat"));
    }

    @Test
    public void theCheckInRowShowsTheServersIntroductionThenTheUsersCheckIns() throws Exception {
        MainActivity main = V10Start.startMainLoggedIn();
        // Gives the reading-events endpoint one event, id 1, starting at the current time, so it
        // falls on today and the list below counts exactly one day.
        LibraryTab.api(server, main, "api/v10/reading-events", "{\"events\":[{\"id\":1,\"startDate\":" + System.currentTimeMillis() + "}]}");
        V10Start.tapRow(V10Start.profileTab(main), ProfileRowId.CHECK_IN);
        CheckInIntroFragment intro = (CheckInIntroFragment) V10Start.shown(main);
        String text = ((TextView) intro.requireView().findViewById(R.id.v10_message)).getText().toString();
        // The introduction's text comes from the server, so only its presence is checked.
        assertFalse(text.isEmpty());
        // The positive button moves on from the introduction to the user's check-ins.
        intro.requireView().findViewById(R.id.v10_positive).performClick();
        CheckInFragment checkIn = (CheckInFragment) V10Start.shown(main);
        assertEquals("Days checked in: 1, today included.", ((TextView) checkIn.requireView().findViewById(R.id.v10_empty)).getText().toString());
    }

    @Test
    public void theCheckInIntroductionStillShowsItsTextOnceTheScreenIsRecreated() {
        // Logs in through the repository of one main screen, then starts a second one under a
        // controller, because only a controller can recreate the activity.
        V10Start.logIn(V10Start.startMain().repository);
        ActivityController<MainActivity> controller = V10Start.startMainScreen();
        V10Start.tapRow(V10Start.profileTab(controller.get()), ProfileRowId.CHECK_IN);
        String text = ((TextView) V10Start.shown(controller.get()).requireView().findViewById(R.id.v10_message)).getText().toString();
        // Rebuilds the activity as a configuration change would; idle lets the fragment manager
        // restore its fragments.
        controller.recreate();
        V10Start.idle();
        // After recreation the restored introduction is looked up among the fragments, and its
        // text must equal the text read before.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CheckInIntroFragment) {
                assertEquals(text, ((TextView) fragment.requireView().findViewById(R.id.v10_message)).getText().toString());
                return;
            }
        }
        // Reached only when no CheckInIntroFragment survived the recreation.
        throw new AssertionError("the introduction is gone");
    }

    @Test
    public void aPushIsListedAsANotificationAndOpensItsMessage() {
        MainActivity main = V10Start.startMainLoggedIn();
        // Delivers a push with a message id, title and body as the push handler receives it; once
        // it is stored, the profile tab's badge appears.
        PushTestSupport.receive(Map.of("messageId", "m-7", "title", "News", "message", "A new book"));
        V10Start.await(() -> main.provideBottomNavigation().getBadge(ir.privazo.generics.base.MservicesActivity.PROFILE) != null);

        ProfileFragment profile = V10Start.profileTab(main);
        ImageView bell = V10Start.row(profile, ProfileRowId.HEADER).findViewById(R.id.notification);
        // The header's bell is checked by the drawable resource it was made from.
        assertEquals("the bell marks the unseen notification", R.drawable.ic_profile_notification_badge, shadowOf(bell.getDrawable()).getCreatedFromResId());
        bell.performClick();
        MyNotificationsFragment list = (MyNotificationsFragment) V10Start.shown(main);
        // Waits for the list to load the one stored notification.
        V10Start.await(() -> list.items.size() == 1);
        ListView rows = list.listView;
        // A ListView makes no child rows until it is measured and laid out; 1080 by 1920 gives
        // room for the row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        View row = rows.getChildAt(0);
        assertEquals("News", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        // An unseen notification's title is shown in bold.
        assertEquals(Typeface.BOLD, ((TextView) row.findViewById(android.R.id.text1)).getTypeface().getStyle());
        row.performClick();
        assertTrue(V10Start.shown(main) instanceof WebViewContentFragment);
        // Opening the row marks the stored notification seen, and with nothing unseen left the
        // profile badge is removed.
        assertTrue(main.repository.dbRepository.getNotification(((NewNotificationWrapper) list.items.get(0)).getId()).isSeen());
        assertEquals(null, main.provideBottomNavigation().getBadge(ir.privazo.generics.base.MservicesActivity.PROFILE));
    }

}
