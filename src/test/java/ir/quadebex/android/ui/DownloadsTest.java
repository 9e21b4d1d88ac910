/*
 * Drives a book download from a genre's full list on the main screen. It then checks what the
 * backend served, the download state stored in the database and what is left running or shown.
 * MainScreenHarness supplies launch, tap, idle, awaitDownloads and the main, server, database, app
 * and rxClock members. Setup opens the library and registers on the EventBus. Two listeners inject
 * faults at set moments on the downloading thread. onProgress cuts free storage or redirects
 * requests once chapter 1 is complete. onChapterStarted opens a latch when chapter c-101-2 begins.
 * Requests are counted by their "METHOD path" string.
 */
package ir.quadebex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import ir.quadebex.android.R;
import ir.quadebex.android.TestSupport;
import ir.quadebex.android.event.downloading.chapter.DownloadingChapterEvent;
import ir.quadebex.android.event.downloading.chapter.StartDownloadingChapterEvent;
import ir.quadebex.android.injection.provider.DownloaderFileProvider;
import ir.quadebex.android.ui.views.book.CustomLinearLayoutForBook;
import ir.quadebex.backend.BackendServer;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import network.ApiInterceptor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Downloads of a book from a row of a full list of the library (FullListLibraryPresenter, the
 * main screen's DownloaderService and its DownloaderFileProvider), against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest extends MainScreenHarness {

    /**
     * A bought book whose chapters are requested as c-101-1 and c-101-2; its row in the database
     * has identifier 101.
     */
    private static final String BOUGHT = "The Little Prince";
    private static final String CHAPTER_2 = "GET api/chapter-files/c-101-2";
    private static final String MARK_OFFLINE = "POST api/library/mark-offline";

    /**
     * Both fields are volatile because tests set them on the test thread while onProgress reads
     * and clears them on the downloading thread.
     */
    private volatile boolean outOfRoomAfterChapter1;
    private volatile String unreachableAfterChapter1;
    /**
     * Counted down once chapter 2 starts downloading, so aPauseHolds taps pause only after that
     * point.
     */
    private final CountDownLatch chapter2Reading = new CountDownLatch(1);

    @Before
    public void openFullLists() {
        launch();
        main.findViewById(R.id.action_library).performClick();
        idle();
        EventBus.getDefault().register(this);
    }

    /** Runs on the downloading thread, between a chapter's last bytes and the room check. */
    @Subscribe
    public void onProgress(DownloadingChapterEvent event) {
        // The flag is cleared before storage is cut, so only the first event with zero bytes left
        // acts; later zero-byte events for the same book change nothing.
        if (outOfRoomAfterChapter1 && event.getAudioBook().getBytesNotCompleted() == 0) {
            outOfRoomAfterChapter1 = false;
            setFreeStorage(0);
        }
        if (unreachableAfterChapter1 != null && event.getAudioBook().getBytesNotCompleted() == 0) {
            // Points the API at the given address and clears the field, so the redirect happens
            // once, after chapter 1.
            System.setProperty(ApiInterceptor.SERVER_PROPERTY, unreachableAfterChapter1);
            unreachableAfterChapter1 = null;
        }
    }

    @Subscribe
    public void onChapterStarted(StartDownloadingChapterEvent event) {
        if (event.getAudioBookChapter().getChapterId().equals("c-101-2")) {
            chapter2Reading.countDown();
        }
    }

    private void download(String genre, String title) {
        // Idling between the taps lets the full list open before the book's row is looked for in
        // it.
        tapBeside(genre, R.id.see_all_button);
        idle();
        tap(CustomLinearLayoutForBook.class, title);
    }

    private int served(String request) {
        // Counts exact matches in the server's log, so a chapter fetched twice shows as 2.
        return Collections.frequency(server.served(), request);
    }

    private int state(int book) {
        // Reads the state from the database row, so it reflects what the downloader stored rather
        // than what the screen shows.
        return database.libraryDao().getLibraryBookById(book).getLocalDownloadedState();
    }

    @Test
    public void oneTapDownloadsEachChapterOnce() throws Exception {
        // A chapter takes longer than the service's start (as real chapters do).
        BackendServer.Hold hold = server.hold("api/chapter-files/c-101-1");
        download("Fiction", BOUGHT);
        idle();
        // The hold keeps chapter 1 open until the screen has settled. If the tap and the service
        // start each began a fetch, chapter 1 would be served twice; the assertion message prints
        // the whole log to show which.
        hold.release();
        awaitDownloads();
        assertEquals(server.served().toString(), 1, served("GET api/chapter-files/c-101-1"));
        assertEquals(1, served(CHAPTER_2));
        assertEquals(1, served(MARK_OFFLINE));
        assertEquals(2, state(101));
    }

    @Test
    public void aRefusedSubscriptionDownloadLeavesNothingBehind() throws Exception {
        download("Science", "A Short History of Time");
        // The started service is checked before the subscription ends, so the refusal below must
        // come from the server's answer to can-make-offline, not from the screen's earlier check.
        rxClock.triggerActions();
        // The book was checked and the downloader started; the subscription ends before it asks.
        assertNotNull(shadowOf(app).peekNextStartedService());
        // Zero days ends the demo user's subscription. Afterwards nothing may still be downloading
        // and no notification may remain.
        TestSupport.admin(server, "_admin/subscription", "{\"user\":\"" + TestSupport.DEMO_EMAIL + "\",\"days\":0}");
        awaitDownloads();
        assertTrue(server.served().toString(), server.served().contains("POST api/subscription/can-make-offline"));
        assertEquals(0, DownloaderFileProvider.getCountCurrentDownloading());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, notifications.getActiveNotifications().length);
    }

    @Test
    public void aChapterRequestThatFailsWhileOnlineLeavesNothingBehind() throws Exception {
        // The device stays online, but the server can't be reached once chapter 1 is in.
        try (ServerSocket closed = new ServerSocket(0)) {
            unreachableAfterChapter1 = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        download("Fiction", BOUGHT);
        awaitDownloads();
        // Chapter 2 is never requested, and the download counter and notifications are back to
        // zero.
        assertEquals(0, served(CHAPTER_2));
        assertEquals(0, DownloaderFileProvider.getCountCurrentDownloading());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, notifications.getActiveNotifications().length);
    }

    @Test
    public void runningOutOfRoomStopsTheDownload() throws Exception {
        // Storage drops to zero right after chapter 1. Neither chapter 2 nor the mark-offline call
        // reaches the server, and the stored state becomes 3.
        outOfRoomAfterChapter1 = true;
        download("Fiction", BOUGHT);
        awaitDownloads();
        assertEquals(0, served(CHAPTER_2));
        assertEquals(0, served(MARK_OFFLINE));
        assertEquals(3, state(101));
    }

    @Test
    public void aPauseHolds() throws Exception {
        BackendServer.Hold hold = server.hold("api/chapter-files/c-101-2");
        download("Fiction", BOUGHT);
        idle();
        // Waits until chapter 2 is half served and its download has started, with a 20-second
        // bound, so the pause lands mid-chapter.
        hold.awaitHalfSent();
        assertTrue(chapter2Reading.await(20, TimeUnit.SECONDS));
        // The row of a book being downloaded pauses it.
        tap(CustomLinearLayoutForBook.class, BOUGHT);
        // Releasing after the pause lets chapter 2 be served exactly once, yet the book is never
        // marked offline and ends in state 3.
        hold.release();
        awaitDownloads();
        assertEquals(1, served(CHAPTER_2));
        assertEquals(0, served(MARK_OFFLINE));
        assertEquals(3, state(101));
    }
}
