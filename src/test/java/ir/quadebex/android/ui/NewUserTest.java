/*
 * Drives the app from the splash screen into MainActivity under Robolectric against a backend
 * started per test, covering log-in from the library tab, settings after a signed-out start,
 * push-token handling, the shop web view's JavaScript bridge for pay and purchase, deep links to
 * own and foreign hosts, cookies, and the account toolbar's contrast. Unlike the harness, all Rx
 * schedulers run inline and only the main looper is drained, with no services or TestScheduler. A
 * test calls signIn() or not, then start(), which builds the splash, follows its started intent
 * into MainActivity and collects what that screen started; tearDown destroys the screen before
 * stopping the backend.
 */
package ir.quadebex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import ir.quadebex.android.R;
import ir.quadebex.android.TestSupport;
import ir.quadebex.android.injection.provider.RetrofitServiceProvider;
import ir.quadebex.android.injection.provider.SharedPreferenceProvider;
import ir.quadebex.android.ui.activity.MainActivity;
import ir.quadebex.android.ui.activity.RegisterationActivity;
import ir.quadebex.android.ui.activity.SplashScreenActivity;
import ir.quadebex.android.util.UserSharedData;
import ir.quadebex.backend.BackendServer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import w8.WebViewFragment;

/**
 * Version 3.7 as a new user meets it: the start from the launcher, the library's log-in, the web
 * tabs and their page's calls (pay, purchase), deep links and the account page.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserTest {

    private BackendServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Computation work also runs on the trampoline here, since these tests move no Rx clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        server = TestSupport.startBackend();
        TestSupport.freshDatabase();
    }

    @After
    public void tearDown() {
        // The main screen leaves with the test: a frame it still had due ran in the next test's
        // setup, before that test's application was made.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        TestSupport.letMessagesTimeOut();
        TestSupport.stopBackend(server);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Only the main looper is drained; no other looper or worker thread is waited for.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tests needing a signed-in user call this before start(); the log-in and signed-out tests
     * leave it out, so the app starts with no user.
     */
    private static void signIn() {
        TestSupport.logIn(new SharedPreferenceProvider());
        new UserSharedData(RuntimeEnvironment.getApplication()).setUserIsLogin(true);
    }

    /**
     * Starts the app from its launcher with the given intent and opens the main screen it leads to.
     *
     * @return the data of the activities the main screen started meanwhile
     */
    private List<String> start(Intent launch) {
        // The launch intent, ACTION_MAIN or ACTION_VIEW with a deep link, goes to the splash;
        // whatever intent the splash starts next is then built as MainActivity, keeping its data
        // and extras.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        idle();
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        main = controller.get();
        idle();
        List<String> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            started.add(next.getAction() + " " + next.getDataString());
        }
        return started;
    }

    private void start() {
        start(new Intent(Intent.ACTION_MAIN));
    }

    /** Signed out: the library tab's log-in button opens the registration screen. */
    private RegisterationActivity openRegistrationFromTheLibrary() {
        // Runs signed out, since it never calls signIn, so the library tab shows the warning
        // button whose label must be the library_login string.
        start();
        main.showLibraryTab();
        idle();
        TextView logIn = main.findViewById(R.id.warning_button);
        assertEquals(main.getString(R.string.library_login), logIn.getText().toString());
        logIn.performClick();
        idle();
        // The registration screen is built from the intent the button started; its
        // signUpFragmentLoginButton is tapped before it is returned.
        RegisterationActivity registration = Robolectric.buildActivity(RegisterationActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        tap(registration, R.id.signUpFragmentLoginButton);
        return registration;
    }

    private static void tap(android.app.Activity activity, int view) {
        // Each click is followed by idle() so the handler's posted work runs before the next step.
        activity.findViewById(view).performClick();
        idle();
    }

    private static void type(android.app.Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
        idle();
    }

    /** The page's bridge ("Android") of the first web tab, the shop. */
    private WebViewFragment.WebAppInterface shopPage() {
        // The first WebViewFragment in the fragment manager's order is taken as the shop; the
        // object its WebView registered under "Android" is cast to the bridge type so tests call
        // pay and purchase directly.
        return (WebViewFragment.WebAppInterface) shadowOf(webViews().get(0)).getJavascriptInterface("Android");
    }

    private List<WebView> webViews() {
        List<WebView> views = new ArrayList<>();
        // getFragments lists only fragments currently added, and requireView throws for one whose
        // view is not created.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WebViewFragment) {
                views.add(fragment.requireView().findViewById(R.id.web_view));
            }
        }
        return views;
    }

    private static void collectShownTexts(View view, List<String> out) {
        // Collects the text of every shown TextView in tree order, parents before their children.
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectShownTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static boolean logged(String tag, String text) {
        // Reads the log Robolectric captured for the tag and matches any message containing the
        // text, not only an equal one.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void afterLoggingInFromTheLibraryTheLibraryShowsTheUsersBooks() {
        RegisterationActivity registration = openRegistrationFromTheLibrary();
        // The main screen is paused and stopped while the registration screen covers it, then
        // restart().resume() brings it back, so the assertions below see what it shows on
        // returning.
        controller.pause().stop();
        // The steps follow the form's order: email, loginButtonLogin, then password and
        // submitLogin; the registration screen finishing is taken as the log-in having succeeded.
        type(registration, R.id.email_edit_text, TestSupport.DEMO_EMAIL);
        tap(registration, R.id.loginButtonLogin);
        type(registration, R.id.password_edit_text, TestSupport.DEMO_PASSWORD);
        tap(registration, R.id.submitLogin);
        assertTrue(registration.isFinishing());

        controller.restart().resume();
        idle();
        RecyclerView purchased = main.findViewById(R.id.division_list);
        // An item count above zero shows the list has data, and the hidden warning layout shows
        // the sign-in prompt is gone.
        assertTrue("the purchased books are shown", purchased.getAdapter().getItemCount() > 0);
        assertFalse(main.findViewById(R.id.warning_layout).isShown());
    }

    @Test
    public void aSignedOutStartShowsNoSettingsErrorOverTheShop() {
        start();
        List<String> texts = new ArrayList<>();
        collectShownTexts(main.getWindow().getDecorView(), texts);
        // A signed-out start must not show the settings_load_failed text anywhere in the shown
        // view tree.
        assertFalse(texts.contains(main.getString(R.string.settings_load_failed)));

        main.showSettingsTab();
        idle();
        // With no user settings, the storage radio group must still have storage_internal checked.
        assertEquals(R.id.storage_internal, ((RadioGroup) main.findViewById(R.id.storage_group)).getCheckedRadioButtonId());
    }

    @Test
    public void atStartTheFcmTokenIsStoredSentAndHandedToThePushSdk() throws Exception {
        start();
        // getResult throws if the token task has not completed, so this also requires start() to
        // have finished fetching the token.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertFalse(token.isEmpty());
        assertEquals(token, new SharedPreferenceProvider().getFcmToken());
        assertTrue(logged("AppMetricaPush", "push token handed"));

        List<String> sent = new ArrayList<>();
        // newBuilder copies the app client's interceptors and the added one runs after them, so it
        // records the push-token header as the app's interceptors left it.
        OkHttpClient client = new RetrofitServiceProvider(new SharedPreferenceProvider()).getOkHttpClient().newBuilder()
                .addInterceptor(chain -> {
                    sent.add(chain.request().header("push-token"));
                    return chain.proceed(chain.request());
                }).build();
        // One request is executed and its response closed; sent.get(0) is that request's header,
        // or null if no interceptor set it.
        client.newCall(new Request.Builder().url("https://www.audiobook.example/api/settings/app").build()).execute().close();
        assertEquals(token, sent.get(0));
    }

    @Test
    public void theGoogleSignInScreenTheLogInStartsIsDeclared() {
        RegisterationActivity registration = openRegistrationFromTheLibrary();
        tap(registration, R.id.googleLogin);
        // The result wrapper's intent field is the started intent; a non-null resolveActivity
        // means the manifest declares an activity that handles it.
        Intent signIn = shadowOf(registration).getNextStartedActivityForResult().intent;
        assertNotNull(registration.getPackageManager().resolveActivity(signIn, 0));
    }

    @Test
    public void payOpensTheCheckoutWithATicketHoldingTheTokenResponse() {
        signIn();
        start();
        shopPage().pay("book/101");
        idle();
        String checkout = shadowOf(main).getNextStartedActivity().getDataString();
        assertTrue(checkout.startsWith("https://www.shop.example/auth-redirect/?clientId=YOUR_CLIENT_ID&url=/app-checkout/book/101&ticket="));
        // The ticket is everything after "&ticket=", whose 8 characters are skipped; it is
        // URL-safe Base64 that must decode as UTF-8 into a JSON object.
        String ticket = new String(Base64.decode(checkout.substring(checkout.indexOf("&ticket=") + 8), Base64.URL_SAFE),
                StandardCharsets.UTF_8);
        JsonObject json = JsonParser.parseString(ticket).getAsJsonObject();
        assertEquals("YOUR_NEW_CLIENT_ID", json.get("identityClientId").getAsString());
        assertEquals("137", json.get("navaarVersionCode").getAsString());
        // The stored token carries a "Bearer " prefix that the ticket's access_token lacks, so the
        // prefix is added back before comparing.
        assertEquals(new SharedPreferenceProvider().getToken(), "Bearer " + json.get("access_token").getAsString());
        assertFalse(json.get("refresh_token").getAsString().isEmpty());
    }

    @Test
    public void aLinkToAnotherHostOpensOutsideTheAppWithoutTheToken() {
        signIn();
        String foreign = "https://other.example/x";
        // A VIEW link to a foreign host must come back among the activities MainActivity started,
        // and no web tab may have loaded it.
        assertTrue(start(new Intent(Intent.ACTION_VIEW, Uri.parse(foreign))).contains(Intent.ACTION_VIEW + " " + foreign));
        for (WebView page : webViews()) {
            assertNotEquals(foreign, shadowOf(page).getLastLoadedUrl());
        }

        String own = "https://www.audiobook-store.example/webview/book/101";
        // A link on the shop's own host must instead load in the first web tab; the second
        // argument is passed empty.
        main.handleDeepLink(own, "");
        idle();
        assertEquals(own, shadowOf(webViews().get(0)).getLastLoadedUrl());
    }

    @Test
    public void theTokenCookieStaysWithTheShopWhenTheUserFollowsALinkToAnotherSite() {
        signIn();
        start();
        WebView page = webViews().get(0);
        String own = shadowOf(page).getLastLoadedUrl();
        String foreign = "https://other.example/x";
        page.loadUrl(foreign);
        // The shadow WebView only records loadUrl, so onPageFinished is called by hand for the
        // foreign URL to let the app's client act on that navigation.
        shadowOf(page).getWebViewClient().onPageFinished(page, foreign);
        // The cookie must remain set for the first URL the shop loaded and be absent for the
        // foreign one.
        assertNotNull(CookieManager.getInstance().getCookie(own));
        assertNull(CookieManager.getInstance().getCookie(foreign));
    }

    @Test
    public void aPurchaseWaitsForTheStoreSetupAndNothingIsBought() {
        signIn();
        start();
        // A store app is installed (under the name the code gives it), but its billing can't be set up here.
        PackageInfo store = new PackageInfo();
        store.packageName = "";
        // installPackage makes the package manager report the package as installed before the
        // purchase call.
        shadowOf(main.getPackageManager()).installPackage(store);
        shopPage().purchase("book-101", "payload");
        idle();
        // Setup must have begun, while no purchase-finished event was logged and no activity was
        // started.
        assertTrue(logged("AppMetrica", "X_Store_startSetup"));
        assertFalse("no purchase was started", logged("AppMetrica", "X_Store_onIabPurchaseFinished"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theAccountPagesTitleIsReadableOnTheToolbar() {
        start();
        main.showSettingsTab();
        idle();
        TextView title = main.findViewById(R.id.toolbar_title);
        int background = ((ColorDrawable) main.findViewById(R.id.toolbar).getBackground()).getColor();
        assertTrue(title.isShown());
        // 4.5:1 is the usual minimum contrast for normal text; calculateContrast throws unless the
        // background is opaque, so the toolbar's ColorDrawable must carry no alpha.
        assertTrue(ColorUtils.calculateContrast(title.getCurrentTextColor(), background) >= 4.5);
    }
}
