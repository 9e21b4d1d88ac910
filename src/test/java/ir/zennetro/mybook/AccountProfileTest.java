/*
 * Drives the profile tab of MainActivity and the account page opened from its avatar through
 * V10Start's helpers, against a backend started for each test. Tests tap rows and buttons, then
 * check the fragment shown, the dialog opened or the backend record they changed. Backend state is
 * changed through its _admin endpoints before the screens that read it are opened, and account()
 * reads the demo user's record back for comparison. Dialogs are found through shownDialog, which
 * idles first so a dialog posted by a click has been added.
 */
package ir.zennetro.mybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import ir.quadebex.android.R;
import ir.quadebex.android.TestSupport;
import ir.quadebex.backend.BackendServer;
import ir.zennetro.mybook.dialogfragments.AddPhoneDialogFragment;
import ir.zennetro.mybook.dialogfragments.ChangeUsernameDialogFragment;
import ir.zennetro.mybook.fragments.AccountFragment;
import ir.zennetro.mybook.fragments.ContactUsFragment;
import ir.zennetro.mybook.fragments.MyNotificationsFragment;
import ir.zennetro.mybook.fragments.ProfileFragment;
import ir.zennetro.mybook.fragments.WebViewFragment;
import unnamed.ProfileRowId;
import unnamed.ProfileState;
import unnamed.SessionUtils;
import unnamed.UpdateDialogFragment;

