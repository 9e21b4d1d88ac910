/*
 * Holds one book at a time. setActiveBook resets the player, and play builds an ExoPlayer playlist
 * from the book's chapters on first use, then makes the service started and foreground. pause, and
 * the player's end or error, take the service out of the foreground but leave the notification.
 * While playing, a main-thread Handler reruns keepPositionWhilePlaying every second to write the
 * read portion onto the active book. release is shared by setActiveBook and onDestroy to free the
 * player and remove the notification.
 */
package ir.privazo.player.service;

import ir.privazo.downloader.base.MyDownloadHandler;
import ir.privazo.repository.model.shareprefs.Prefs;
import ir.quadebex.android.R;
import ir.zennetro.mybook.core.MyBookApplication;
import network.ApiInterceptor;
import okhttp3.HttpUrl;
import unnamed.Book;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.ServiceCompat;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import java.io.File;

import ir.privazo.dataprovider.data.BookFile;
import ir.privazo.dataprovider.data.BookWrapper;
import unnamed.PlayerState;

/**
 * The audio player's service, bound by the main screen: the book in the player (the active book),
 * the player's state as its callers read it, and the ExoPlayer that plays the book's chapters one
 * after another, each from its file on the device when it was downloaded, else from the server with
 * the session. While it plays it is a started service in the foreground with its notification;
 * where it is in the book is kept on the active book (its read portion), every second while it plays.
 */
public class AudioPlayerService extends Service {
    private static final int NOTIFICATION_ID = 1340;
    private static final String CHANNEL_ID = "v10_player";

    /** Hands a bound activity this service. */
    public final class LocalBinder extends Binder {
        public AudioPlayerService getService() {
            return AudioPlayerService.this;
        }
    }

    /** Moves the player from state to state; currentState is null while no book is in it. */
    public static final class StateSwitcher {
        public PlayerState currentState;
    }

    private final IBinder binder = new LocalBinder();
    private final StateSwitcher stateSwitcher = new StateSwitcher();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Saves the position, then reschedules itself only while isPlaying is true, so after pause the
     * loop stops by itself.
     */
    private final Runnable keepPositionWhilePlaying = new Runnable() {
        @Override
        public void run() {
            keepPosition();
            if (isPlaying()) handler.postDelayed(this, 1000);
        }
    };
    private BookWrapper activeBook;
    private ExoPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    public StateSwitcher getStateSwitcher() {
        return stateSwitcher;
    }

    public BookWrapper getActiveBook() {
        return activeBook;
    }

    /** Puts a book in the player, paused (the book in it already stays as it is); null empties the player. */
    public void setActiveBook(BookWrapper book) {
        // The same book again keeps the player, its position and its playback as they are.
        if (book != null && activeBook != null && book.getId() == activeBook.getId()) return;
        // release also stops the position loop and removes the notification before the new book
        // takes its place.
        release();
        activeBook = book;
        stateSwitcher.currentState = book == null ? null : new PlayerState(book.getId(), false);
    }

    public boolean isPlaying() {
        return stateSwitcher.currentState != null && stateSwitcher.currentState.isPlaying();
    }

