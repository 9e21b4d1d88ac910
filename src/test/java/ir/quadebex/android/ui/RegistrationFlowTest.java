/*
 * Walks the registration activity's navigation graph as a user would, against a backend started
 * for each test. It covers sign-up by phone, log-in by one-time code, e-mail and password,
 * password reset, Google sign-in and the terms pages. Afterwards it asks the backend's admin
 * endpoints what was recorded, such as pending codes, accounts and reset requests. It also checks
 * what the app kept: the User row, the tokens, the login flag and the login events. setUp swaps
 * RxJava's schedulers for trampoline so requests finish inside each tap, and registers the test on
 * the default EventBus. The type and tap helpers idle the main looper after acting, and screen()
 * reads the current navigation destination.
 */
package ir.quadebex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import c8.AuthentificationInteractor;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import ir.quadebex.android.R;
import ir.quadebex.android.TestSupport;
import ir.quadebex.android.TestSupport.Answer;
import ir.quadebex.android.db.AppDatabase;
import ir.quadebex.android.event.library.UserLoginReloadEvent;
import ir.quadebex.android.injection.provider.AuthentificationProvider;
import ir.quadebex.android.injection.provider.RetrofitServiceIdentityProvider;
import ir.quadebex.android.injection.provider.SharedPreferenceProvider;
import ir.quadebex.android.model.pojo.user.User;
import ir.quadebex.android.ui.activity.RegisterationActivity;
import ir.quadebex.android.ui.views.message.NewSnackMessage;
import ir.quadebex.android.util.KeyClass;
import ir.quadebex.android.util.UserSharedData;
import ir.quadebex.backend.BackendServer;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The registration flow as a user goes through it: RegisterationActivity and its fragments, with
 * the app's own Dagger graph, against the stand-in backend (stubs/backend).
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationFlowTest {

    /**
     * A number the backend has no account for, so signing up with it creates one.
     */
    private static final String NEW_PHONE = "09121112233";
    /**
     * The phone of the demo account: a one-time code sent to it signs in the demo e-mail user.
     */
    private static final String DEMO_PHONE = "09120000000";

    private BackendServer server;
    private AppDatabase database;
    /**
     * Filled by onLogin; assertSignedIn expects exactly one event and assertSignedOut none.
     */
    private final List<UserLoginReloadEvent> logins = new ArrayList<>();
    private RegisterationActivity activity;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        server = TestSupport.startBackend();
        database = TestSupport.freshDatabase();
        // Lets onLogin receive login events; tearDown unregisters so this instance stops receiving
        // them after the test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        TestSupport.letMessagesTimeOut();
        EventBus.getDefault().unregister(this);
        TestSupport.stopBackend(server);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * The default POSTING mode delivers on the posting thread, so with trampoline schedulers the
     * event is in the list by the time the tap that caused it returns.
     */
    @Subscribe
    public void onLogin(UserLoginReloadEvent event) {
        logins.add(event);
    }

    // ---- what the user does ----

    private void open() {
        activity = Robolectric.buildActivity(RegisterationActivity.class).setup().get();
        idle();
        // The activity must start on the sign-up screen; every flow below begins there.
        assertEquals(R.id.signUp, screen());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NavController nav() {
        return ((NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.registeration_nav_host)).getNavController();
    }

    private int screen() {
        return nav().getCurrentDestination().getId();
    }

    private void type(int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
        idle();
    }

    private void tap(int view) {
        // performClick also works on hidden views, so this check keeps a test from tapping
        // something the user could not reach.
        assertTrue("the view to tap is shown", activity.findViewById(view).isShown());
        activity.findViewById(view).performClick();
        idle();
    }

    private String text(int view) {
        return ((TextView) activity.findViewById(view)).getText().toString();
    }

    private boolean shown(int view) {
        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        return activity.findViewById(view).getVisibility() == View.VISIBLE;
    }

    private void typeCode(String code) {
        int[] digits = {R.id.code_digit1, R.id.code_digit2, R.id.code_digit3, R.id.code_digit4, R.id.code_digit5, R.id.code_digit6};
        // One character per field; a code shorter than six characters makes substring throw.
        for (int i = 0; i < digits.length; i++) {
            type(digits[i], code.substring(i, i + 1));
        }
    }

    /** Sign-up screen → log-in screen → the e-mail's password screen. */
    private void openPasswordScreen(String email) {
        open();
        tap(R.id.signUpFragmentLoginButton);
        assertEquals(R.id.loginFragment, screen());
        type(R.id.email_edit_text, email);
        tap(R.id.loginButtonLogin);
        assertEquals(R.id.loginEmailPasswordFragment, screen());
    }

    /** Sign-up screen with the phone typed → the code screen, which has asked for a code. */
    private void openCodeScreen(String phone) {
        open();
        type(R.id.phone_edit_text, phone);
        tap(R.id.signUpButton);
        assertEquals(R.id.confirmCodeFragment, screen());
    }

    private void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app's connectivity check sees the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /** Texts of the snackbar messages shown over the activity, oldest first. */
    private List<String> messages() {
        List<String> out = new ArrayList<>();
        collectMessages(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collectMessages(View view, List<String> out) {
        // Depth-first, a parent before its children, so messages come in view-tree order.
        if (view instanceof NewSnackMessage) {
            out.add(((NewSnackMessage) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectMessages(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private String string(int res) {
        return activity.getString(res);
    }

    // ---- what the backend and the app kept ----

    private JsonObject admin(String pathAndQuery) throws Exception {
        String body = TestSupport.adminGet(server, pathAndQuery);
        // A null body from the admin call becomes null here, which callers read as nothing
        // recorded.
        return body == null ? null : JsonParser.parseString(body).getAsJsonObject();
    }

    private String pendingCode(String phone) throws Exception {
        JsonObject otp = admin("_admin/otp?phone=" + phone);
        assertNotNull("a code was sent to " + phone, otp);
        // Reads the pending code the backend sent, so a test can type it as a user would from the
        // SMS.
        return otp.get("code").getAsString();
    }

    /** The backend user was signed in: its User row, the tokens, the login flag, the event, the activity closed. */
    private void assertSignedIn(String backendUser) throws Exception {
        JsonObject account = admin("_admin/user?user=" + backendUser);
        assertNotNull("the backend has the account", account);
        User user = database.usersDao().getActiveUser();
        assertNotNull("the User row is saved", user);
        assertEquals(account.get("id").getAsString(), user.getUserId());
        SharedPreferenceProvider preferences = new SharedPreferenceProvider();
        // The saved token carries the Bearer scheme prefix, and the refresh token must not be
        // empty.
        assertTrue(preferences.getToken().startsWith("Bearer "));
        assertFalse(preferences.getRefreshToken().isEmpty());
        assertTrue(new UserSharedData(activity).getUserIsLogin());
        assertEquals(1, logins.size());
        // A successful sign-in closes the registration activity.
        assertTrue(activity.isFinishing());
    }

    private void assertSignedOut() {
        assertNull(database.usersDao().getActiveUser());
        assertTrue(new SharedPreferenceProvider().getToken().isEmpty());
        assertTrue(logins.isEmpty());
        assertFalse(activity.isFinishing());
    }

    // ---- the jobs ----

    @Test
    public void signUpWithANewPhoneNumberConfirmsTheCodeAndCreatesTheAccount() throws Exception {
        openCodeScreen(NEW_PHONE);
        // The code screen's title and phone echo the sign-up, read from the views.
        assertEquals("ثبت نام", text(R.id.txt_title));
        assertEquals(NEW_PHONE, text(R.id.txt_phone_number));

        typeCode(pendingCode(NEW_PHONE));
        tap(R.id.submitButtonConfirmCodeFragment);

        assertSignedIn(NEW_PHONE);
        // A sign-up's login event carries a message; the code log-in below expects an empty one.
        assertEquals("ثبت نام شما با موفقیت انجام شد.", logins.get(0).getMessage());
    }

    @Test
    public void aPhoneNumberTypedInPersianDigitsIsSentInLatinDigits() throws Exception {
        // The same number as NEW_PHONE in Persian digits. The screen shows it converted, and the
        // backend holds the code under the Latin-digit number.
        openCodeScreen("۰۹۱۲۱۱۱۲۲۳۳");
        assertEquals(NEW_PHONE, text(R.id.txt_phone_number));
        pendingCode(NEW_PHONE);
    }

    @Test
    public void logInByOneTimeCodeFromTheLogInScreen() throws Exception {
        open();
        tap(R.id.signUpFragmentLoginButton);
        // A phone number typed in the e-mail field leads to the code screen, not the password
        // screen.
        type(R.id.email_edit_text, DEMO_PHONE);
        tap(R.id.loginButtonLogin);
        assertEquals(R.id.confirmCodeFragment, screen());
        assertEquals("ورود", text(R.id.txt_title));

        typeCode(pendingCode(DEMO_PHONE));
        tap(R.id.submitButtonConfirmCodeFragment);

        assertSignedIn(TestSupport.DEMO_EMAIL);
        assertEquals("", logins.get(0).getMessage());
    }

    @Test
    public void theResendTimerHoldsRetryForAMinuteThenSendsANewCode() throws Exception {
        openCodeScreen(NEW_PHONE);
        // The first code's expiry, compared after the retry to prove that a new code was sent.
        long firstSent = admin("_admin/otp?phone=" + NEW_PHONE).get("expiresAt").getAsLong();
        // Advances the looper clock ten seconds and runs the timer's due ticks; the retry stays
        // disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(activity.findViewById(R.id.txtRetry).isEnabled());
        assertFalse(shown(R.id.retry_icon));
        assertTrue(Integer.parseInt(text(R.id.txt_timer)) > 0);

        // Ten plus fifty-one seconds passes the minute: the retry is enabled, its icon shows and
        // the timer reads 00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        assertTrue(activity.findViewById(R.id.txtRetry).isEnabled());
        assertTrue(shown(R.id.retry_icon));
        assertEquals("00", text(R.id.txt_timer));

        // A few real milliseconds pass before the retry so that the strict later-expiry check
        // below can hold.
        Thread.sleep(5);
        tap(R.id.txtRetry);
        // One second after the retry, the timer has restarted and disabled the retry again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse("the timer runs again", activity.findViewById(R.id.txtRetry).isEnabled());
        assertTrue("a new code was sent", admin("_admin/otp?phone=" + NEW_PHONE).get("expiresAt").getAsLong() > firstSent);
        // The new code signs in just as the first one would have.
        typeCode(pendingCode(NEW_PHONE));
        tap(R.id.submitButtonConfirmCodeFragment);
        assertSignedIn(NEW_PHONE);
    }

    @Test
    public void theCodeSmsIsReadAndSubmittedWithoutTyping() throws Exception {
        openCodeScreen(NEW_PHONE);
        String code = pendingCode(NEW_PHONE);

        // What Google Play services broadcasts when the code's SMS arrives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SmsRetriever.SEND_PERMISSION);
        // A success status and a message containing the code; the app is expected to pick the code
        // out of the text and submit it.
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> کد ورود شما: " + code + "\nFA+9qCX9VSu");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        // Idling delivers the broadcast to the app's receiver, which completes the sign-in.
        idle();

        assertSignedIn(NEW_PHONE);
    }

    @Test
    public void logInWithEmailAndPassword() throws Exception {
        openPasswordScreen(TestSupport.DEMO_EMAIL);
        type(R.id.password_edit_text, TestSupport.DEMO_PASSWORD);
        tap(R.id.submitLogin);

        assertSignedIn(TestSupport.DEMO_EMAIL);
    }

    @Test
    public void aForgottenPasswordIsResetByEmail() throws Exception {
        openPasswordScreen(TestSupport.DEMO_EMAIL);
        tap(R.id.txtforgetPassword);
        assertEquals(R.id.loginEmailForgetPassword, screen());
        type(R.id.edt_email, TestSupport.DEMO_EMAIL);
        tap(R.id.submitButtonforgetPassword);

        // The backend records each reset request; the first one must be for the demo e-mail, and
        // the screen switches to its success view.
        String requests = TestSupport.adminGet(server, "_admin/reset-requests");
        JsonObject request = JsonParser.parseString(requests).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(TestSupport.DEMO_EMAIL, request.get("login").getAsString());
        assertTrue(shown(R.id.success_view));
        assertEquals(TestSupport.DEMO_EMAIL, text(R.id.txt_email));
        assertEquals("بررسی میل باکس", text(R.id.submitButtonforgetPassword));
    }

    @Test
    public void googleSignInStartsTheSignInServiceAndHandlesItsAnswer() throws Exception {
        open();
        tap(R.id.signUpFragmentLoginButton);
        tap(R.id.googleLogin);
        // The Google sign-in client starts its hub activity for a result; Robolectric records the
        // intent instead of starting it.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("the sign-in service was asked", signIn);
        assertTrue(signIn.intent.getComponent().getClassName().endsWith(".SignInHubActivity"));
        // The button hides while the sign-in activity is pending.
        assertFalse(shown(R.id.googleLogin));

        // The sign-in service answers without an account (cancelled): the screen says so and
        // offers the button again; nobody is signed in.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        idle();
        // A cancelled result shows the unSuccessful message and brings the button back.
        assertTrue(messages().contains(string(R.string.unSuccessful)));
        assertTrue(shown(R.id.googleLogin));
        assertSignedOut();

        // An account that carries an ID token can't be made through the library's public API, so
        // the rest of LoginPresenter.loginWithGoogle runs from where it hands the token on: the
        // same request to the app's AuthentificationInteractor.
        String idToken = jwt("{\"sub\":\"g-4711\",\"email\":\"reader@gmail.example\",\"given_name\":\"Sara\"}");
        HashMap<String, String> authData = new HashMap<>();
        authData.put(KeyClass.GOOGLE_AUTH, idToken);
        SharedPreferenceProvider preferences = new SharedPreferenceProvider();
        Answer<Boolean> answer = new Answer<>();
        // The trampoline schedulers make execute finish before the answer is checked.
        new AuthentificationInteractor(Schedulers.trampoline(), Schedulers.trampoline(),
                new AuthentificationProvider(new RetrofitServiceIdentityProvider(preferences), preferences))
                .execute(authData, answer);
        // TRUE in the answer; the backend then has an account for the token's e-mail with the
        // Google subject as its external login, and the app has saved that account's User row and
        // a token.
        assertEquals(Boolean.TRUE, answer.value);
        JsonObject account = admin("_admin/user?user=reader@gmail.example");
        assertEquals("google:g-4711", account.get("externalLogins").getAsJsonArray().get(0).getAsString());
        assertEquals(account.get("id").getAsString(), database.usersDao().getActiveUser().getUserId());
        assertTrue(preferences.getToken().startsWith("Bearer "));
    }

    /** A JWT-shaped token with the given claims (the stand-in reads, and doesn't check, Google's ID tokens). */
    private static String jwt(String claims) {
        // JWT segments use URL-safe base64 without padding; the header and claims are encoded that
        // way, and a fixed text is appended as the third segment.
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        return base64.encodeToString("{\"alg\":\"RS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".signature";
    }

    @Test
    public void theTermsLinkOpensThePrivacyAndTermsPage() throws Exception {
        open();
        tap(R.id.textPrivacy);
        assertEquals(R.id.privacyAndRoleFragment, screen());
        WebView page = activity.findViewById(R.id.web_view);
        // The WebView's last loaded URL shows which page the link opened.
        assertEquals("https://blog.app.example/privacy", shadowOf(page).getLastLoadedUrl());

        // Back returns to the sign-up screen, and the web view is looked up again after the terms
        // link.
        tap(R.id.back_button);
        assertEquals(R.id.signUp, screen());
        tap(R.id.txtTerms);
        page = activity.findViewById(R.id.web_view);
        assertEquals("https://blog.app.example/terms", shadowOf(page).getLastLoadedUrl());
    }

    // ---- the error paths the screens check ----

    @Test
    public void anEmptyOrMalformedPhoneOrEmailIsShownAsAnErrorAndGoesNowhere() throws Exception {
        open();
        tap(R.id.signUpButton);
        assertTrue(shown(R.id.phone_error_text));
        assertEquals("شماره موبایل را وارد کنید", text(R.id.phone_error_text));
        // Seven digits, fewer than the eleven of NEW_PHONE; typing alone clears the earlier error.
        type(R.id.phone_edit_text, "0912123");
        assertFalse("typing clears the error", shown(R.id.phone_error_text));
        tap(R.id.signUpButton);
        assertEquals("شماره موبایل معتبر نیست (مانند ۰۹۱۲۳۴۵۶۷۸۹)", text(R.id.phone_error_text));
        assertEquals(R.id.signUp, screen());

        tap(R.id.signUpFragmentLoginButton);
        tap(R.id.loginButtonLogin);
        assertEquals("ایمیل یا شماره موبایل را وارد کنید", text(R.id.email_error_text));
        // There is no dot after the @, and the login screen refuses it.
        type(R.id.email_edit_text, "demo@audiobook");
        tap(R.id.loginButtonLogin);
        assertEquals("ایمیل یا شماره موبایل معتبر نیست", text(R.id.email_error_text));
        assertEquals(R.id.loginFragment, screen());

        type(R.id.email_edit_text, TestSupport.DEMO_EMAIL);
        tap(R.id.loginButtonLogin);
        // Submits with the password field empty.
        tap(R.id.submitLogin);
        assertEquals("رمز عبور را وارد کنید", text(R.id.password_error_text));

        tap(R.id.txtforgetPassword);
        tap(R.id.submitButtonforgetPassword);
        assertEquals("ایمیل را وارد کنید", text(R.id.txt_error));
        type(R.id.edt_email, "not-an-email");
        tap(R.id.submitButtonforgetPassword);
        assertEquals("ایمیل وارد شده معتبر نیست", text(R.id.txt_error));
        // Whitespace is stripped so only an empty JSON array passes, whatever its layout: no reset
        // request reached the backend.
        assertEquals("[]", TestSupport.adminGet(server, "_admin/reset-requests").replaceAll("\\s", ""));
        // No step of this test asked the backend for a code.
        assertNull("no code was asked for", admin("_admin/otp?phone=" + DEMO_PHONE));
        assertSignedOut();
    }

    @Test
    public void aWrongOrMissingCodeOrPasswordIsRefused() throws Exception {
        openCodeScreen(NEW_PHONE);
        String code = pendingCode(NEW_PHONE);
        // One digit of six gets the missing-code error, and the submit button stays.
        type(R.id.code_digit1, "1");
        tap(R.id.submitButtonConfirmCodeFragment);
        assertEquals("کد دریافتی را وارد نمایید", text(R.id.txt_error));
        assertTrue(shown(R.id.submitButtonConfirmCodeFragment));

        // Picks a six-digit code sure to differ from the real one: 111111 if the real one is
        // 000000, otherwise 000000.
        typeCode(code.equals("000000") ? "111111" : "000000");
        tap(R.id.submitButtonConfirmCodeFragment);
        // The backend's own error text is shown in a snackbar.
        assertTrue(messages().contains("The code is wrong or has expired."));
        assertTrue(shown(R.id.submitButtonConfirmCodeFragment));
        assertEquals(R.id.confirmCodeFragment, screen());
        assertSignedOut();

        // Ends the shown messages so the next contains check can only match a new one.
        TestSupport.letMessagesTimeOut();
        openPasswordScreen(TestSupport.DEMO_EMAIL);
        type(R.id.password_edit_text, "wrong-password");
        tap(R.id.submitLogin);
        assertTrue(messages().contains("The user name or password is incorrect."));
        assertTrue(shown(R.id.submitLogin));
        assertSignedOut();

        TestSupport.letMessagesTimeOut();
        // The password screen is still current, so its forgot-password link leads on.
        tap(R.id.txtforgetPassword);
        type(R.id.edt_email, "nobody@audiobook.example");
        tap(R.id.submitButtonforgetPassword);
        // An unknown e-mail gets the backend's no-account message, and the reset form stays.
        assertTrue(messages().contains("No account was found for nobody@audiobook.example."));
        assertTrue(shown(R.id.edt_email));
    }

    @Test
    public void withoutAConnectionNothingIsSentAndTheUserIsTold() throws Exception {
        open();
        // The connection drops only after open, so the activity starts normally and each later
        // action meets the missing connection.
        goOffline();
        String offline = string(R.string.error_internet);
        type(R.id.phone_edit_text, NEW_PHONE);
        tap(R.id.signUpButton);
        // The sign-up screen stays, and the error_internet message shows.
        assertEquals(R.id.signUp, screen());
        assertTrue(messages().contains(offline));

        tap(R.id.signUpFragmentLoginButton);
        type(R.id.email_edit_text, DEMO_PHONE);
        tap(R.id.loginButtonLogin);
        assertEquals(R.id.loginFragment, screen());
        tap(R.id.googleLogin);
        // No sign-in activity was started while offline.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(shown(R.id.googleLogin));

        type(R.id.email_edit_text, TestSupport.DEMO_EMAIL);
        tap(R.id.loginButtonLogin);
        type(R.id.password_edit_text, TestSupport.DEMO_PASSWORD);
        tap(R.id.submitLogin);
        // The submit button is still shown on the password screen.
        assertTrue(shown(R.id.submitLogin));

        tap(R.id.txtforgetPassword);
        type(R.id.edt_email, TestSupport.DEMO_EMAIL);
        tap(R.id.submitButtonforgetPassword);
        assertTrue(shown(R.id.submitButtonforgetPassword));
        // The success view stays hidden because no reset was sent.
        assertFalse(shown(R.id.success_view));

        // At the end the backend confirms that nothing arrived: no reset request and no code for
        // either phone.
        assertEquals("[]", TestSupport.adminGet(server, "_admin/reset-requests").replaceAll("\\s", ""));
        assertNull(admin("_admin/otp?phone=" + NEW_PHONE));
        assertNull(admin("_admin/otp?phone=" + DEMO_PHONE));
        assertSignedOut();
    }

    @Test
    public void whenTheServerCannotBeReachedTheCodeScreenSaysSoAndAllowsARetryAtOnce() throws Exception {
        // Points the app's API at an address where the connection fails, before the code screen
        // asks for its first code.
        System.setProperty(network.ApiInterceptor.SERVER_PROPERTY, "http://127.0.0.1:1/");
        openCodeScreen(NEW_PHONE);
        assertTrue(messages().contains("ارسال کد تایید ناموفق بود"));
        // A failed send enables the retry at once rather than after the minute's countdown.
        assertTrue(activity.findViewById(R.id.txtRetry).isEnabled());
        assertTrue(shown(R.id.retry_icon));

        // Points the API back at the running backend so the retry reaches it.
        System.setProperty(network.ApiInterceptor.SERVER_PROPERTY, server.baseUrl());
        tap(R.id.txtRetry);
        // The retried send stored a code, which now completes the sign-up.
        typeCode(pendingCode(NEW_PHONE));
        tap(R.id.submitButtonConfirmCodeFragment);
        assertSignedIn(NEW_PHONE);
    }
}