/** The profile tab's rows and pages, and the account page its avatar opens (contact details, update check, wallet, log-out). */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileTest {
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
     * The backend's record for the demo user, used to see what a dialog saved on the server.
     */
    private JsonObject account() throws Exception {
        return JsonParser.parseString(TestSupport.adminGet(server, "_admin/user?user=" + TestSupport.DEMO_EMAIL)).getAsJsonObject();
    }

    @Test
    public void theProfileTabsRowsOpenTheirPages() {
        MainActivity main = V10Start.startMainLoggedIn();
        ProfileFragment profile = V10Start.profileTab(main);
        // The notification icon sits in the header row, not in a row of its own.
        V10Start.row(profile, ProfileRowId.HEADER).findViewById(R.id.notification).performClick();
        assertTrue(V10Start.shown(main) instanceof MyNotificationsFragment);
        // Each back press returns to the profile tab, so every row is tapped from the same page.
        main.getOnBackPressedDispatcher().onBackPressed();

        V10Start.tapRow(profile, ProfileRowId.ACCOUNT_INFO);
        ProfileFragment accountInfo = (ProfileFragment) V10Start.shown(main);
        // Account info is the ProfileFragment class again, in the ACCOUNT_INFO state instead of
        // its starting one.
        assertEquals(ProfileState.ACCOUNT_INFO, accountInfo.currentState());
        TextView email = V10Start.row(accountInfo, ProfileRowId.EMAIL).findViewById(R.id.rowValue);
        assertEquals(TestSupport.DEMO_EMAIL, email.getText().toString());
        main.getOnBackPressedDispatcher().onBackPressed();

        V10Start.tapRow(profile, ProfileRowId.MY_ACTIVITY);
        assertEquals(ProfileState.MY_ACTIVITY, ((ProfileFragment) V10Start.shown(main)).currentState());
        main.getOnBackPressedDispatcher().onBackPressed();

        V10Start.tapRow(profile, ProfileRowId.CONTACT_US);
        assertTrue(V10Start.shown(main) instanceof ContactUsFragment);
    }

    private static <T extends DialogFragment> T shownDialog(MainActivity main, Class<T> type) {
        V10Start.idle();
        // Of all fragments of the requested type, reduce((a, b) -> b) keeps the last in the
        // manager's list; orElseThrow fails the test when no such dialog was added.
        return type.cast(main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).reduce((a, b) -> b).orElseThrow());
    }

    @Test
    public void aNewUsernameIsKeptAndShownInTheHeaderAndItsRow() {
        MainActivity main = V10Start.startMainLoggedIn();
        ProfileFragment profile = V10Start.profileTab(main);
        V10Start.tapRow(profile, ProfileRowId.ACCOUNT_INFO);
        ProfileFragment accountInfo = (ProfileFragment) V10Start.shown(main);
        V10Start.tapRow(accountInfo, ProfileRowId.USERNAME);
        ChangeUsernameDialogFragment dialog = shownDialog(main, ChangeUsernameDialogFragment.class);
        dialog.requireView().findViewById(R.id.v10_positive).performClick();
        // The dialog stays open after a confirm with no name typed.
        assertTrue("an empty name keeps the dialog", dialog.isAdded());
        ((EditText) dialog.requireView().findViewById(R.id.v10_input)).setText("Sara");
        dialog.requireView().findViewById(R.id.v10_positive).performClick();
        V10Start.idle();
        assertFalse(dialog.isAdded());
        TextView row = V10Start.row(accountInfo, ProfileRowId.USERNAME).findViewById(R.id.rowValue);
        // The account info row shows the new name right after the dialog closes.
        assertEquals("Sara", row.getText().toString());
        // the profile tab of a new start shows the account the server answers
        TextView header = V10Start.row(V10Start.profileTab(V10Start.startMain()), ProfileRowId.LOGGED_IN_HEADER).findViewById(R.id.title);
        assertEquals("Sara", header.getText().toString());
    }

    @Test
    public void theProfilesUpdateCheckOffersANewerVersionInTheUpdateDialog() throws Exception {
        // Seeded before MainActivity starts, so the update check reads these settings and shows
        // updateText in its dialog.
        TestSupport.admin(server, "_admin/seed", "{\"appSettings\":{\"minVersionCode\":\"999999\",\"updateText\":\"Version 11 is out\"}}");
        MainActivity main = V10Start.startMainLoggedIn();
        V10Start.tapRow(V10Start.profileTab(main), ProfileRowId.UPDATE_VERSION);
        UpdateDialogFragment dialog = shownDialog(main, UpdateDialogFragment.class);
        assertEquals("Version 11 is out", ((TextView) dialog.requireView().findViewById(R.id.v10_message)).getText().toString());
        dialog.requireView().findViewById(R.id.v10_positive).performClick();
        // Confirming the dialog opens an activity whose data is the app's google_play string.
        assertEquals(main.getString(R.string.google_play), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    @Config(qualifiers = LibraryTab.SCREEN)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAccountPagesRowsReadAsLaidOutAndItsNameRowAsksForAName() {
        MainActivity main = V10Start.startMainLoggedIn();
        View page = openAccount(main).requireView();
        TextView title = page.findViewById(R.id.emailTitle);
        // The right edge of the title's first line must lie inside the view's width, so the text
        // does not run to the far edge.
        assertTrue("the title keeps to its start", title.getLayout().getLineRight(0) < title.getWidth());
        // The nickname in the header fits on a single line at this screen size.
        assertEquals(1, ((TextView) page.findViewById(R.id.headerNickname)).getLineCount());
        page.findViewById(R.id.nicknameRow).performClick();
        shownDialog(main, ChangeUsernameDialogFragment.class);
    }

    private AccountFragment openAccount(MainActivity main) {
        ProfileFragment profile = V10Start.profileTab(main);
        // The avatar of the signed-in header opens the account page.
        V10Start.row(profile, ProfileRowId.LOGGED_IN_HEADER).findViewById(R.id.accountProfileImage).performClick();
        return (AccountFragment) V10Start.shown(main);
    }

    @Test
    public void theAccountPageRefreshesTheAccountAndChangesThePhoneFromItsDialog() throws Exception {
        MainActivity main = V10Start.startMainLoggedIn();
        // changed on another device: the account page asks the server for the account
        TestSupport.admin(server, "_admin/users", "{\"email\":\"" + TestSupport.DEMO_EMAIL + "\",\"phone\":\"09127776655\"}");
        AccountFragment account = openAccount(main);
        assertEquals("09127776655", main.commonServiceProxy.getAccountInfo().phone);
        account.requireView().findViewById(R.id.phoneRow).performClick();
        DialogFragment dialog = shownDialog(main, AddPhoneDialogFragment.class);
        androidx.appcompat.app.AlertDialog alert = (androidx.appcompat.app.AlertDialog) dialog.requireDialog();
        ((EditText) alert.findViewById(R.id.contactInput)).setText("0912345");
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("a wrong number keeps the dialog", dialog.isAdded());
        ((EditText) alert.findViewById(R.id.contactInput)).setText("09121112233");
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the save request and the dismissal finish before the checks.
        V10Start.idle();
        assertFalse(dialog.isAdded());
        // Both the backend record and the app's cached account hold the new number.
        assertEquals("09121112233", account().get("phone").getAsString());
        assertEquals("09121112233", main.commonServiceProxy.getAccountInfo().phone);
    }

    @Test
    public void theAccountPageChecksForAnUpdateAndOpensTheWalletsPaymentPage() throws Exception {
        MainActivity main = V10Start.startMainLoggedIn();
        AccountFragment account = openAccount(main);
        account.requireView().findViewById(R.id.versionRow).performClick();
        // With no newer version seeded, the check reports the app up to date.
        assertTrue(V10Start.messages(main).contains(main.getString(R.string.profile_app_up_to_date)));
        // The default passed is true, so reading false proves the check stored false.
        assertFalse(main.prefs.sharedPreferences.getBoolean("PREFS_NEW_UPDATE_AVAILABLE", true));

        account.requireView().findViewById(R.id.chargeButton).performClick();
        Fragment shown = V10Start.shown(main);
        assertTrue(shown instanceof WebViewFragment);
        String page = shadowOf((android.webkit.WebView) shown.requireView().findViewById(R.id.v10_web)).getLastLoadedUrl();
        // The charge button opens the payment page in the app's web view; the URL is passed as the
        // assertion message.
        assertTrue(page, page.contains("/pay/"));
    }

    @Test
    public void theAccountPagesLogOutEndsTheSession() {
        MainActivity main = V10Start.startMainLoggedIn();
        AccountFragment account = openAccount(main);
        account.requireView().findViewById(R.id.settingsButton).performClick();
        // The settings button asks for confirmation; confirming logs out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        V10Start.idle();
        assertFalse(SessionUtils.isLoggedIn());
        // The session may be removed or emptied; both count as logged out.
        assertTrue(main.commonServiceProxy.getSession() == null || main.commonServiceProxy.getSession().isEmpty());
        assertEquals("", ((ir.privazo.apiprovider.ApiProviderImpl) main.apiProvider).tokenStore.token);
        // The cached account is reset, with id -1 in place of the user's.
        assertEquals(-1, main.commonServiceProxy.getAccountInfo().id);
    }
}
