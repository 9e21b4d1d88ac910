/*
 * init takes the service and, on Android O and later, creates the low-importance channel that
 * every notification is posted to. After that, showPlaying, showPaused and setAudioBook all
 * rebuild the notification through show and build, and stop or dismiss take it down. show posts
 * through startForeground under one fixed id, so each call replaces the previous notification
 * rather than adding another. The showing flag is the only state read back: setAudioBook refreshes
 * only a visible notification. Every path returns early until init has set the service.
 */
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;

import com.google.android.exoplayer2.SimpleExoPlayer;

import ir.quadebex.android.R;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.pojo.library.base.AudioBookChapter;
import ir.quadebex.android.services.AudioPlayerService;

/**
 * Media-style notification over the service's media session. The play/pause button follows the
 * player's playWhenReady; the buttons send the service's own actions (rewind, togglepause,
 * forward). While playing, the service runs in the foreground; while paused, the notification
 * stays but can be swiped away, which sends the service's close action.
 */
public class AudioNotificationControllerImpl implements AudioNotificationController {

    /**
     * The same id is used for startForeground and cancel, so both address the same notification.
     */
    private static final int NOTIFICATION_ID = 1339;
    /**
     * The channel that build posts to; on O and later it must exist before posting, and init
     * creates it.
     */
    private static final String CHANNEL_ID = "quadebex_player";

    private AudioPlayerService service;
    private NotificationManager notificationManager;
    private SimpleExoPlayer player;
    private AudioBook audioBook;
    /**
     * Set by every show and cleared only by a dismiss that removes the notification, so a detach
     * keeps it true.
     */
    private boolean showing = false;

    public AudioNotificationControllerImpl() {
    }

    @Override
    public void init(AudioPlayerService service) {
        this.service = service;
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW keeps the notification silent, and setShowBadge(false) keeps it off
            // the launcher badge.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Player", NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    @Override
    public void setAudioBook(AudioBook audioBook) {
        this.audioBook = audioBook;
        if (showing) {
            // The refresh follows what the player wants: playing if playWhenReady is set, paused
            // otherwise or when no player is set yet.
            show(player != null && player.getPlayWhenReady());
        }
    }

    @Override
    public void showPlaying() {
        show(true);
    }

    @Override
    public void showPaused() {
        show(false);
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void stop() {
        dismiss(true);
    }

    @Override
    public void dismiss(boolean removeNotification) {
        // Before init there is no service, so the call does nothing.
        if (service == null) {
            return;
        }
        // REMOVE takes the notification down with the foreground state. DETACH leaves it posted
        // but no longer tied to the service.
        ServiceCompat.stopForeground(service, removeNotification ? ServiceCompat.STOP_FOREGROUND_REMOVE : ServiceCompat.STOP_FOREGROUND_DETACH);
        if (removeNotification) {
            // A paused notification was already detached in show, so cancel is what takes it away
            // here.
            notificationManager.cancel(NOTIFICATION_ID);
            showing = false;
        }
    }

    private void show(boolean playing) {
        if (service == null) {
            return;
        }
        Notification notification = build(playing);
        // startForeground is called in both states, since a service started with
        // startForegroundService must enter the foreground; a paused one leaves it again at once.
        ServiceCompat.startForeground(service, NOTIFICATION_ID, notification,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK : 0);
        // Detaching rather than removing keeps the paused notification on screen after the service
        // leaves the foreground.
        if (!playing) {
            ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_DETACH);
        }
        showing = true;
    }

    private Notification build(boolean playing) {
        // The order of addAction calls gives rewind, play/pause and forward the indices 0, 1 and
        // 2, which the compact view below refers to.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_icon_notification_white)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCategory(NotificationCompat.CATEGORY_TRANSPORT)
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .setOngoing(playing)
                .setDeleteIntent(serviceIntent("ir.quadebex.android.close"))
                .addAction(R.drawable.exo_notification_rewind, service.getString(R.string.exo_controls_rewind_description), serviceIntent("ir.quadebex.android.rewind"))
                .addAction(playing ? R.drawable.exo_notification_pause : R.drawable.exo_notification_play,
                        service.getString(playing ? R.string.exo_controls_pause_description : R.string.exo_controls_play_description),
                        serviceIntent("ir.quadebex.android.togglepause"))
                .addAction(R.drawable.exo_notification_fastforward, service.getString(R.string.exo_controls_fastforward_description), serviceIntent("ir.quadebex.android.forward"));

        androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle()
                .setShowActionsInCompactView(0, 1, 2);
        MediaSessionCompat mediaSession = service.getMediaSession();
        // Without a session the style is still applied, only with no session token linked.
        if (mediaSession != null) {
            style.setMediaSession(mediaSession.getSessionToken());
        }
        builder.setStyle(style);

        // Tapping the notification opens the app's launch activity; a package with none gets no
        // content intent.
        Intent launchIntent = service.getPackageManager().getLaunchIntentForPackage(service.getPackageName());
        if (launchIntent != null) {
            // Request code 0 with UPDATE_CURRENT means each rebuild reuses and updates the same
            // pending intent rather than creating a new one.
            builder.setContentIntent(PendingIntent.getActivity(service, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }

        // Before any book is set, the notification shows its buttons but no title or text.
        if (audioBook != null) {
            builder.setContentTitle(audioBook.getTitle());
            AudioBookChapter chapter = currentChapter(audioBook);
            if (chapter != null) {
                builder.setContentText(chapter.getTitle());
            }
        }
        return builder.build();
    }

    private static AudioBookChapter currentChapter(AudioBook audioBook) {
        // A null chapter list or chapter number leaves the text unset instead of failing the
        // unboxing below.
        if (audioBook.getChapters() == null || audioBook.getCurrentPlayedChapterNumber() == null) {
            return null;
        }
        int index = audioBook.getCurrentPlayedChapterNumber();
        // The chapter number is a zero-based list index; with three chapters, 2 picks the third,
        // while 3 or -1 give no text.
        return index >= 0 && index < audioBook.getChapters().size() ? audioBook.getChapters().get(index) : null;
    }

    private PendingIntent serviceIntent(String action) {
        Intent intent = new Intent(service, AudioPlayerService.class).setAction(action);
        // Each action string gives its own request code and intent action, so the three buttons
        // and the delete intent stay separate PendingIntents, and UPDATE_CURRENT reuses them on
        // every rebuild.
        return PendingIntent.getService(service, action.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
