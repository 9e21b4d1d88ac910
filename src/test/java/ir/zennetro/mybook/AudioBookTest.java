/*
 * Tests an audio book on the library tab. setUp seeds one book with two one-second chapters
 * through the admin endpoints, adds it to the demo user's library and opens the tab. The player
 * runs under Robolectric, and runUntil advances the clock so its background loads finish.
 * Downloads are awaited with LibraryTab.waitUntil, which needs no clock steps. Chapters are
 * 1-based in file names and 0-based in getChapterIndex.
 */
package ir.zennetro.mybook;

import static ir.zennetro.mybook.LibraryTab.DEMO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import ir.privazo.player.service.AudioPlayerService;
import ir.quadebex.android.R;
import ir.quadebex.android.TestSupport;
import ir.quadebex.backend.BackendServer;
import ir.zennetro.mybook.dialogfragments.ConfirmStopPlayer;
import ir.zennetro.mybook.reader.epub.EpubReaderActivity;
import unnamed.PlayerParentFragment;

/**
 * An audio book of the library tab: its chapters downloaded from the row, played by the player
 * service (its ExoPlayer run under Robolectric as the clock moves on) from the stand-in or from the
 * files, the player's panel, and an EPUB opened while it plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = LibraryTab.SCREEN)
public class AudioBookTest {
    /**
     * The same title is seeded on the server and used to find the book's row, so the two must
     * match.
     */
    private static final String TALK = "Talk";

    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = V10Start.startBackend();
        V10Start.providePlayerService();
        // Chapters of one second each keep a whole playback within a few clock steps. Identifier
        // 420 is the id later passed to LibraryTab.kept.
        TestSupport.admin(server, "_admin/seed", "{\"books\":[{\"identifier\":420,\"audioBookId\":\"talk\",\"title\":\"" + TALK
                + "\",\"type\":\"Audio\",\"chapters\":[{\"chapterId\":\"talk-1\",\"seconds\":1},{\"chapterId\":\"talk-2\",\"seconds\":1}]}]}");
        TestSupport.admin(server, "_admin/library", "{\"user\":\"" + DEMO + "\",\"audioBookId\":\"talk\"}");
        main = LibraryTab.open();
    }

    @After
    public void tearDown() {
        // The player is stopped before the server, so the service does not outlive the test's
        // backend.
        main.stopPlayer();
        V10Start.stop(server);
    }

    private AudioPlayerService player() {
        return main.getAudioPlayerService();
    }

    /** Lets the clock run in steps of 100 ms (the player's loads finishing on their threads) until done holds. */
    private static void runUntil(String what, BooleanSupplier done) {
        // At most 100 steps of 100 ms, i.e. 10 s of main-looper time. If done still fails after
        // the loop, the assertion reports the label.
        for (int step = 0; step < 100 && !done.getAsBoolean(); step++) {
            LibraryTab.idle();
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                // Loopers of dead threads are skipped; idling the live ones runs the work the
                // player posts off the main thread.
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) shadowOf(looper).idle();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(what, done.getAsBoolean());
    }

    private void tapCover(String title) {
        LibraryTab.tap(LibraryTab.bookView(main, title).getVisibleCover());
    }

    /** The chapter's file, where the download keeps it. */
    private File chapterFile(int chapter) {
        // The name follows the seeded chapter ids talk-1 and talk-2, under the app's external
        // files directory.
        return new File(main.getExternalFilesDir(null), "chapters/talk-" + chapter + ".wav");
    }

    private String downloadText() {
        return ((TextView) LibraryTab.bookView(main, TALK).findViewById(R.id.downloadText)).getText().toString();
    }

    @Test
    public void anAudioBookPlaysItsChaptersFromTheServerInTheForeground() {
        tapCover(TALK);
        assertTrue(player().isPlaying());
        assertNotNull("in the foreground", shadowOf(player()).getLastForegroundNotification());
        // Index 1 is the second chapter. One request for chapter 1 shows it was streamed once from
        // the server.
        runUntil("chapter 2 follows chapter 1", () -> player().getChapterIndex() == 1);
        assertEquals(1, LibraryTab.served(server, "chapters/talk-1.wav"));
        runUntil("the book ends", () -> !player().isPlaying());
        assertEquals(1, LibraryTab.served(server, "chapters/talk-2.wav"));
        // After both chapters end, the kept read portion must be past half the book.
        assertTrue("the position is kept on the player's book", player().getActiveBook().getReadPortion() > 0.5f);
        assertTrue(shadowOf(player()).isForegroundStopped());
    }

    @Test
    public void thePanelShowsTheBookItsChaptersAndDrivesThePlayer() {
        tapCover(TALK);
        Fragment panel = main.getSupportFragmentManager().findFragmentById(R.id.mservices_slide_up_container);
        assertTrue(panel instanceof PlayerParentFragment);
        View screen = panel.getChildFragmentManager().findFragmentById(R.id.player_parent_content).requireView();
        assertEquals(TALK, ((TextView) screen.findViewById(R.id.player_control_title)).getText().toString());
        assertEquals(main.getString(R.string.lib_download), ((TextView) screen.findViewById(R.id.player_control_download)).getText().toString());

        // Tapping play while the book plays pauses it.
        LibraryTab.tap(screen.findViewById(R.id.player_control_play));
        assertFalse(player().isPlaying());
        // Tapping the "Chapter 2" entry both resumes playback and jumps to index 1.
        LibraryTab.tapText(screen, main.getString(R.string.chapter) + " 2");
        assertTrue(player().isPlaying());
        assertEquals(1, player().getChapterIndex());
        SeekBar seek = screen.findViewById(R.id.player_control_seek);
        // The listener is fired as a user drag (fromUser true); the assertion expects progress 50
        // to become position 50.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 50, true);
        assertEquals(50, player().getPosition());
        runUntil("chapter 2 plays on", () -> player().getPosition() > 50);
    }

    @Test
    public void anAudioBookDownloadsFromItsRowThenPlaysFromItsFiles() throws Exception {
        // The hold stalls chapter 1's response halfway, so the row's in-progress state can be
        // checked before release.
        BackendServer.Hold hold = server.hold("chapters/talk-1.wav");
        LibraryTab.tap(LibraryTab.bookView(main, TALK).findViewById(R.id.downloadLayout));
        hold.awaitHalfSent();
        LibraryTab.waitUntil("its progress shows", () -> LibraryTab.bookView(main, TALK).findViewById(R.id.downloadIcon).getVisibility() == View.GONE);
        hold.release();
        LibraryTab.waitUntil("downloaded", () -> chapterFile(1).exists() && chapterFile(2).exists());
        LibraryTab.waitUntil("shown downloaded", () -> downloadText().equals(main.getString(R.string.lib_download_done)));

        tapCover(TALK);
        runUntil("chapter 2 follows chapter 1", () -> player().getChapterIndex() == 1);
        // A single request, made by the download, means playback read the files rather than the
        // server.
        assertEquals("nothing streamed", 1, LibraryTab.served(server, "chapters/talk-1.wav"));
    }

    @Test
    public void aDownloadPausedFromItsRowResumesFromIt() throws Exception {
        BackendServer.Hold hold = server.hold("chapters/talk-1.wav");
        LibraryTab.tap(LibraryTab.bookView(main, TALK).findViewById(R.id.downloadLayout));
        hold.awaitHalfSent();
        // A second tap on the row while the download runs pauses it. The hold is released
        // afterwards so the server's response can end.
        LibraryTab.tap(LibraryTab.bookView(main, TALK).findViewById(R.id.downloadLayout));
        hold.release();
        LibraryTab.waitUntil("paused", () -> !main.downloadHandler.isAudioDownloadRunning(LibraryTab.kept(main, 420)));
        // A download paused mid-chapter leaves no chapter file behind.
        assertFalse(chapterFile(1).exists());

        LibraryTab.tap(LibraryTab.bookView(main, TALK).findViewById(R.id.downloadLayout));
        LibraryTab.waitUntil("resumed and downloaded", () -> chapterFile(1).exists() && chapterFile(2).exists());
    }

    @Test
    public void openingAnEpubWhileTheBookPlaysAsksFirstAndThenStopsIt() {
        // Not seeded in setUp: this EPUB is expected in the library LibraryTab.open shows, kept
        // under id 101.
        LibraryTab.tap(LibraryTab.bookView(main, "The Little Prince").findViewById(R.id.downloadLayout));
        LibraryTab.waitUntil("the EPUB downloaded", () -> LibraryTab.kept(main, 101).getDownloadId(false) == -2);
        tapCover(TALK);
        assertTrue(player().isPlaying());

        tapCover("The Little Prince");
        View dialog = LibraryTab.sheet(main, ConfirmStopPlayer.class);
        assertNotNull("asked by the book's title", LibraryTab.text(dialog, main.getString(R.string.v10_stop_player, TALK)));
        // No activity yet, so the reader waits for the user's answer.
        assertNull("no reader yet", shadowOf(main).getNextStartedActivity());
        LibraryTab.tap(dialog.findViewById(R.id.v10_positive));
        assertEquals(EpubReaderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(player().isPlaying());
        assertNull(player().getActiveBook());
        // Confirming makes the service stop itself and clear its active book.
        assertTrue(shadowOf(player()).isStoppedBySelf());
    }
}
