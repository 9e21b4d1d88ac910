/*
 * Tests playback on top of MainScreenHarness: each test opens the library through launch(), taps a
 * book's card, and moves the clock with runUntil until a play event arrives over EventBus. The
 * test registers itself before each test and records every PlayAudiobookEvent with a chapter as
 * "play <title>" and every pause as "pause", so assertions check the order of those events; the
 * harness unregisters it afterwards. Sleep modes are chosen in the sleep button's dialog by list
 * position, and the notification title is read from the NotificationManager.
 */
package ir.quadebex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import ir.quadebex.android.R;
import ir.quadebex.android.TestSupport;
import ir.quadebex.android.event.audioplayer.audiobook.PauseAudiobookEvent;
import ir.quadebex.android.event.audioplayer.audiobook.PlayAudiobookEvent;
import ir.quadebex.android.injection.provider.SharedPreferenceProvider;
import ir.quadebex.android.model.enumeration.SleepMode;
import ir.quadebex.android.services.AudioPlayerService;
import ir.quadebex.android.ui.activity.MainActivity;
import ir.quadebex.android.ui.views.book.summary.CustomLinearLayoutForSummaryList;
import ir.quadebex.android.util.UserSharedData;
import ir.quadebex.backend.BackendServer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Playback from the library tab's cards through the main screen's player (PlayerProvider with its
 * ExoPlayer, played under Robolectric as time is moved on), the sleep timer, and the
 * AudioPlayerService with its notification.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest extends MainScreenHarness {

    private static final String BOUGHT = "The Little Prince";
    /**
     * Grows for the whole test; only the sign-out test clears it between its two sessions.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onPlay(PlayAudiobookEvent event) {
        // Play events without a chapter are not recorded, so the runUntil conditions match chapter
        // plays only.
        if (event.getAudioBookChapter() != null) {
            events.add("play " + event.getAudioBookChapter().getTitle());
        }
    }

    @Subscribe
    public void onPause(PauseAudiobookEvent event) {
        events.add("pause");
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    private void openLibrary() {
        launch();
        // idle() runs the tab switch before any card is searched for.
        main.findViewById(R.id.action_library).performClick();
        idle();
    }

    /** Taps the book's card in the library tab, and lets time pass until the chapter plays. */
    private void play(String title, String chapter) throws InterruptedException {
        tap(CustomLinearLayoutForSummaryList.class, title);
        // Waits at most 5 s of clock, 50 steps, for a recorded play naming the chapter; runUntil
        // does not fail on timeout, so a later assertion catches a missing play.
        runUntil(5000, () -> events.stream().anyMatch(event -> event.startsWith("play") && event.contains(chapter)));
    }

    /**
     * The sleep button's dialog, which opens on the mode set now. The button answers once the
     * player view has the player: frames are drawn until it does.
     */
    private AlertDialog sleepDialog() {
        // Clicks and idles up to 50 times until any dialog appears; if none does, the method
        // returns null.
        for (int frame = 0; frame < 50 && ShadowDialog.getLatestDialog() == null; frame++) {
            main.findViewById(R.id.sleep_btn).performClick();
            idle();
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clearing the latest dialog makes the next call wait for a new one instead of returning
        // this one again.
        ShadowDialog.reset();
        return dialog;
    }

    private void chooseSleepMode(SleepMode mode) {
        // The dialog's rows are taken to follow SleepMode's declaration order, so the mode's
        // ordinal is the row clicked.
        shadowOf(sleepDialog().getListView()).performItemClick(mode.ordinal());
        idle();
    }

    private String notificationTitle() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (android.service.notification.StatusBarNotification shown : manager.getActiveNotifications()) {
            // The player's notification is picked out by its id; null when it is not active.
            if (shown.getId() == 1339) {
                return shown.getNotification().extras.getString(Notification.EXTRA_TITLE);
            }
        }
        return null;
    }

    @Test
    public void theEndOfChapterSleepModePausesAtTheEndOfTheChapter() throws Exception {
        // Chapter 1 is still loading when the mode is chosen.
        BackendServer.Hold loading = server.hold("c-101-1.wav");
        openLibrary();
        tap(CustomLinearLayoutForSummaryList.class, BOUGHT);
        idle();
        chooseSleepMode(SleepMode.END_OF_CHAPTER);
        loading.release();
        // Allows up to 12 s of clock for chapter 2; the test passes only if this wait runs out and
        // the last recorded event is a pause.
        runUntil(12_000, () -> events.contains("play Chapter 2"));
        assertFalse(events.toString(), events.contains("play Chapter 2"));
        assertEquals("pause", events.get(events.size() - 1));
        // After the pause, the dialog must open with OFF checked, so the mode has switched itself
        // off.
        assertEquals(SleepMode.OFF.ordinal(), sleepDialog().getListView().getCheckedItemPosition());
    }

    @Test
    public void theSleepCountdownIsShown() throws Exception {
        openLibrary();
        play(BOUGHT, "Chapter 1");
        chooseSleepMode(SleepMode.FIFTEEN_MINUTES);
        // A never-true condition moves exactly 2000 ms in 20 steps, so the 15-minute countdown
        // reads 15:00 minus 0:02, which is 14:58.
        runUntil(2000, () -> false);
        TextView countdown = main.findViewById(R.id.countdown_text);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertEquals("14:58", countdown.getText().toString());
        chooseSleepMode(SleepMode.OFF);
        // Choosing OFF hides the countdown at once, without moving time.
        assertEquals(View.GONE, countdown.getVisibility());
    }

    @Test
    public void aSleepTimerSetAfterSigningOutAndInAgainCountsDown() throws Exception {
        openLibrary();
        play(BOUGHT, "Chapter 1");
        chooseSleepMode(SleepMode.FIFTEEN_MINUTES);
        // The profile page's logout releases the player; the user signs in again.
        main.exitIfLoggedIn();
        idle();
        TestSupport.logIn(new SharedPreferenceProvider());
        new UserSharedData(app).setUserIsLogin(true);
        // Cleared so the second session's play wait can't be met by the first session's events.
        events.clear();
        openLibrary();
        play(BOUGHT, "Chapter 1");
        chooseSleepMode(SleepMode.FIFTEEN_MINUTES);
        runUntil(2000, () -> false);
        assertEquals("14:58", ((TextView) main.findViewById(R.id.countdown_text)).getText().toString());
    }

    @Test
    public void thePlayersButtonsStillAnswerOnceASecondMainScreenCloses() throws Exception {
        openLibrary();
        play(BOUGHT, "Chapter 1");
        // A second main screen opens over the first and closes.
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();
        idle();
        second.pause().stop().destroy();
        assertNotNull(sleepDialog());
    }

    @Test
    public void aHeadsetPressWhileTheAppIsNotRunningStartsThePlayerInTheForeground() {
        Intent press = new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.getPackageName())
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        // No activity is running; idle() turns the service start the broadcast causes into a
        // create and start command on the harness's player controller.
        app.sendBroadcast(press);
        idle();
        // assertSame confirms the running instance is the harness-built service, so the start went
        // through startServices.
        assertSame("the press started the service", player.get(), AudioPlayerService.getInstance());
        assertNotNull(shadowOf(player.get()).getLastForegroundNotification());
    }

    @Test
    public void theNotificationNamesTheBookWhoseSamplePlays() throws Exception {
        openLibrary();
        play(BOUGHT, "Chapter 1");
        assertEquals(BOUGHT, notificationTitle());
        // The wish list's book, which the user does not own: its sample plays.
        play("Poems of the Road", "Poems of the Road");
        assertEquals("Poems of the Road", notificationTitle());
    }
}
