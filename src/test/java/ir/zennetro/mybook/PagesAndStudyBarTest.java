/*
 * Covers the pages a user reaches from the library, the store and the profile, on the screen set
 * by LibraryTab.SCREEN and against a fresh backend per test. LibraryTab and V10Start open the main
 * screen, find books, sheets and rows, tap views, and wait or idle. onDevice checks that a kept
 * book's local file exists on disk, and reader drains started intents until it reaches the epub
 * reader's. The tests follow a book page's share, read, gift and listen actions, the transactions
 * of a buying user and of a new one, genres chosen before a Google sign-up and edited after it,
 * the currency row, and the study bar. The currency choice outlives a test, so that test puts it
 * back.
 */
package ir.zennetro.mybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import ir.privazo.dataprovider.data.BookFile;
import ir.privazo.generics.base.MservicesActivity;
import ir.privazo.register.RegisterActivity;
import ir.privazo.register.login.LoginViewModel;
import ir.privazo.repository.model.shareprefs.RestrictedUtiles;
import ir.quadebex.android.R;
import ir.quadebex.android.TestSupport;
import ir.quadebex.backend.BackendServer;
import ir.zennetro.mybook.dialogfragments.ChangeCurrencyDialogFragment;
import ir.zennetro.mybook.fragments.ProfileFragment;
import ir.zennetro.mybook.fragments.WebViewFragment;
import ir.zennetro.mybook.fragments.bookDetails.HorizontalBookDetailsFragment;
import ir.zennetro.mybook.reader.epub.EpubReaderActivity;
import ir.zennetro.mybook.selectgenre.SelectGenreDialogFragment;
import ir.zennetro.mybook.transaction.TransactionFragment;
import unnamed.Book;
import unnamed.ProfileRowId;
import unnamed.StudyBookEvent;

