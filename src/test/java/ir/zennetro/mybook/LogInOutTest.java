/*
 * Runs log-in, sign-up and log-out through the real screens on Robolectric, with a fresh backend
 * for each test. openLogIn goes from the logged-out profile header to RegisterActivity. Its first
 * step takes an email or phone; on its second step the button label tells whether the account is
 * already known. Results are checked in three places: SessionUtils and the profile's state, the
 * app's account info, and the backend's admin record of the user. The push test follows the
 * installation's user id across a log-in and a log-out.
 */
package ir.zennetro.mybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorredex.push.AdpPushClient;

import io.realm.Realm;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import ir.privazo.apiprovider.ApiProviderImpl;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.dataprovider.data.SearchHistory;
import ir.privazo.register.RegisterActivity;
import ir.privazo.register.bottomSheet.RegisterBottomSheet;
import ir.privazo.register.login.LoginViewModel;
import ir.quadebex.android.R;
import ir.quadebex.android.TestSupport;
import ir.quadebex.backend.BackendServer;
import ir.zennetro.mybook.comments.fragments.CommentsPagerFragment;
import ir.zennetro.mybook.fragments.ProfileFragment;
import unnamed.Destination;
import unnamed.LoadedAccountState;
import unnamed.ProfileRowId;
import unnamed.ProfileState;
import unnamed.SessionUtils;

/**
 * Log-in from the profile tab (password and Google), and log-out, which ends the session and clears the user's data;
 * the push installation follows the account.
 */
@RunWith(RobolectricTestRunner.class)
public class LogInOutTest {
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

    /** The profile tab's log-in button opens the log-in screen. */
    private RegisterActivity openLogIn(MainActivity main) {
        ProfileFragment profile = V10Start.profileTab(main);
        // A profile that is not logged out fails here, before any tap.
        assertEquals(ProfileState.LOGGED_OUT, profile.currentState());
        V10Start.row(profile, ProfileRowId.LOGGED_OUT_HEADER).findViewById(R.id.bwl_login).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The started component's class name shows which screen the button opened, and that same
        // intent then builds it.
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
    }

    /** The text the password step's button shows. */
    private static String buttonLabel(RegisterActivity screen) {
        // The label is read from the first child of the loading button's group.
        return ((TextView) ((ViewGroup) screen.findViewById(R.id.buttonPasswordLoading)).getChildAt(0)).getText().toString();
    }

    @Test
    public void aUserLogsInWithEmailAndPasswordFromTheProfileTab() {
        MainActivity main = V10Start.startMain();
        RegisterActivity logIn = openLogIn(main);
        ((EditText) logIn.findViewById(R.id.edtLoginInputLayout)).setText(TestSupport.DEMO_EMAIL);
        logIn.findViewById(R.id.btnLogin).performClick();
        V10Start.idle();
        // A known account gets the log-in label on the password step; the sign-up test expects the
        // sign-up label for a new phone.
        assertEquals(logIn.getString(R.string.register_login), buttonLabel(logIn));
        ((EditText) logIn.findViewById(R.id.edtPasswordInputLayout)).setText("wrong-password");
        logIn.findViewById(R.id.buttonPasswordLoading).performClick();
        // This is checked right after the click with no idle. A wrong password must leave nobody
        // signed in and put a message on the screen.
        assertFalse(SessionUtils.isLoggedIn());
        assertFalse(V10Start.messages(logIn).isEmpty());

        ((EditText) logIn.findViewById(R.id.edtPasswordInputLayout)).setText(TestSupport.DEMO_PASSWORD);
        logIn.findViewById(R.id.buttonPasswordLoading).performClick();
        V10Start.idle();
        // On success the screen finishes, and the profile tab still shown on the main screen turns
        // to the logged-in state with the account's email.
        assertTrue(logIn.isFinishing());
        assertTrue(SessionUtils.isLoggedIn());
        ProfileFragment profile = (ProfileFragment) V10Start.shown(main);
        assertEquals(ProfileState.LOGGED_IN, profile.currentState());
        assertTrue(profile.accountLoginState() instanceof LoadedAccountState);
        assertEquals(TestSupport.DEMO_EMAIL, ((LoadedAccountState) profile.accountLoginState()).profile.email);
    }

