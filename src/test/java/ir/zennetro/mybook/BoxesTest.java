/*
 * Feeds Destination JSON to MainActivity.actOnBoxClickedWithRefId and checks the outcome of each
 * type. The checks are which fragment ends on top, tab switches for type 11, intents that leave
 * the app, a false return for an unknown type, and a register sheet for a signed-out user. Within
 * a test, the boxes run in sequence on one activity, so each screen opens over the previous one.
 * The backend is started before each test and stopped after it.
 */
package ir.zennetro.mybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ir.privazo.features.search.main.SearchFragment;
import ir.privazo.generalwebview.GeneralWebViewFragment;
import ir.privazo.generics.base.MservicesActivity;
import ir.privazo.library.fragment.library.LibraryFragment;
import ir.privazo.register.bottomSheet.RegisterBottomSheet;
import ir.quadebex.backend.BackendServer;
import ir.zennetro.mybook.comments.fragments.CommentsPagerFragment;
import ir.zennetro.mybook.fragments.ExternalUrlFragment;
import ir.zennetro.mybook.fragments.ProfileFragment;
import ir.zennetro.mybook.fragments.QuoteListFragment;
import ir.zennetro.mybook.fragments.SubscriptionFirstPageFragment;
import ir.zennetro.mybook.fragments.WebViewContentFragment;
import ir.zennetro.mybook.fragments.bookDetails.HorizontalBookDetailsFragment;
import ir.zennetro.mybook.fragments.checkin.CheckInIntroFragment;
import ir.zennetro.mybook.fragments.webViewsAnalytics.WebViewAnalyticsFragment;
import ir.zennetro.mybook.invitation.main.InvitationFragment;
import ir.zennetro.mybook.rooyesh.RooyeshIntroFragment;
import ir.zennetro.mybook.tablayout.TempBookListFragment;
import ir.zennetro.mybook.transaction.TransactionFragment;
import ir.privazo.generalwebview.article.ArticleFragment;
import unnamed.Destination;

/** MainActivity.actOnBoxClicked: each destination type the code names goes where it leads. */
@RunWith(RobolectricTestRunner.class)
public class BoxesTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = V10Start.startBackend();
        V10Start.providePlayerService();
    }

    @After
    public void tearDown() {
        V10Start.stop(server);
    }

    /**
     * No validation is done here: a missing or unknown type reaches MainActivity just as Gson
     * parsed it.
     */
    private static Destination box(String json) {
        return new Gson().fromJson(json, Destination.class);
    }

    /** The box's screen comes on top of the stack; back returns to where it was. */
    private static void opens(MainActivity main, String json, Class<? extends Fragment> screen) {
        // The ref id is always null in these tests. A true return only means the type was handled,
        // so the shown fragment is checked separately.
        assertTrue(json, main.actOnBoxClickedWithRefId(box(json), null));
        // Letting the clock run 200 ms, rather than only idling, also runs work the transaction
        // posts with a delay.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Fragment shown = V10Start.shown(main);
        assertTrue(json + " showed " + shown, screen.isInstance(shown));
    }

    @Test
    public void eachScreenBoxOpensItsScreen() {
        MainActivity main = V10Start.startMainLoggedIn();
        opens(main, "{\"type\":1,\"book\":{\"id\":101,\"title\":\"The Little Prince\"}}", HorizontalBookDetailsFragment.class);
        opens(main, "{\"type\":2,\"pageTitle\":\"Fiction\",\"filters\":{\"refId\":\"1\"}}", TempBookListFragment.class);
        // Type 3 with openWith 2 stays in the app as GeneralWebViewFragment. Without openWith, the
        // later type 3 box starts an external intent with the URL as data.
        opens(main, "{\"type\":3,\"urlConfig\":{\"url\":\"https://blog.bookapp.example/a\",\"openWith\":2}}", GeneralWebViewFragment.class);
        opens(main, "{\"type\":4,\"pageTitle\":\"News\",\"message\":\"<p>hi</p>\"}", WebViewContentFragment.class);
        opens(main, "{\"type\":8,\"urlConfig\":{\"url\":\"https://translate.bookapp.example\"}}", ExternalUrlFragment.class);
        opens(main, "{\"type\":9}", CheckInIntroFragment.class);
        // Type 12 with only a bookId reaches the same details screen as type 1 with a book object.
        opens(main, "{\"type\":12,\"bookId\":102}", HorizontalBookDetailsFragment.class);
        opens(main, "{\"type\":15}", RooyeshIntroFragment.class);
        opens(main, "{\"type\":17}", WebViewAnalyticsFragment.class);
        opens(main, "{\"type\":19}", InvitationFragment.class);
        opens(main, "{\"type\":20}", CommentsPagerFragment.class);
        opens(main, "{\"type\":23}", TransactionFragment.class);
        opens(main, "{\"type\":25}", QuoteListFragment.class);
        opens(main, "{\"type\":1000,\"article\":{\"route\":\"r\"}}", ArticleFragment.class);
    }

    @Test
    public void tabBoxesSwitchTabsAndOtherBoxesLeaveTheApp() {
        MainActivity main = V10Start.startMainLoggedIn();
        // navigationPage values 5, 4, 1 and 3 are expected to select the profile, library,
        // subscription and search tabs. For 1, the selected item is also checked as INFINITY.
        opens(main, "{\"type\":11,\"navigationPage\":5}", ProfileFragment.class);
        opens(main, "{\"type\":11,\"navigationPage\":4}", LibraryFragment.class);
        opens(main, "{\"type\":11,\"navigationPage\":1}", SubscriptionFirstPageFragment.class);
        assertEquals(MservicesActivity.INFINITY, main.provideBottomNavigation().getSelectedItemId());
        opens(main, "{\"type\":11,\"navigationPage\":3}", SearchFragment.class);

        Fragment before = V10Start.shown(main);
        // Types 5 and 7 are accepted but leave the shown fragment unchanged, which assertSame
        // checks by identity.
        assertTrue(main.actOnBoxClickedWithRefId(box("{\"type\":5}"), null));
        assertTrue(main.actOnBoxClickedWithRefId(box("{\"type\":7}"), null));
        assertSame(before, V10Start.shown(main));
        // A false return is how an unhandled type is reported.
        assertFalse("an unknown type is refused", main.actOnBoxClickedWithRefId(box("{\"type\":99}"), null));

        // Type 21 starts the system's notification settings for the app.
        assertTrue(main.actOnBoxClickedWithRefId(box("{\"type\":21}"), null));
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertTrue(main.actOnBoxClickedWithRefId(box("{\"type\":3,\"urlConfig\":{\"url\":\"https://blog.bookapp.example/a\"}}"), null));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals("https://blog.bookapp.example/a", web.getDataString());
        // Only the true return is checked for type 24.
        assertTrue(main.actOnBoxClickedWithRefId(box("{\"type\":24}"), null));
    }

    @Test
    public void boxesForTheUsersOwnPagesAskASignedOutUserToLogIn() {
        // startMain, unlike startMainLoggedIn, leaves the user signed out.
        MainActivity main = V10Start.startMain();
        Fragment before = V10Start.shown(main);
        // Type 20 opens comments when signed in. Here it still returns true but adds a
        // RegisterBottomSheet, keeping the top fragment and starting no activity.
        assertTrue(main.actOnBoxClickedWithRefId(box("{\"type\":20}"), null));
        V10Start.idle();
        assertSame(before, V10Start.shown(main));
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RegisterBottomSheet));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