/**
 * What a user reaches from the library, the store and the profile: the book page's actions, the
 * transactions, the genres chosen (and carried by a Google sign-up), the currency row, the study bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = LibraryTab.SCREEN)
public class PagesAndStudyBarTest {
    /**
     * The title the library's sheets and views are found by; its book is the one checked on disk
     * and in the reader as id 101.
     */
    private static final String PRINCE = "The Little Prince";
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

    private static boolean onDevice(MainActivity main, int bookId) {
        // getLocalFile(false) can be null before a download, and so can its storage path; both are
        // checked before the file test, so the method answers false instead of throwing while a
        // download is under way.
        BookFile file = LibraryTab.kept(main, bookId).getLocalFile(false);
        return file != null && file.getStoragePath() != null && new File(file.getStoragePath()).exists();
    }

    /** The reader the main screen started last, or null. */
    private static Intent reader(MainActivity main) {
        // getNextStartedActivity removes one intent per call, so starts queued earlier, such as a
        // chooser or a payment page, are skipped; null comes back once the queue is empty without
        // an EpubReaderActivity.
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && !EpubReaderActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void theBookPageSharesOpensGivesAndDownloadsItsBook() throws Exception {
        // Seeds audio book 410 with one chapter of one second, then puts it in the demo user's
        // library, so its page is reached from the library the same way as the Prince's.
        TestSupport.admin(server, "_admin/seed", "{\"books\":[{\"identifier\":410,\"audioBookId\":\"spoken\",\"title\":\"Spoken\","
                + "\"type\":\"Audio\",\"chapters\":[{\"chapterId\":\"spoken-1\",\"seconds\":1}]}]}");
        TestSupport.admin(server, "_admin/library", "{\"user\":\"" + LibraryTab.DEMO + "\",\"audioBookId\":\"spoken\"}");
        MainActivity main = LibraryTab.open();
        LibraryTab.tapText(LibraryTab.bookSheet(main, PRINCE), main.getString(R.string.see_book_details));
        assertTrue(LibraryTab.shown(main) instanceof HorizontalBookDetailsFragment);

        // Share starts a chooser; the intent it wraps carries text that contains the title.
        LibraryTab.tap(main, R.id.v10_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(PRINCE));

        // not on the device yet: asked for and downloaded, as from the library's cover; then it opens
        assertEquals(main.getString(R.string.v10_read), ((Button) LibraryTab.shown(main).requireView().findViewById(R.id.v10_open)).getText());
        // The button reads v10_read, and the first tap asks for the file and downloads it;
        // waitUntil polls until it is on disk, and a second tap starts the reader with the local
        // file's id as the "id" extra.
        LibraryTab.tap(main, R.id.v10_open);
        LibraryTab.waitUntil("downloaded", () -> onDevice(main, 101));
        LibraryTab.tap(main, R.id.v10_open);
        assertEquals(LibraryTab.kept(main, 101).getLocalFile(false).getId(), reader(main).getIntExtra("id", -1));

        // Gift opens a WebViewFragment on the server's payment page, known by "/pay/" in the last
        // URL it loaded.
        LibraryTab.tap(main, R.id.v10_gift);
        WebViewFragment payment = (WebViewFragment) LibraryTab.shown(main);
        assertTrue(shadowOf((android.webkit.WebView) payment.requireView().findViewById(R.id.v10_web)).getLastLoadedUrl().contains("/pay/"));

        // an audio book's page offers listening, and the player downloads the whole book
        LibraryTab.back(main);
        // The first back leaves the payment page and the second leaves the book page, so the
        // library list is shown again and the Spoken sheet can be found.
        LibraryTab.back(main);
        LibraryTab.tapText(LibraryTab.bookSheet(main, "Spoken"), main.getString(R.string.see_book_details));
        assertEquals(main.getString(R.string.v10_listen), ((Button) LibraryTab.shown(main).requireView().findViewById(R.id.v10_open)).getText());
        // Download all makes book 410 the player service's active book; the wait then polls until
        // no audio download for it runs, and downloads for it must remain.
        LibraryTab.tap(main, R.id.v10_download_all);
        assertEquals(410, main.getPlayerService().getActiveBook().getId());
        LibraryTab.waitUntil("no download still running", () -> !main.downloadHandler.isAudioDownloadRunning(LibraryTab.kept(main, 410)));
        assertTrue(main.downloadHandler.hasAudioDownloads(LibraryTab.kept(main, 410)));
    }

    @Test
    public void theTransactionsListTheBooksBought() throws Exception {
        // The logged-in user is expected to have bought two books: the adapter reaches two rows
        // and the empty state stays hidden.
        TransactionFragment transactions = transactions(V10Start.startMainLoggedIn());
        // The list loads from the server asynchronously, so await polls the item count instead of
        // reading it once.
        V10Start.await(() -> transactions.transactionAdapter.getItemCount() == 2);
        assertEquals(View.GONE, transactions.getBinding().srlEmptyList.getVisibility());

        // a user who bought none sees the empty state alone
        TransactionFragment none = transactions(V10Start.startMainAsNewUser(server));
        // A user with no purchases gets the empty state, and the scroll view holding the list is
        // gone.
        V10Start.await(() -> none.getBinding().srlEmptyList.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.getBinding().nsvTransaction.getVisibility());
    }

    private static TransactionFragment transactions(MainActivity main) {
        // Opens the profile tab and taps the transactions row; the cast throws if any other
        // fragment is shown.
        V10Start.tapRow(V10Start.profileTab(main), ProfileRowId.TRANSACTIONS);
        return (TransactionFragment) V10Start.shown(main);
    }

    /** Ticks or unticks the genres in the genre dialog shown, and confirms. */
    private static void choose(MainActivity main, String... genres) {
        // A click toggles its checkbox, so the same helper ticks an unticked genre and unticks a
        // ticked one; the positive button then confirms, and the idle lets the choice settle.
        View dialog = LibraryTab.sheet(main, SelectGenreDialogFragment.class);
        for (String genre : genres) {
            ((CheckBox) LibraryTab.text(dialog, genre)).performClick();
        }
        dialog.findViewById(R.id.v10_positive).performClick();
        V10Start.idle();
    }

    private String genresKept(String user) throws Exception {
        // Reads the server's record of a user and returns its genres array as compact JSON, which
        // is why it reads "[1,3]" where the list's toString gives "[1, 3]".
        return JsonParser.parseString(TestSupport.adminGet(server, "_admin/v10/user?user=" + user)).getAsJsonObject().get("genres").toString();
    }

    @Test
    public void theGenresChosenAreKeptSentAndCarriedByAGoogleSignUp() throws Exception {
        MainActivity main = V10Start.startMain();
        // Box 1 opens the genre dialog here, before any account exists, so the choice is kept by
        // the main screen alone.
        main.actOnBoxClicked(1);
        choose(main, "Fiction", "Poetry");
        // Fiction and Poetry come out as ids 1 and 3, in that order.
        assertEquals("[1, 3]", MainActivity.getGenresIds(main).toString());

        // startRegisterActivity(true) only queues the RegisterActivity intent, so the activity is
        // built from it here; the Google login takes a token from LogInOutTest.jwt carrying a
        // subject and an email.
        main.startRegisterActivity(true);
        RegisterActivity signUp = Robolectric.buildActivity(RegisterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        new ViewModelProvider(signUp).get(LoginViewModel.class).loginWithGoogle(LogInOutTest.jwt("{\"sub\":\"g-25\",\"email\":\"genres@gmail.example\"}"));
        V10Start.idle();
        // The account the Google sign-up creates on the server carries the genres chosen before
        // it.
        assertEquals("[1,3]", genresKept("genres@gmail.example"));

        V10Start.tapRow(V10Start.profileTab(main), ProfileRowId.ACCOUNT_INFO);
        // Account info, then favorite genres, open the same dialog again; its ticks now come from
        // the server's record.
        V10Start.tapRow((ProfileFragment) V10Start.shown(main), ProfileRowId.FAVORITE_GENRES);
        View dialog = LibraryTab.sheet(main, SelectGenreDialogFragment.class);
        assertTrue("the server's choice is ticked", ((CheckBox) LibraryTab.text(dialog, "Poetry")).isChecked());
        // One click unticks Poetry, and the confirmed choice reaches the server as [1].
        choose(main, "Poetry");
        assertEquals("[1]", genresKept("genres@gmail.example"));
    }

    @Test
    public void theCurrencyRowKeepsTomanOrRial() {
        MainActivity main = V10Start.startMainLoggedIn();
        V10Start.tapRow(V10Start.profileTab(main), ProfileRowId.SETTINGS);
        ProfileFragment settings = (ProfileFragment) V10Start.shown(main);
        // The server named no currency, so the row shows toman.
        assertEquals("تومان", ((TextView) V10Start.row(settings, ProfileRowId.CURRENCY).findViewById(R.id.rowValue)).getText().toString());
        assertFalse("the server named no currency: the default title stays", main.restrictedUtiles.getCurrencyTitle().isEmpty());

        V10Start.tapRow(settings, ProfileRowId.CURRENCY);
        View dialog = LibraryTab.sheet(main, ChangeCurrencyDialogFragment.class);
        // The dialog's positive button is labelled toman and picks it; the negative button picks
        // rial.
        assertEquals("تومان", ((Button) dialog.findViewById(R.id.v10_positive)).getText().toString());
        ((Button) dialog.findViewById(R.id.v10_negative)).performClick();
        V10Start.idle();
        assertEquals("ریال", ((TextView) V10Start.row(settings, ProfileRowId.CURRENCY).findViewById(R.id.rowValue)).getText().toString());
        // A new RestrictedUtiles reads the saved preferences, so these checks prove the choice was
        // stored and not only shown in the row.
        RestrictedUtiles kept = new RestrictedUtiles(main);
        assertEquals("ریال", kept.getCurrencyLabel());
        // Under rial, a price of 1000 is shown as "10,000": ten times the amount, with a thousands
        // separator.
        assertEquals("10,000", kept.formatPrice(1000));

        // back to toman (the choice outlives the test)
        V10Start.tapRow(settings, ProfileRowId.CURRENCY);
        // The positive button puts toman back, because the stored choice would otherwise reach
        // later tests.
        LibraryTab.sheet(main, ChangeCurrencyDialogFragment.class).findViewById(R.id.v10_positive).performClick();
        assertTrue(kept.isCurrencyInToman());
    }

    @Test
    public void aTapOnTheStudyBarReopensTheBookAndNoRefreshReachesADestroyedScreen() {
        MainActivity main = LibraryTab.open();
        // Tapping the cover's download layout starts the download; the wait lasts until the file
        // is on disk.
        LibraryTab.tap(LibraryTab.bookView(main, PRINCE).findViewById(R.id.downloadLayout));
        LibraryTab.waitUntil("downloaded", () -> onDevice(main, 101));
        // what the reader does when the user leaves it
        Book read = LibraryTab.kept(main, 101).asStudyBarBook("", 0.4f);
        // The book built with an empty string and progress 0.4 is stored in the prefs and posted
        // on the event bus, which is what fills the study bar on the main screen.
        main.prefs.setStudyBarBook(read);
        main.eventFlowBus.post(new StudyBookEvent(read));
        LibraryTab.idle();

        // Tapping the bar must start the reader for book 101's local file.
        LibraryTab.tap(main.findViewById(R.id.studyBar));
        Intent reader = reader(main);
        assertNotNull("the reader starts", reader);
        assertEquals(LibraryTab.kept(main, 101).getLocalFile(false).getId(), reader.getIntExtra("id", -1));

        // a new main screen shows the bar; its library tab, shown again, posts a refresh of the bar, and the
        // screen is gone before the refresh runs
        org.robolectric.android.controller.ActivityController<MainActivity> screen = V10Start.startMainScreen();
        // The profile tab is shown first, so that selecting the library tab shows it again and
        // posts a refresh of the bar.
        V10Start.profileTab(screen.get());
        screen.get().provideBottomNavigation().setSelectedItemId(MservicesActivity.LIBRARY);
        // The screen is destroyed before the looper runs, so the idle after it runs the posted
        // refresh with no live screen; the test passes as long as nothing throws.
        screen.pause().stop().destroy();
        LibraryTab.idle();
    }
}