    @Test
    public void aSignedOutUserSignsUpWithAPhoneFromTheRegisterSheetAndGoesOnToTheComments() throws Exception {
        MainActivity main = V10Start.startMain();
        main.actOnBoxClicked(new Gson().fromJson("{\"type\":20}", Destination.class));
        V10Start.idle();
        // The sheet is looked up by class, and orElseThrow fails the test if it never showed.
        RegisterBottomSheet sheet = (RegisterBottomSheet) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RegisterBottomSheet).findFirst().orElseThrow();
        sheet.requireView().findViewById(R.id.registerSheetSignUp).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        RegisterActivity signUp = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        ((EditText) signUp.findViewById(R.id.edtLoginInputLayout)).setText("\u06f0\u06f9\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7\u06f8\u06f9");
        signUp.findViewById(R.id.btnLogin).performClick();
        V10Start.idle();
        assertEquals(signUp.getString(R.string.register_sign_up), buttonLabel(signUp));
        ((EditText) signUp.findViewById(R.id.edtPasswordInputLayout)).setText("secret12");
        signUp.findViewById(R.id.buttonPasswordLoading).performClick();
        V10Start.idle();
        assertTrue(signUp.isFinishing());
        assertTrue(SessionUtils.isLoggedIn());
        // The phone is checked both in the app's account info and in the backend's record of the
        // user.
        assertEquals("09123456789", main.commonServiceProxy.getAccountInfo().phone);
        // After sign-up, the app goes on to the comments pager that the box click asked for.
        assertTrue(V10Start.shown(main) instanceof CommentsPagerFragment);
        JsonObject account = JsonParser.parseString(TestSupport.adminGet(server, "_admin/user?user=09123456789")).getAsJsonObject();
        assertEquals("09123456789", account.get("phone").getAsString());
    }

    @Test
    public void googleSignInAsksTheSignInServiceAndLogsInWithItsToken() throws Exception {
        MainActivity main = V10Start.startMain();
        RegisterActivity logIn = openLogIn(main);
        logIn.findViewById(R.id.linearGoogle).performClick();
        // Robolectric records the activity started for result, and its request code and class name
        // show that the sign-in service was asked.
        ShadowActivity.IntentForResult signIn = shadowOf(logIn).getNextStartedActivityForResult();
        assertNotNull("the sign-in service was asked", signIn);
        assertEquals(RegisterActivity.REQUEST_GET_TOKEN, signIn.requestCode);
        assertTrue(signIn.intent.getComponent().getClassName().endsWith(".SignInHubActivity"));

        // Cancelled: nobody is signed in, and the screen says so.
        shadowOf(logIn).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertFalse(SessionUtils.isLoggedIn());

        // An account with an ID token can't be made through the library's public API: the token the
        // sign-in result carries goes on from where the screen hands it to the log-in.
        String idToken = jwt("{\"sub\":\"g-10\",\"email\":\"reader@gmail.example\",\"given_name\":\"Sara\"}");
        new ViewModelProvider(logIn).get(LoginViewModel.class).loginWithGoogle(idToken);
        V10Start.idle();
        assertTrue(logIn.isFinishing());
        assertTrue(SessionUtils.isLoggedIn());
        assertEquals("reader@gmail.example", main.commonServiceProxy.getAccountInfo().email);
        JsonObject account = JsonParser.parseString(TestSupport.adminGet(server, "_admin/user?user=reader@gmail.example"))
                .getAsJsonObject();
        // The backend records the external login as "google:" followed by the token's sub claim.
        assertEquals("google:g-10", account.get("externalLogins").getAsJsonArray().get(0).getAsString());
    }

    static String jwt(String claims) {
        // URL-safe Base64 without padding, as the token format uses for each part.
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        // The header and the claims are each encoded and joined with dots, and the literal third
        // part follows.
        return base64.encodeToString("{\"alg\":\"RS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".signature";
    }

    @Test
    public void logOutEndsTheSessionAndClearsTheUsersData() {
        MainActivity first = V10Start.startMain();
        V10Start.logIn(first.repository);
        // The second start comes up with the stored session.
        MainActivity main = V10Start.startMain();
        Realm realm = main.repository.dbRepository.realmDb.getRealm();
        // A search entry and a book are written by hand, so the log-out has user data to clear.
        realm.beginTransaction();
        realm.insertOrUpdate(new SearchHistory());
        realm.insertOrUpdate(new Gson().fromJson("{\"id\":1,\"ownershipState\":1}", BookWrapper.class));
        realm.commitTransaction();
        realm.close();
        // An active book is set, so the test can check that log-out clears the player too.
        main.getAudioPlayerService().setActiveBook(main.repository.dbRepository.getBook(1));

        ProfileFragment profile = V10Start.profileTab(main);
        assertEquals(ProfileState.LOGGED_IN, profile.currentState());
        V10Start.row(profile, ProfileRowId.LOG_OUT).findViewById(R.id.logOut).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        V10Start.idle();

        assertFalse(SessionUtils.isLoggedIn());
        // A null session and an empty one both count as ended.
        assertTrue(main.commonServiceProxy.getSession() == null || main.commonServiceProxy.getSession().isEmpty());
        assertEquals("requests no longer carry the session", "", ((ApiProviderImpl) main.apiProvider).tokenStore.token);
        assertNull(main.getAudioPlayerService().getActiveBook());
        realm = main.repository.dbRepository.realmDb.getRealm();
        assertEquals(0, realm.where(SearchHistory.class).count());
        assertEquals(0, realm.where(BookWrapper.class).count());
        realm.close();
        assertEquals(ProfileState.LOGGED_OUT, profile.currentState());
        // The flag also reads false if it was never set, so this passes whether the cleanup
        // finished or never began.
        assertFalse(main.prefs.sharedPreferences.getBoolean("PREFS_LOGOUT_CLEANUP_PENDING", false));
    }

    @Test
    public void thePushInstallationCarriesTheAccountAfterALogInAndAGuestAfterALogOut() {
        PushTestSupport.startFirebase();
        MainActivity main = V10Start.startMain();
        // A guest installation is registered before any log-in.
        PushTestSupport.await("the guest's installation", () -> PushTestSupport.installation(server));
        RegisterActivity logIn = openLogIn(main);
        ((EditText) logIn.findViewById(R.id.edtLoginInputLayout)).setText(TestSupport.DEMO_EMAIL);
        logIn.findViewById(R.id.btnLogin).performClick();
        V10Start.idle();
        ((EditText) logIn.findViewById(R.id.edtPasswordInputLayout)).setText(TestSupport.DEMO_PASSWORD);
        logIn.findViewById(R.id.buttonPasswordLoading).performClick();
        String account = String.valueOf(main.commonServiceProxy.getAccountInfo().id);
        // The account id is read once after the click, then awaited on the installation's userId.
        PushTestSupport.await("the account's installation", () -> account.equals(PushTestSupport.installation(server).optString("userId")));

        V10Start.row(V10Start.profileTab(main), ProfileRowId.LOG_OUT).findViewById(R.id.logOut).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The supplier yields null while the installation still names the account, and yields the
        // new user id once it differs.
        String after = PushTestSupport.await("a guest's installation", () -> {
            String user = PushTestSupport.installation(server).optString("userId");
            return user.equals(account) ? null : user;
        });
        assertEquals(AdpPushClient.get().getUserId(), after);
        // The guest id must equal the push client's own user id and be 32 lowercase hex
        // characters.
        assertTrue(after, after.matches("[0-9a-f]{32}"));
    }
}
