/*
 * Checks the infinity tab's subscription page with Robolectric: the subscription check it starts,
 * the plans list that leads to a payment web page, the footer that offers the plans once they
 * scroll away, the quick links to a genre, and the action bar's shortcuts. setUp starts the
 * backend, registers the player binder and installs a synchronous WorkManager. tearDown stops the
 * backend and undoes the Rx hooks. Tests reach screens through V10Start, poll asynchronously
 * filled adapters with await, and measure and lay out ListViews by hand so that their rows exist
 * as views to search and click.
 */
package ir.zennetro.mybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ir.privazo.features.search.main.SearchFragment;
import ir.privazo.generics.base.MservicesActivity;
import ir.privazo.subscription.SubsCheckService;
import ir.quadebex.android.R;
import ir.quadebex.android.TestSupport;
import ir.quadebex.backend.BackendServer;
import ir.zennetro.mybook.fragments.CategoryListFragment;
import ir.zennetro.mybook.fragments.SubscriptionFirstPageFragment;
import ir.zennetro.mybook.fragments.WebViewFragment;
import ir.zennetro.mybook.tablayout.TempBookListFragment;
import unnamed.BookListItem;
import unnamed.QuickLink;
import unnamed.SubscriptionRow;

/** The infinity tab: its subscription check, its plans (a payment page that pays nothing), categories and search. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionPageTest {
    /**
     * Created fresh for each test in setUp and passed to the admin calls that change users and
     * subscriptions.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = V10Start.startBackend();
        V10Start.providePlayerService();
        // Installs the synchronous test WorkManager, so work queued by the subscription check runs
        // in line and can be read back at once.
        V10Start.initWorkManager();
    }

    @After
    public void tearDown() {
        V10Start.stop(server);
    }

    /**
     * Depth-first search that checks a view before its children and answers the first TextView
     * whose text equals the given text exactly, or null when none matches.
     */
    private static TextView rowWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = rowWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theTabChecksTheSubscriptionAndAPlanOpensItsPaymentPage() throws Exception {
        MainActivity main = V10Start.startMainAsNewUser(server);
        SubscriptionFirstPageFragment page = (SubscriptionFirstPageFragment) V10Start.shown(main);

        // startedService drains the application's queue of started services until it meets
        // SubsCheckService, so any other service starts are discarded.
        Intent check = V10Start.startedService(SubsCheckService.class);
        assertNotNull("the subscription check was started", check);
        // The check is run with the intent the page started, flags 0 and start id 1; the next
        // lines read the one-time keep-update work it queues.
        Robolectric.buildService(SubsCheckService.class, check).create().startCommand(0, 1);
        List<WorkInfo> keepUpdate = WorkManager.getInstance(main).getWorkInfosForUniqueWork("TG_KeepUpdate_OneTimeWorker").get();
        // Exactly one entry under the unique name shows the check queued the keep-update once.
        assertEquals(1, keepUpdate.size());

        assertNotNull("a user without a subscription is offered one", page.requireView().findViewById(R.id.fabBuySubscription));
        ListView list = page.listView;
        // The plans adapter is filled asynchronously, so the list is polled until it has rows
        // before being laid out.
        V10Start.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // measure(0, 0) passes UNSPECIFIED in both directions; the 4000-pixel layout is tall
        // enough that every plan row gets a view rowWithText can find.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        TextView plan = rowWithText(list, "One month");
        assertNotNull(plan);
        plan.performClick();
        WebViewFragment payment = (WebViewFragment) V10Start.shown(main);
        // The shadow WebView records the last URL loaded, which shows where the plan led without
        // any network page being rendered.
        String url = shadowOf((WebView) payment.requireView().findViewById(R.id.v10_web)).getLastLoadedUrl();
        assertTrue(url, url.contains("/pay/"));

        // leaving the payment page unpaid: the page loads its state again, and there is no subscription
        main.getOnBackPressedDispatcher().onBackPressed();
        V10Start.idle();
        assertTrue(V10Start.shown(main) instanceof SubscriptionFirstPageFragment);
        assertFalse(main.commonServiceProxy.isSubscriptionStateChanged());
        // A remaining time of 0 confirms that leaving the payment page granted no subscription.
        assertEquals(0L, main.commonServiceProxy.getAccountInfo().subscriptionRemainingTime);
    }

    @Test
    public void thePlansFooterSlidesInOnceThePlansRowIsScrolledAwayAndLeadsToThePlans() throws Exception {
        MainActivity main = V10Start.startMainAsNewUser(server);
        SubscriptionFirstPageFragment page = (SubscriptionFirstPageFragment) V10Start.shown(main);
        ListView list = page.listView;
        // More than two rows are needed so that position 2 exists for setSelection below.
        V10Start.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        ViewGroup root = (ViewGroup) page.requireView();
        // The footer is taken as the root's last child, so the test depends on it staying last in
        // the page's layout.
        View footer = root.getChildAt(root.getChildCount() - 1);
        layOut(list);
        // With the plans row on screen, the footer starts INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, footer.getVisibility());
        // Selecting position 2 and laying out again in the 150-pixel window scrolls the first rows
        // out of view; the idle then runs whatever the page posted in response.
        list.setSelection(2);
        layOut(list);
        V10Start.idle();
        assertEquals(View.VISIBLE, footer.getVisibility());
        footer.findViewById(R.id.fabBuySubscription).performClick();
        WebViewFragment payment = (WebViewFragment) V10Start.shown(main);
        String url = shadowOf((WebView) payment.requireView().findViewById(R.id.v10_web)).getLastLoadedUrl();
        assertTrue(url, url.contains("/pay/"));
    }

    @Test
    public void theSubscriptionCheckBringsTheServersSubscriptionToThePageAndTheProfile() throws Exception {
        MainActivity main = V10Start.startMainAsNewUser(server);
        // The new user starts with 0 remaining days on the profile tab.
        assertEquals(0, V10Start.profileTab(main).subscriptionStateFor(new SubscriptionRow()).remainingDays);
        // The admin call grants 30 days on the server side only; the app learns of it only when
        // the check below runs.
        TestSupport.admin(server, "_admin/subscription", "{\"user\":\"new@bookapp.example\",\"days\":30}");
        // Built without an intent here, unlike the first test, which ran the intent the page had
        // started.
        Robolectric.buildService(SubsCheckService.class).create().startCommand(0, 1);
        // Polls until the account info the proxy holds shows the granted time, so the profile
        // reads 30 days afterwards.
        V10Start.await(() -> main.commonServiceProxy.getAccountInfo().subscriptionRemainingTime > 0);
        assertEquals(30, V10Start.profileTab(main).subscriptionStateFor(new SubscriptionRow()).remainingDays);
        // Switching back to the infinity tab rebuilds the page from the updated account, which
        // must no longer offer the purchase button.
        main.provideBottomNavigation().setSelectedItemId(MservicesActivity.INFINITY);
        assertNull("a subscriber is offered no subscription", V10Start.shown(main).requireView().findViewById(R.id.fabBuySubscription));
    }

    @Test
    public void aQuickLinkToAGenreListsOnlyThatGenresBooks() {
        MainActivity main = V10Start.startMain();
        main.findViewById(R.id.categoryButton).performClick();
        ListView links = V10Start.shown(main).requireView().findViewById(R.id.v10_list);
        // Three quick links are expected from the seed data before one is chosen.
        V10Start.await(() -> links.getCount() == 3);
        for (int i = 0; i < links.getCount(); i++) {
            // performItemClick is given a null view, position i and id i; only the link titled
            // Science is clicked.
            if ("Science".equals(((QuickLink) links.getItemAtPosition(i)).title)) links.performItemClick(null, i, i);
        }
        ListView books = ((TempBookListFragment) V10Start.shown(main)).requireView().findViewById(R.id.v10_list);
        V10Start.await(() -> books.getCount() > 0);
        // Exactly one book must be listed, showing the genre filter applied and not just some
        // books loaded.
        assertEquals(1, books.getCount());
        assertEquals("A Short History of Time", ((BookListItem) books.getItemAtPosition(0)).book.getTitle());
    }

    /** A short list, so that its first row can scroll out of view. */
    private static void layOut(ListView list) {
        // Exact 1080 by 150 specs give the list a short height, so scrolling to position 2 pushes
        // the first row fully out of view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 150);
    }

    @Test
    public void aSubscribersTabOffersNoSubscriptionAndItsActionBarOpensTheCategoriesAndTheSearch() {
        // The seed's demo user already has a subscription, unlike the new user in the earlier
        // tests.
        MainActivity main = V10Start.startMainLoggedIn();
        assertTrue(main.commonServiceProxy.getAccountInfo().subscriptionRemainingTime > 0);
        assertNull(V10Start.shown(main).requireView().findViewById(R.id.fabBuySubscription));
        main.findViewById(R.id.categoryButton).performClick();
        assertTrue(V10Start.shown(main) instanceof CategoryListFragment);
        // Back returns to the tab so that the search bar below is tapped from the subscription
        // page and not from the categories.
        main.getOnBackPressedDispatcher().onBackPressed();
        V10Start.idle();
        main.findViewById(R.id.searchBar).performClick();
        assertTrue(V10Start.shown(main) instanceof SearchFragment);
    }
}