    /** Plays the active book from where it is, as a foreground service. */
    public void play() {
        if (activeBook == null) return;
        // Built once per active book; release sets it back to null when the book changes or the
        // service is destroyed.
        if (player == null) {
            player = new ExoPlayer.Builder(this).build();
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    // pause saves the read portion and leaves the foreground, so ended or failed
                    // playback does not keep the service there.
                    if (state == Player.STATE_ENDED) pause();
                }

                @Override
                public void onPlayerError(PlaybackException error) {
                    pause();
                }

                @Override
                public void onMediaItemTransition(MediaItem item, int reason) {
                    // Saves the read portion whenever playback moves to another chapter.
                    keepPosition();
                }
            });
            // Chapters play in the order getAudioFileOnServer gives them. A chapter is read from
            // its storage path only when getAudioFilesOnLocal contains it, as judged by BookFile's
            // equals.
            for (BookFile chapter : activeBook.getAudioFileOnServer()) {
                player.addMediaItem(MediaItem.fromUri(activeBook.getAudioFilesOnLocal().contains(chapter)
                        ? Uri.fromFile(new File(chapter.getStoragePath()))
                        : Uri.parse(ApiInterceptor.redirect(HttpUrl.get(MyDownloadHandler.serverUrl(chapter))).toString())));
            }
        }
        // prepared anew after a failure; from the start once it ended
        if (player.getPlaybackState() == Player.STATE_IDLE) player.prepare();
        if (player.getPlaybackState() == Player.STATE_ENDED) player.seekTo(0, 0);
        player.play();
        stateSwitcher.currentState = new PlayerState(activeBook.getId(), true);
        // Makes this a started service, so it keeps running after the activity unbinds.
        // startForeground must follow, as it does next.
        ContextCompat.startForegroundService(this, new Intent(this, AudioPlayerService.class));
        // The media-playback type is passed from Android Q on, where foreground service types
        // exist; 0 before that.
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification(),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK : 0);
        // Removing first keeps repeated play calls from running two loops at once.
        handler.removeCallbacks(keepPositionWhilePlaying);
        handler.postDelayed(keepPositionWhilePlaying, 1000);
    }

    /** Plays the active book's chapter (0 the first) from its start. */
    public void playChapter(int index) {
        play();
        // Skipped when play returned early because no book is active.
        if (player != null) player.seekTo(index, 0);
    }

    public void pause() {
        if (activeBook == null) return;
        if (player != null) player.pause();
        stateSwitcher.currentState = new PlayerState(activeBook.getId(), false);
        keepPosition();
        // DETACH leaves the notification shown while the service leaves the foreground. The
        // service stays started.
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_DETACH);
    }

    /** Moves to the position (milliseconds) in the chapter played. */
    public void seekTo(long position) {
        if (player == null) return;
        // Seeks within the chapter now playing, then saves the new read portion.
        player.seekTo(position);
        keepPosition();
    }

    /** The chapter played (0 the first). */
    public int getChapterIndex() {
        return player == null ? 0 : player.getCurrentMediaItemIndex();
    }

    /** The position in the chapter played, in milliseconds. */
    public long getPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    /** The length of the chapter played in milliseconds, 0 while unknown. */
    public long getDuration() {
        // ExoPlayer answers a negative value while the length is unknown; that is reported as 0.
        return player == null ? 0 : Math.max(0, player.getDuration());
    }

    /** The active book leaves the study bar, when it is the study bar's book. */
    public void discardActiveBookFromStudyBar() {
        // The application object must be a MyBookApplication for this cast.
        Prefs prefs = ((MyBookApplication) getApplication()).prefs;
        Book studyBarBook = prefs.getStudyBarBook();
        if (activeBook != null && studyBarBook != null && studyBarBook.getBookId() == activeBook.getId()) {
            prefs.setStudyBarBook(null);
        }
    }

    /** Stops playing and empties the player. */
    public void stop() {
        // setActiveBook(null) releases the player. stopSelf ends the started state, and the
        // service is destroyed once no activity is bound.
        setActiveBook(null);
        stopSelf();
    }

    /** The active book's read portion: the chapters played and the part played of this one. */
    private void keepPosition() {
        // With no chapters there is nothing to divide by, so the portion is left as it is.
        if (player == null || activeBook == null || player.getMediaItemCount() == 0) return;
        long duration = player.getDuration();
        float inChapter = duration > 0 ? (float) player.getCurrentPosition() / duration : 0;
        // Example: 4 chapters, in the second (index 1) at 30 s of 120 s, gives (1 + 0.25) / 4 =
        // 0.3125. While the duration is unknown, the chapter counts from its start.
        activeBook.setReadPortion((player.getCurrentMediaItemIndex() + inChapter) / player.getMediaItemCount());
    }

    private void release() {
        handler.removeCallbacks(keepPositionWhilePlaying);
        if (player != null) {
            player.release();
            player = null;
        }
        // REMOVE takes the notification away too, unlike the DETACH that pause uses.
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
    }

    private Notification notification() {
        // The channel is created on every call; creating one whose id already exists adds no
        // second channel.
        NotificationManagerCompat.from(this).createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID,
                NotificationManagerCompat.IMPORTANCE_LOW).setName(getString(R.string.player_tab_now_playing)).build());
        // activeBook is not null here, since only play calls this, after its null check.
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_icon_notification_white)
                .setContentTitle(activeBook.getTitle())
                .setCategory(NotificationCompat.CATEGORY_TRANSPORT)
                .setOngoing(true)
                .build();
    }
}
