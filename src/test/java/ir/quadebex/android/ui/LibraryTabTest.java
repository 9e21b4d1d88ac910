/*
 * Drives the main screen's library tab under Robolectric against a backend started for each test,
 * and checks both what the screen shows and what the database and server hold. Books and the demo
 * user's library are seeded on the server through admin calls. The app's own interactor then
 * fetches them into a fresh Room database, where they are marked as downloaded or partly heard.
 * setUp swaps the RxJava io, computation and main-thread schedulers for trampoline so every chain
 * finishes on the calling thread, and tearDown resets them. After each step the helpers idle the
 * main looper so posted work runs before assertions, and rows are found by walking view trees for
 * an exact text.
 */
package ir.quadebex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import f8.GetBooksFromServerAndSaveInteractor;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import ir.quadebex.android.R;
import ir.quadebex.android.TestSupport;
import ir.quadebex.android.db.AppDatabase;
import ir.quadebex.android.injection.provider.LibraryCacheProvider;
import ir.quadebex.android.injection.provider.LibraryProvider;
import ir.quadebex.android.injection.provider.RetrofitServiceProvider;
import ir.quadebex.android.injection.provider.SharedPreferenceProvider;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.pojo.library.base.AudioBookChapter;
import ir.quadebex.android.ui.activity.MainActivity;
import ir.quadebex.android.util.KeyClass;
import ir.quadebex.android.util.UserSharedData;
import ir.quadebex.backend.BackendServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import y8.FullListLibraryFragment;
import y8.LibraryFragment;

