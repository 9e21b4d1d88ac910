/*
 * Checks that starting a purchase, a gift or a subscription from the main screen only loads the
 * server's payment page and changes nothing on the server. It also checks how the page's
 * MarketPurchase script bridge behaves with and without the market package installed. paymentPage
 * asserts that the shown fragment is a WebViewFragment whose last URL holds "/pay/". askForTheBook
 * asks the api for a book's download info and returns what the callback stored.
 * MarketBillingService keeps static purchase state, so tearDown resets it before the server stops.
 */
package ir.zennetro.mybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ir.privazo.dataprovider.data.BookWrapper;
import ir.quadebex.android.R;
import ir.quadebex.backend.BackendServer;
import ir.zennetro.market.MarketBillingService;
import ir.zennetro.mybook.fragments.WebViewFragment;
import unnamed.Destination;
import unnamed.PaymentRequest;
import unnamed.PurchaseRequest;
import unnamed.ResponseCallback;

/**
 * Buying, giving and subscribing go to the server's payment page, and nothing is paid by opening it;
 * with the market installed, the page's in-app purchase goes through the market, which pays nothing
 * unless a test sets it.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * A destination of type 10 whose purchase item names the subscription_1m product; both market
     * tests open the payment page with it.
     */
    private static final String PLAN = "{\"type\":10,\"purchaseItem\":{\"value\":1,\"id\":1,\"productId\":\"subscription_1m\"}}";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = V10Start.startBackend();
        V10Start.providePlayerService();
    }

    @After
    public void tearDown() {
        // setPurchased leaves static state in MarketBillingService that would otherwise reach the
        // next test.
        MarketBillingService.reset();
        V10Start.stop(server);
    }

    private static WebView paymentPage(MainActivity main) {
        WebViewFragment page = (WebViewFragment) V10Start.shown(main);
        WebView web = page.requireView().findViewById(R.id.v10_web);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("/pay/"));
        return web;
    }

    /** What the server answers when the user asks for the book's file: a download only for a book the user may have. */
    private static PaymentRequest askForTheBook(MainActivity main, int bookId) {
        // A one-slot array lets the anonymous callback hand back its answer; answer[0] is read
        // right after the call, so the method returns null unless the api calls back before
        // returning.
        PaymentRequest[] answer = new PaymentRequest[1];
        main.repository.api.requestBookDownloadInfo(new PurchaseRequest("", 1, bookId, null, true, false, 0), false,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        answer[0] = (PaymentRequest) response;
                    }

                    @Override
                    public void onError(String message) {
                        // An error answer fails the test at once instead of leaving a null answer.
                        throw new AssertionError(message);
                    }
                });
        return answer[0];
    }

    @Test
    public void buyingGivingAndSubscribingOpenThePaymentPageAndPayNothing() throws Exception {
        MainActivity main = V10Start.startMainAsNewUser(server);
        // A destination of the same type 10, for item id 103, the book whose file is asked for at
        // the end.
        main.actOnBoxClicked(new Gson().fromJson("{\"type\":10,\"purchaseItem\":{\"value\":2,\"id\":103}}", Destination.class));
        paymentPage(main);
        // Back leaves each payment page unpaid before the next action opens another.
        main.getOnBackPressedDispatcher().onBackPressed();

        BookWrapper book = new Gson().fromJson("{\"id\":103,\"refId\":\"103\",\"title\":\"Book 103\"}", BookWrapper.class);
        main.giftBook(book);
        paymentPage(main);
        main.getOnBackPressedDispatcher().onBackPressed();

        main.startSubscription(false, null);
        paymentPage(main);
        main.getOnBackPressedDispatcher().onBackPressed();
        V10Start.idle();

        // the payment pages were left unpaid: the book's file is still refused, and there is no subscription
        PaymentRequest answer = askForTheBook(main, 103);
        // A payment URL in place of a file means book 103 is still not the user's.
        assertTrue(answer.paymentUrl != null && answer.paymentUrl.contains("/pay/"));
        // A remaining time of zero shows that no subscription was made.
        assertEquals(0L, main.commonServiceProxy.getAccountInfo().subscriptionRemainingTime);
    }

    @Test
    public void withTheMarketThePaymentPagesInAppPurchaseIsPaidOnlyWhenTheMarketSaysSo() throws Exception {
        PackageInfo market = new PackageInfo();
        market.packageName = MarketBillingService.PACKAGE;
        // Installing a package under the market's name is what the main screen started next finds;
        // it has to come before startMainAsNewUser for both checks below to hold.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(market);
        MainActivity main = V10Start.startMainAsNewUser(server);
        assertTrue(main.isIabProviderInstalled() && main.isIabInitialized());

        main.actOnBoxClicked(new Gson().fromJson(PLAN, Destination.class));
        WebView page = paymentPage(main);
        // The object the page would call through its MarketPurchase interface; the test calls
        // purchase on it directly.
        WebViewFragment.MarketPurchase script = (WebViewFragment.MarketPurchase) shadowOf(page).getJavascriptInterface("MarketPurchase");

        // With no purchase set, the market fails: the failure message is shown and no script is
        // evaluated back in the page.
        script.purchase("subscription_1m", "order-1");
        V10Start.idle();
        assertTrue(V10Start.messages(main).contains(main.getString(R.string.purchase_market_failed)));
        assertNull("the page heard of no purchase", shadowOf(page).getLastEvaluatedJavascript());

        MarketBillingService.setPurchased("subscription_1m", "token-1");
        // After setPurchased, the same call reports back to the page through onMarketPurchase,
        // with the product id and the token.
        script.purchase("subscription_1m", "order-1");
        V10Start.idle();
        assertEquals("onMarketPurchase(\"subscription_1m\",\"token-1\")", shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void withoutTheMarketNoInAppPurchaseRuns() throws Exception {
        MainActivity main = V10Start.startMainAsNewUser(server);
        assertTrue(!main.isIabProviderInstalled() && !main.isIabInitialized());
        // The purchase is set in advance, yet without the market package nothing is evaluated in
        // the page, so the script's purchase needs the market to be installed.
        MarketBillingService.setPurchased("subscription_1m", "token-1");
        main.actOnBoxClicked(new Gson().fromJson(PLAN, Destination.class));
        WebView page = paymentPage(main);
        ((WebViewFragment.MarketPurchase) shadowOf(page).getJavascriptInterface("MarketPurchase")).purchase("subscription_1m", "order-1");
        V10Start.idle();
        assertNull(shadowOf(page).getLastEvaluatedJavascript());
    }
}
