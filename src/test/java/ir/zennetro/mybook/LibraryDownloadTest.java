/*
 * Covers downloading and opening library books under Robolectric against a per-test backend. Each
 * test opens the library tab itself, because some first change the server's data. download taps a
 * row's download area and waits until the file exists and the row shows its done label. open taps
 * the cover and returns the reader intent it started. Book 101, The Little Prince, is owned; 102
 * is the history book, which borrowHistory marks as borrowed so the subscription rules apply.
 */
package ir.zennetro.mybook;

import static ir.zennetro.mybook.LibraryTab.DEMO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ir.privazo.dataprovider.data.BookFile;
import ir.quadebex.android.R;
import ir.quadebex.android.TestSupport;
import ir.quadebex.backend.BackendServer;
import ir.zennetro.mybook.reader.epub.EpubReaderActivity;
import unnamed.TocNode;

/**
 * Downloading a library book and opening it: the download's progress, the file and its content key
 * kept, the reader started on the file; the subscription's rules; a corrupted file; the downloaded
 * list kept by the bus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = LibraryTab.SCREEN)
public class LibraryDownloadTest {
    private static final String PRINCE = "The Little Prince";
    private static final String HISTORY = "A Short History of Time";
    /**
     * The history book's audioBookId on the server, used by the admin calls that borrow, buy or
     * reseed it.
     */
    private static final String HISTORY_KEY = "b1a7c3e0-0002-4d2a-9f00-000000000102";

    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = V10Start.startBackend();
        V10Start.providePlayerService();
    }

    @After
    public void tearDown() {
        V10Start.stop(server);
    }

    private String downloadText(String title) {
        return ((TextView) LibraryTab.bookView(main, title).findViewById(R.id.downloadText)).getText().toString();
    }

    /**
     * The kept book's local file as getLocalFile(false) returns it, or null when none is known.
     */
    private BookFile text(int bookId) {
        return LibraryTab.kept(main, bookId).getLocalFile(false);
    }

    /**
     * True only when a file is known, has a storage path, and that path exists on disk. A download
     * still running or a deleted file gives false.
     */
    private boolean onDevice(int bookId) {
        BookFile file = text(bookId);
        return file != null && file.getStoragePath() != null && new File(file.getStoragePath()).exists();
    }

    private void download(String title, int bookId) {
        LibraryTab.tap(LibraryTab.bookView(main, title).findViewById(R.id.downloadLayout));
        LibraryTab.waitUntil("downloaded", () -> onDevice(bookId));
        // Both waits are needed, because the file can exist before the row's label is updated.
        LibraryTab.waitUntil("shown downloaded", () -> downloadText(title).equals(main.getString(R.string.lib_download_done)));
    }

    /** Taps the book's cover; the reader it started, or null. */
    private Intent open(String title) {
        // Started activities are drained in order, and any that is not EpubReaderActivity is
        // dropped from the queue; null when the queue runs out.
        LibraryTab.tap(LibraryTab.bookView(main, title).getVisibleCover());
        LibraryTab.idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && !EpubReaderActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        return next;
    }

    private void borrowHistory() throws Exception {
        // The library is opened again after borrowing, so its first sync brings the borrowed
        // state.
        TestSupport.admin(server, "_admin/library", "{\"user\":\"" + DEMO + "\",\"audioBookId\":\"" + HISTORY_KEY + "\",\"borrowed\":true}");
        main = LibraryTab.open();
        assertTrue(LibraryTab.kept(main, 102).isBorrowed());
    }

    @Test
    public void aBookDownloadsWithItsProgressAndOpensInTheReader() throws Exception {
        main = LibraryTab.open();
        // The hold stops the file's response halfway so the in-progress state can be seen. It must
        // be released, or the download never ends.
        BackendServer.Hold hold = server.hold("books/101/file");
        LibraryTab.tap(LibraryTab.bookView(main, PRINCE).findViewById(R.id.downloadLayout));
        hold.awaitHalfSent();
        // While downloading, the icon is gone and the label is no longer the initial download
        // text.
        LibraryTab.waitUntil("its progress shows", () -> LibraryTab.bookView(main, PRINCE).findViewById(R.id.downloadIcon).getVisibility() == View.GONE
                && !downloadText(PRINCE).equals(main.getString(R.string.lib_download)));
        hold.release();
        LibraryTab.waitUntil("downloaded", () -> onDevice(101));
        assertNotNull("the file's content key is kept", text(101).getWrappedKeyBase64());
        assertTrue("kept in the app's storage", text(101).getStoragePath().startsWith(main.getExternalFilesDir(null).getPath()));
        LibraryTab.waitUntil("shown downloaded", () -> downloadText(PRINCE).equals(main.getString(R.string.lib_download_done)));
        // Marking the book read on the server and syncing rewrites the kept book. The file check
        // after it shows the sync keeps the local storage path.
        LibraryTab.api(server, main, "api/v10/library/101/read", "{}");
        LibraryTab.pullToRefresh(main);
        assertTrue(LibraryTab.kept(main, 101).isRead());
        assertTrue("a sync keeps what the device knows of the book", onDevice(101));

        Intent reader = open(PRINCE);
        assertNotNull("the reader starts", reader);
        // The reader gets the file's id, not the book's, under the extra id; -1 stands for an
        // absent extra.
        assertEquals("the reader reads the file's id", text(101).getId(), reader.getIntExtra("id", -1));
    }

    /** The seed's book opens as the server describes it: its contents listed, left to right, its captures blocked. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDownloadedBookOpensWithItsContentsDirectionAndCaptureBlock() throws Exception {
        main = LibraryTab.open();
        download(PRINCE, 101);
        // The reader is built from the intent that open returned, so it reads the file the
        // download left.
        EpubReaderActivity reader = ReaderTest.firstPage(Robolectric.buildActivity(EpubReaderActivity.class, open(PRINCE)).setup()).get();
        assertTrue((reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertFalse(LibraryTab.kept(main, 101).isRtl());
        ListView contents = ReaderTest.contents(reader);
        assertEquals(2, contents.getAdapter().getCount());
        // The seeded book's contents list has two entries, and index 1 is its second chapter.
        assertEquals("Chapter 2", ((TocNode) contents.getAdapter().getItem(1)).title);
    }

    @Test
    public void aSubscriptionBookIsAskedForOnTheSubscriptionAndOpens() throws Exception {
        borrowHistory();
        download(HISTORY, 102);
        // A subscription book asks the purchase endpoint before downloading and again on opening:
        // one request after the download, two after the open.
        assertEquals(1, LibraryTab.served(server, "api/v10/purchase"));
        Intent reader = open(HISTORY);
        assertNotNull("the stand-in let the subscription open it", reader);
        assertEquals(text(102).getId(), reader.getIntExtra("id", -1));
        assertEquals(2, LibraryTab.served(server, "api/v10/purchase"));
    }

    @Test
    public void aSubscriptionCountsOnlyWhileTheBookIsOnItAndTimeRemains() throws Exception {
        // With zero days left, the download tap shows the inactive subscription sheet; no reader
        // starts and no purchase request is made.
        TestSupport.admin(server, "_admin/subscription", "{\"user\":\"" + DEMO + "\",\"days\":0}");
        borrowHistory();
        LibraryTab.tap(LibraryTab.bookView(main, HISTORY).findViewById(R.id.downloadLayout));
        LibraryTab.sheet(main, "inactive_subscribe_bottom_sheet");
        assertNull("no reader", open(HISTORY));
        assertEquals("nothing asked of the server", 0, LibraryTab.served(server, "api/v10/purchase"));

        TestSupport.admin(server, "_admin/subscription", "{\"user\":\"" + DEMO + "\",\"days\":30}");
        // Reseeding 102 with subscription false and borrowing it again gives
        // isSubscriptionAvailable false even with time left, so the tap shows the
        // outside-subscription sheet instead.
        TestSupport.admin(server, "_admin/seed", "{\"books\":[{\"identifier\":102,\"audioBookId\":\"" + HISTORY_KEY
                + "\",\"title\":\"" + HISTORY + "\",\"subscription\":false,\"chapters\":[{\"chapterId\":\"c-102-1\",\"seconds\":5}]}]}");
        TestSupport.admin(server, "_admin/library", "{\"user\":\"" + DEMO + "\",\"audioBookId\":\"" + HISTORY_KEY + "\",\"borrowed\":true}");
        main = LibraryTab.open();
        assertFalse(LibraryTab.kept(main, 102).isSubscriptionAvailable());
        LibraryTab.tap(LibraryTab.bookView(main, HISTORY).findViewById(R.id.downloadLayout));
        LibraryTab.sheet(main, "outside_subscription_bottom_sheet");
        assertEquals(0, LibraryTab.served(server, "api/v10/purchase"));
    }

    @Test
    public void aBoughtBorrowedBookGetsItsFilesNewKey() throws Exception {
        borrowHistory();
        download(HISTORY, 102);
        // The key kept for the borrowed copy, compared below with the key of the bought copy.
        String subscriptionKey = text(102).getWrappedKeyBase64();
        // With borrowed false the copy becomes the user's. Opening it lets the app learn this and
        // keep a different key.
        TestSupport.admin(server, "_admin/library", "{\"user\":\"" + DEMO + "\",\"audioBookId\":\"" + HISTORY_KEY + "\",\"borrowed\":false}");
        open(HISTORY);
        LibraryTab.waitUntil("the copy is the user's", () -> LibraryTab.kept(main, 102).isMine());
        assertNotNull(text(102).getWrappedKeyBase64());
        assertNotEquals("the key of the bought copy", subscriptionKey, text(102).getWrappedKeyBase64());
    }

    @Test
    public void aCorruptedBookIsDownloadedAgainInsteadOfOpened() throws Exception {
        main = LibraryTab.open();
        download(PRINCE, 101);
        // what the reader does with a book it can't open
        assertTrue(new File(text(101).getStoragePath()).delete());
        // Deleting the file and setting the flag named for book 101 leaves the book as the reader
        // leaves one it can't open. The refresh must clear the flag and download again instead of
        // starting the reader.
        main.repository.proxy.sharedPreferences.edit().putBoolean("CORRUPTED101", true).commit();
        LibraryTab.pullToRefresh(main);
        // The next started activity is mapped to null or a marker string, so the assertion's
        // message reads no reader only when nothing started.
        assertNull("no reader", shadowOf(main).getNextStartedActivity() == null ? null : "started");
        assertFalse(main.repository.proxy.sharedPreferences.contains("CORRUPTED101"));
        LibraryTab.waitUntil("downloaded again", () -> onDevice(101));
        // Two file requests: the first download and the one made after the flag.
        assertEquals(2, LibraryTab.served(server, "books/101/file"));
    }

    @Test
    public void theDownloadedListFollowsTheDownloadedBooksCache() throws Exception {
        // Book 410 is an audio book. With another book added too, the library holds one book with
        // a file on the device and others without one.
        TestSupport.admin(server, "_admin/seed", "{\"books\":[{\"identifier\":410,\"audioBookId\":\"spoken\",\"title\":\"Spoken\","
                + "\"type\":\"Audio\",\"chapters\":[{\"chapterId\":\"spoken-1\",\"seconds\":1}]}]}");
        TestSupport.admin(server, "_admin/library", "{\"user\":\"" + DEMO + "\",\"audioBookId\":\"spoken\"}");
        TestSupport.admin(server, "_admin/library", "{\"user\":\"" + DEMO + "\",\"audioBookId\":\"b1a7c3e0-0003-4d2a-9f00-000000000103\"}");
        main = LibraryTab.open();
        // Only 410's file of type 5 is written to disk, so the downloaded category lists Spoken
        // alone.
        LibraryListsTest.putOnDevice(main, 410, 5);
        LibraryTab.pullToRefresh(main);
        LibraryTab.openCategory(main, main.getString(R.string.library_filter_downloaded));
        assertEquals(Collections.singletonList("Spoken"), LibraryTab.titles(main));

        // Removing the downloaded files needs the confirmation. The list empties as the book
        // leaves the downloaded cache, and the kept book then reports no audio files.
        LibraryTab.tapText(LibraryTab.bookSheet(main, "Spoken"), main.getString(R.string.remove_downloaded_files));
        LibraryTab.confirm();
        LibraryTab.waitUntil("the list follows", () -> LibraryTab.titles(main).isEmpty());
        assertFalse(LibraryTab.kept(main, 410).areAudioFilesDownloaded());
    }
}