/**
 * The library tab of the main screen as a signed-in user sees it, against the stand-in backend:
 * the full lists, the offline books and the content sync.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTabTest {

    private BackendServer server;
    private AppDatabase database;
    /**
     * Set by openLibrary; it stays null in a test that never opens the main screen, which tearDown
     * checks.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Trampoline runs scheduled work at once on the subscribing thread, so a fetch or sync the
        // app starts is done when the call that started it returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        server = TestSupport.startBackend();
        database = TestSupport.freshDatabase();
        // Stores the demo user's credentials in preferences; the flag set next makes the app treat
        // the user as signed in.
        TestSupport.logIn(new SharedPreferenceProvider());
        new UserSharedData(RuntimeEnvironment.getApplication()).setUserIsLogin(true);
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
        // Resetting the handlers keeps the trampoline swap from reaching other test classes.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static void idle() {
        // Runs the tasks already due on the main looper's queue; tasks posted with a later delay
        // stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Seeds books "title id" of genre Fiction into the demo user's library (again: replaces them). */
    private void seedLibrary(String title, int first, int count, boolean subscription) throws Exception {
        StringBuilder books = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        // Identifiers run from first to first + count - 1; first 201 and count 11 give 201 through
        // 211.
        for (int id = first; id < first + count; id++) {
            String bookId = "b1a7c3e0-0000-4d2a-9f00-000000000" + id;
            // Each book after the first gets a leading comma. Every book has the same author a-1,
            // the same narrator n-1 and two chapters c-<id>-1 and c-<id>-2, so any two seeded
            // books share an author and a narrator.
            books.append(books.length() == 0 ? "" : ",").append("{\"identifier\":").append(id)
                    .append(",\"audioBookId\":\"").append(bookId)
                    .append("\",\"title\":\"").append(title).append(' ').append(id)
                    .append("\",\"genreIdentifier\":1,\"genreTitle\":\"Fiction\",\"subscription\":").append(subscription)
                    .append(",\"authors\":[{\"artistId\":\"a-1\",\"firstName\":\"A\",\"lastName\":\"B\"}]")
                    .append(",\"narrators\":[{\"artistId\":\"n-1\",\"firstName\":\"N\",\"lastName\":\"M\"}]")
                    .append(",\"chapters\":[{\"chapterId\":\"c-").append(id).append("-1\",\"title\":\"One\",\"seconds\":1},")
                    .append("{\"chapterId\":\"c-").append(id).append("-2\",\"title\":\"Two\",\"seconds\":1}]}");
            ids.append(ids.length() == 0 ? "" : ",").append('"').append(bookId).append('"');
        }
        // Books and the demo user's library go in one seed call. Reseeding the same identifiers
        // with another title changes what the server holds, while the device keeps its earlier
        // copy.
        TestSupport.admin(server, "_admin/seed", "{\"books\":[" + books + "],\"users\":[{\"email\":\""
                + TestSupport.DEMO_EMAIL + "\",\"library\":[" + ids + "]}]}");
    }

    /**
     * The library fetched into the device as the app does. The book with this identifier then is
     * downloaded, its chapter files on disk, as the downloader leaves it when the server could not
     * be told (the library tab tells it); or was streamed up to its second chapter, a higher
     * identifier heard later.
     */
    private AudioBook keepOnDevice(int identifier, boolean downloaded) throws Exception {
        SharedPreferenceProvider preferences = new SharedPreferenceProvider();
        TestSupport.Answer<List<AudioBook>> answer = new TestSupport.Answer<>();
        // The trampoline schedulers make the app's fetch-and-save run synchronously, so the rows
        // read next are already stored.
        new GetBooksFromServerAndSaveInteractor(Schedulers.trampoline(), Schedulers.trampoline(),
                new LibraryProvider(new RetrofitServiceProvider(preferences), preferences),
                new LibraryCacheProvider(preferences, null)).execute(null, answer);
        // Null when the identifier wasn't part of the seeded library, and the setters below then
        // throw.
        AudioBook book = database.libraryDao().getLibraryBookById(identifier);
        List<AudioBookChapter> chapters = database.audioBookChaptersDao().getChaptersByAudioBookID(identifier);
        if (downloaded) {
            book.setLocalDownloadedState(KeyClass.TYPE_STATE_AUDIOBOOK_DOWNLOADED);
            book.setMarkAudioBookInServer(KeyClass.MARK_LATER_OFFLINE_AUDIOBOOK);
            // Writes a three-byte file per chapter under the app's files directory, creating the
            // book's folder first, and flags the chapter as downloaded.
            for (AudioBookChapter chapter : chapters) {
                File file = new File(RuntimeEnvironment.getApplication().getFilesDir(),
                        "audiobooks/" + book.getAudioBookId() + "/" + chapter.getChapterId());
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), new byte[]{1, 2, 3});
                chapter.setDownloded(true);
            }
            database.audioBookChaptersDao().updateBookChapters(chapters);
        } else {
            // Chapter number 1 goes with chapters.get(1), the second of the two seeded chapters.
            // The identifier doubles as the last-played value, so after keepOnDevice(301) and
            // keepOnDevice(302), book 302 counts as heard last.
            book.setCurrentPlayedChapterNumber(1);
            book.setCurrentPlayedChapterId(chapters.get(1).getChapterId());
            book.setLastTrackPosition(700);
            book.setLastPlayed(identifier);
        }
        // The chapters were saved above; this writes the book's changed fields back.
        database.libraryDao().saveLibraryBook(book);
        return book;
    }

    /** Opens the main screen on its library tab. */
    private LibraryFragment openLibrary() {
        // setup() takes the activity through create, start and resume; idling lets its startup
        // work finish before the tab switch.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
        main.showLibraryTab();
        idle();
        // The first LibraryFragment among the activity's top-level fragments is taken.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LibraryFragment) {
                return (LibraryFragment) fragment;
            }
        }
        throw new AssertionError("no library tab");
    }

    /** The row (child of list) that shows text somewhere. */
    private static View row(RecyclerView list, String text) {
        // Only rows the RecyclerView has laid out as children are searched, so a row scrolled out
        // of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static boolean shows(View view, String text) {
        // contentEquals compares whole texts whatever CharSequence type the view holds, so a view
        // showing a longer text that contains the words does not match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the tab of the library (0 purchased, 1 wish list, 2 offline). */
    private static void showTab(LibraryFragment library, int position) {
        ((TabLayout) library.getView().findViewById(R.id.tab_layout)).getTabAt(position).select();
        idle();
    }

    /** The genres that the shown tab lists. */
    private static RecyclerView divisions(LibraryFragment library) {
        // The resumed child with a view is taken as the shown tab; other tab pages that exist but
        // aren't resumed are skipped.
        for (Fragment child : library.getChildFragmentManager().getFragments()) {
            if (child.isResumed() && child.getView() != null) {
                return child.getView().findViewById(R.id.division_list);
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** Taps "see all" of the genre on the shown tab. */
    private FullListLibraryFragment seeAll(LibraryFragment library, String genreTitle) {
        RecyclerView divisions = divisions(library);
        row(divisions, genreTitle).findViewById(R.id.see_all_button).performClick();
        idle();
        // The full list is expected in child_container; anything else there makes the cast fail.
        return (FullListLibraryFragment) library.getChildFragmentManager().findFragmentById(R.id.child_container);
    }

    /** Taps the card of the book on the shown tab; answers how many consumptions the server counted. */
    private int tapAndCount(LibraryFragment library, String genreTitle, String title) throws Exception {
        // Finds the genre's row among the divisions, then the book's card in that row's own book
        // list, and taps it.
        row(row(divisions(library), genreTitle).findViewById(R.id.book_list), title).performClick();
        idle();
        int consumptions = 0;
        String user = TestSupport.adminGet(server, "_admin/user?user=" + TestSupport.DEMO_EMAIL);
        // Sums the consumptions of every entry in the demo user's server library; one recorded
        // play gives 1.
        for (JsonElement entry : JsonParser.parseString(user).getAsJsonObject().getAsJsonArray("library")) {
            consumptions += entry.getAsJsonObject().getAsJsonArray("consumptions").size();
        }
        return consumptions;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFullListThatFitsOnTheScreenLoadsItsNextPage() throws Exception {
        // Eleven books, 201 to 211, are meant to fit on the tall screen set by the qualifier
        // without any scrolling.
        seedLibrary("Book", 201, 11, false);
        FullListLibraryFragment fullList = seeAll(openLibrary(), "Fiction");
        RecyclerView rows = fullList.getView().findViewById(R.id.book_list);
        // One item more than the seeded books is expected once the full list has asked for its
        // next page.
        assertEquals(12, rows.getAdapter().getItemCount());
    }

    @Test
    public void theContentSyncTakesTheServersChangesIntoADownloadedBook() throws Exception {
        seedLibrary("Old", 301, 1, false);
        keepOnDevice(301, true);
        // The server now titles book 301 "New 301", while the device still holds "Old 301" with
        // its chapter files.
        seedLibrary("New", 301, 1, false);
        openLibrary();
        assertEquals("New 301", database.libraryDao().getLibraryBookById(301).getTitle());
        // Once the sync has run, the stored metadata changeset version is something other than
        // "0".
        assertNotEquals("0", new SharedPreferenceProvider().getMetadataChangesetVersion());
    }

    @Test
    public void theContentSyncKeepsWhereTheUserLeftABook() throws Exception {
        seedLibrary("Old", 301, 2, false);
        AudioBook played = keepOnDevice(301, false);
        keepOnDevice(302, false); // heard last: the main screen puts it into the player
        seedLibrary("New", 301, 2, false);
        openLibrary();
        AudioBook kept = database.libraryDao().getLibraryBookById(301);
        assertEquals("New 301", kept.getTitle());
        // The sync replaces the title but must carry over the chapter, position and last-played
        // values set by keepOnDevice.
        assertEquals(played.getCurrentPlayedChapterId(), kept.getCurrentPlayedChapterId());
        assertEquals(played.getLastTrackPosition(), kept.getLastTrackPosition());
        assertEquals(played.getLastPlayed(), kept.getLastPlayed());
    }

    @Test
    public void archivingABookKeepsTheAuthorAndNarratorItSharesWithAnother() throws Exception {
        seedLibrary("Shared", 301, 2, false);
        AudioBook archived = keepOnDevice(301, false);
        // blockingGet waits for the archive to finish before the rows are read.
        new LibraryCacheProvider(new SharedPreferenceProvider(), null).archiveAudioBookFromStore(archived).blockingGet();
        assertEquals(null, database.libraryDao().getLibraryBookById(301));
        // Both seeded books link author a-1 and narrator n-1; book 302 must keep its one link to
        // each after 301 is archived.
        assertEquals(1, database.authorsDao().getAuthorsByAudioBookID(302).size());
        assertEquals(1, database.narratorsDao().getNarratorsByAudioBookID(302).size());
    }

    @Test
    public void theOfflineFullListLocksOnlyTheBooksThatCannotPlay() throws Exception {
        seedLibrary("Bought", 301, 1, false);
        seedLibrary("Subscribed", 302, 1, true);
        keepOnDevice(301, true);
        keepOnDevice(302, true);
        // Days -1 ends the demo user's subscription on the server before the main screen opens.
        TestSupport.admin(server, "_admin/subscription", "{\"user\":\"" + TestSupport.DEMO_EMAIL + "\",\"days\":-1}");
        LibraryFragment library = openLibrary();
        showTab(library, 2);
        RecyclerView rows = seeAll(library, "Fiction").getView().findViewById(R.id.book_list);
        // assertNotEquals lets the bought book's lock icon be either invisible or gone.
        assertNotEquals(View.VISIBLE, row(rows, "Bought 301").findViewById(R.id.not_playable_icon).getVisibility());
        assertEquals(View.VISIBLE, row(rows, "Subscribed 302").findViewById(R.id.not_playable_icon).getVisibility());
    }

    @Test
    public void aDownloadedSubscriptionBookPlaysWhileTheSubscriptionLasts() throws Exception {
        seedLibrary("Subscribed", 302, 1, true);
        keepOnDevice(302, true);
        LibraryFragment library = openLibrary();
        showTab(library, 2);
        // Tapping the downloaded book while subscribed records one consumption on the server.
        assertEquals(1, tapAndCount(library, "Fiction", "Subscribed 302"));
        TestSupport.admin(server, "_admin/subscription", "{\"user\":\"" + TestSupport.DEMO_EMAIL + "\",\"days\":-1}");
        // Still 1 after the subscription ends: the second tap adds no consumption, and the expired
        // message shows instead.
        assertEquals(1, tapAndCount(library, "Fiction", "Subscribed 302"));
        assertTrue(shows(main.getWindow().getDecorView(), main.getString(R.string.library_message_expired)));
    }
}
