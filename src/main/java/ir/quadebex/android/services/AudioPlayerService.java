/*
 * Keeps audio playback controllable away from the screen. It ties together an ExoPlayer handed in
 * by a bound client through PlayerServiceBinder, a MediaSessionCompat for headset and system media
 * buttons, audio focus handling, and a notification run by AudioNotificationController. The
 * player, its listener, the notification controller, the current book and the service instance are
 * static, because the static binder and the static listener reach the service only through them.
 * onCreate must therefore run, setting instance, before any binder call. Commands arrive through
 * media session callbacks, action strings in onStartCommand and binder methods. All of them end in
 * the same pause, resume, seek and stop helpers, and playback starts only once audio focus is
 * granted.
 */
package ir.quadebex.android.services;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.KeyEvent;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;

import e8.GetCachedLibraryBookInteractor;

import g8.ReleasePlayerInteractor;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import ir.quadebex.android.App;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.receivers.HeadSetButtonReceiver;
import ir.quadebex.android.util.UserSharedData;

import controller.PlayerServiceController;

import notification.AudioNotificationController;
import notification.AudioNotificationControllerImpl;

/**
 * Service that handles play, pause, rewind, forward, seek and stop requests for the audio player
 * through a {@link MediaSessionCompat}.
 */


public class AudioPlayerService extends Service {

    /**
     * Forwards the seek unchanged to the player and always reports it as dispatched.
     */
    public static final SeekDispatcher DEFAULT_SEEK_DISPATCHER =
            new SeekDispatcher() {
                @Override
                public boolean dispatchSeekTo(Player player, int windowIndex, long positionMs) {
                    player.seekTo(windowIndex, positionMs);
                    return true;
                }
            };

    /**
     * Static so the static PlayerEventListener and PlayerServiceBinder can update the notification
     * without a service reference. It is replaced on every onCreate by initController.
     */
    private static AudioNotificationController audioNotificationController;
    /**
     * Created on the main thread, where the service is constructed, so focus callbacks registered
     * with it on Android O and later arrive on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * Guards resumeOnFocusGain and focusRequestDelayed in the focus listener, and hasAudioFocus in
     * requestAudioFocus, since all of these change focus state.
     */
    final Object focusLock = new Object();
    private static AudioPlayerService instance;

    /**
     * This will hold current book to fill notification information
     */

    private static AudioBook currentAudioBook;
    ReleasePlayerInteractor stopPlayingInteractor;
    GetCachedLibraryBookInteractor getCurrentAudioBookInteractor;
    private SeekDispatcher seekDispatcher;
    private AudioManager audioManager;
    boolean focusRequestDelayed = false;
    boolean hasAudioFocus = false;
    private static SimpleExoPlayer exoPlayer;
    private MediaSessionCompat mediaSession;
    private static PlayerEventListener playerListener;
    private boolean isBound;
    private HeadsetPlugReceiver headsetPlugReceiver;
    /**
     * True when a transient focus loss interrupted active playback, so the next gain resumes it. A
     * permanent loss clears it, so playback stays paused.
     */
    private boolean resumeOnFocusGain = false;
    private boolean isStarted = false;

    /**
     * Example: a call arrives while playing, so LOSS_TRANSIENT stores resumeOnFocusGain = true and
     * pauses. When the call ends, GAIN sees the flag, clears it and resumes. A permanent LOSS
     * clears both flags, so a later GAIN changes nothing.
     */
    private final AudioManager.OnAudioFocusChangeListener audioFocusListener = focusChange -> {
        // Read before any branch pauses, because pausePlayback makes isPlaying false and the duck
        // case needs the earlier value.
        boolean prevIsPlaying = isPlaying();
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                synchronized (focusLock) {
                    resumeOnFocusGain = false;
                    focusRequestDelayed = false;
                }
                pausePlayback();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                synchronized (focusLock) {
                    resumeOnFocusGain = isPlaying();
                    focusRequestDelayed = false;
                }
                pausePlayback();
                break;
            // Ducking is handled by pausing rather than lowering the volume; playback resumes on
            // the next gain only if it was playing before.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                pausePlayback();
                resumeOnFocusGain = prevIsPlaying;
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                // focusRequestDelayed marks a play request that got AUDIOFOCUS_REQUEST_DELAYED, so
                // the late grant starts the playback the user asked for.
                if (focusRequestDelayed || resumeOnFocusGain) {
                    synchronized (focusLock) {
                        focusRequestDelayed = false;
                        resumeOnFocusGain = false;
                    }
                    resumePlayback();
                }
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                if (!isPlaying() && resumeOnFocusGain) {
                    resumePlayback();
                    resumeOnFocusGain = false;
                }
                break;
        }
    };

    public AudioPlayerService() {
    }

    private void resumePlayback() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        }
    }

    /**
     * Full stop: deactivates the session, detaches the listener, pauses and hides the
     * notification. While a client is bound the service stays alive and START_STICKY is computed.
     * Otherwise focus is abandoned and the service stops itself. It reads the session through
     * getInstance(), so instance must already be set.
     */
    private int stopPlayback() {
        getInstance().mediaSession.setActive(false);
        if (exoPlayer != null && playerListener != null) {
            exoPlayer.removeListener(playerListener);
        }

        int result = 0;
        pausePlayback();
        hideNotification();
        if (isBound) {
            result = Service.START_STICKY;
        }else {
            getAudioManager().abandonAudioFocus(audioFocusListener);
            stopSelf();
            result = Service.START_NOT_STICKY;
        }
        return result;
    }

    /**
     * Used for the close action. It dismisses the notification and returns the start mode for
     * onStartCommand, abandoning focus only when no client is bound.
     */
    private int closePlayer() {
        audioNotificationController.dismiss(true);

        if (isBound) {
            return START_STICKY;
        }

        getAudioManager().abandonAudioFocus(audioFocusListener);
        return START_NOT_STICKY;

    }

    /**
     * The result decides playback. GRANTED resumes at once; DELAYED, which is possible only on O
     * and later since delayed gain is accepted there, waits for AUDIOFOCUS_GAIN in the listener;
     * FAILED leaves the player paused. This is the only path by which play() starts playback.
     */
    private void requestAudioFocus() {
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes playbackAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            AudioFocusRequest focusRequest =
                    new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setAudioAttributes(playbackAttributes)
                            .setAcceptsDelayedFocusGain(true)
                            .setOnAudioFocusChangeListener(audioFocusListener, handler)
                            .build();
            result = getAudioManager().requestAudioFocus(focusRequest);
        } else {
            result = getAudioManager().requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        synchronized (focusLock) {
            if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                hasAudioFocus = false;
            } else if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                hasAudioFocus = true;
                resumePlayback();
            } else if (result == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) {
                focusRequestDelayed = true;
                hasAudioFocus = false;
            }
        }

    }

    /**
     * Jumps back 10 seconds, clamped at the start. At 25000 ms it seeks to 15000; at 4000 ms,
     * max(-6000, 0) gives 0.
     */
    private void rewind() {
        long seekTime = 10 * 1000;
        if (exoPlayer != null) {
            seekToPosition(Math.max(exoPlayer.getCurrentPosition() - seekTime, 0));
        }
    }

    /**
     * Every seek in the service passes through seekDispatcher, which onCreate sets to
     * DEFAULT_SEEK_DISPATCHER, so swapping it changes how all seeks reach the player.
     */
    private void seekToWindow(int windowIndex, long positionMs) {
        if (exoPlayer != null) {
            seekDispatcher.dispatchSeekTo(exoPlayer, windowIndex, positionMs);
        }
    }

    private void seekToPosition(long position) {
        if (exoPlayer != null) {
            seekToWindow(exoPlayer.getCurrentWindowIndex(), position);
        }
    }

    /**
     * set current book to use in notification
     *
     * @param audioBook
     */

    public static void setCurrentAudioBook(AudioBook audioBook) {
        currentAudioBook = audioBook;
    }

    private void initMediaSession() {
        final ComponentName mediaButtonReceiverComponent = new ComponentName(getApplicationContext(), HeadSetButtonReceiver.class);
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setComponent(mediaButtonReceiverComponent);
        // The broadcast targets HeadSetButtonReceiver explicitly. A mutability flag must be given
        // when targeting Android 12 or later.
        PendingIntent mediaButtonPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, mediaButtonIntent, PendingIntent.FLAG_MUTABLE);
        mediaSession = new MediaSessionCompat(this, "Sample", mediaButtonReceiverComponent, mediaButtonPendingIntent);
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                play();
            }

            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                KeyEvent key = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                // Only ACTION_DOWN acts, because each press delivers a down and an up and acting
                // on both would toggle twice. Returning true for every event, unknown keys
                // included, keeps the default handling from running.
                if (key == null || key.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }

                switch (key.getKeyCode()) {
                    // The headset hook and play/pause keys toggle on isPlaying, so a single
                    // headset button both starts and pauses.
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        if (isPlaying()) {
                            onPause();
                        } else {
                            onPlay();
                        }
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        onPlay();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        onPause();
                        break;
                }
                return true;
            }

            @Override
            public void onPause() {
                pausePlayback();
            }

            @Override
            public void onSkipToNext() {
            }

            @Override
            public void onSkipToPrevious() {
            }

            @Override
            public void onStop() {
                stopPlayback();
            }

            @Override
            public void onSeekTo(long pos) {
            }
        });

        if (Build.VERSION.SDK_INT >= 21) {
            mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        }
        mediaSession.setMediaButtonReceiver(mediaButtonPendingIntent);
    }

    /**
     * hides the player notification and detaches the player listener
     */

    private void hideNotification() {
        // If no player was ever attached, removeListener throws; the exception is logged and
        // playerListener keeps its value.
        try {
            audioNotificationController.stop();
            exoPlayer.removeListener(playerListener);
            playerListener = null;
        } catch (RuntimeException e) {
            Log.e("service", "Error on hiding notification", e);
        }
    }

    /**
     * this will refresh notification with current book data
     */

    private void refreshCurrentBook() {

        // onSuccess stores the book in currentAudioBook, so later player state changes can refill
        // the notification without reloading it.
        getCurrentAudioBookInteractor.execute(null, new DisposableSingleObserver<AudioBook>() {
            @Override
            public void onError(Throwable e) {
                // A sample is not kept in the library: the notification shows the one the app set.
                if (currentAudioBook != null && currentAudioBook.isSampleAudio()) {
                    audioNotificationController.setAudioBook(currentAudioBook);
                } else {
                    hideNotification();
                }
            }

            @Override
            public void onSuccess(AudioBook audioBook) {
                currentAudioBook = audioBook;
                audioNotificationController.setAudioBook(audioBook);
            }
        });

    }

    /**
     * fast forward player
     */

    private void fastForward() {
        // Moves forward 30 seconds, clamped to the duration when known. At 50000 ms of 60000,
        // 80000 becomes 60000. When the duration is still C.TIME_UNSET, no clamp applies.
        if (exoPlayer != null) {
            long durationMs = exoPlayer.getDuration();
            long seekTo = exoPlayer.getCurrentPosition() + 30000;
            if (durationMs != C.TIME_UNSET) {
                seekTo = Math.min(seekTo, durationMs);
            }
            seekToPosition(seekTo);
        }
    }

    /**
     * Fetched lazily on first use and cached for the rest of the service's life.
     */
    private AudioManager getAudioManager() {
        if (audioManager == null)
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        return audioManager;
    }

    public static AudioPlayerService getInstance() {
        return instance;
    }

    public MediaSessionCompat getMediaSession() {
        return mediaSession;
    }

    /**
     * Static and locked on the class so the static listener and binder can call it. It reports
     * playWhenReady, which is the intent to play, so it is true while buffering and false when no
     * player is attached.
     */
    private static boolean isPlaying() {
        synchronized (AudioPlayerService.class) {
            if (exoPlayer == null)
                return false;
            return exoPlayer.getPlayWhenReady();
        }
    }

    private void pausePlayback() {
        if (exoPlayer != null)
            exoPlayer.setPlayWhenReady(false);
    }

    /**
     * Only asks for focus; resumePlayback runs when focus is granted, either at once or later.
     */
    private void play() {
        requestAudioFocus();
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets a new binder, but the binder keeps no state of its own; everything goes
        // through the static fields.
        isBound = true;
        return new PlayerServiceBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection fills stopPlayingInteractor and getCurrentAudioBookInteractor; the binder and
        // player listener depend on instance being set here.
        App.getAppComponent().plusPlayerServiceComponent().inject(this);
        instance = this;
        initController();
        seekDispatcher = DEFAULT_SEEK_DISPATCHER;
        initMediaSession();
        headsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        // The receiver pauses playback when a headset is unplugged and is unregistered in
        // onDestroy.
        registerReceiver(headsetPlugReceiver, filter);

    }

    @Override
    public void onDestroy() {

        unregisterReceiver(headsetPlugReceiver);
        getCurrentAudioBookInteractor.dispose();

        // Player release runs through the interactor. Whichever callback fires, it disposes the
        // interactor and runs stopPlayback, so the session and notification are cleared whatever
        // the outcome.
        stopPlayingInteractor.execute(null, new DisposableObserver<Boolean>(){

            @Override
            public void onNext(Boolean aBoolean) {
                stopPlayingInteractor.dispose();
                stopPlayback();
            }

            @Override
            public void onError(Throwable e) {
                stopPlayingInteractor.dispose();
                stopPlayback();
            }

            @Override
            public void onComplete() {
                stopPlayingInteractor.dispose();
                stopPlayback();
            }
        });

        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        isBound = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Lets onUnbind tell a started service, which it may stop, from one that was only bound.
        isStarted = true;
        // Started with startForegroundService (a headset press, the player's start), the service
        // must enter the foreground: the paused notification does so when nothing plays.
        if (!isPlaying()) {
            audioNotificationController.showPaused();
        }
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "ir.quadebex.android.togglepause":
                    if (isPlaying())
                        pausePlayback();
                    else
                        play();
                    break;
                case "ir.quadebex.android.close":
                    return closePlayer();
                case "ir.quadebex.android.forward":
                    fastForward();
                    break;
                case "ir.quadebex.android.rewind":
                    rewind();
                    break;
                case "ir.quadebex.android.seek":
                    // Position in milliseconds within the current window. A missing "position"
                    // extra yields C.TIME_UNSET and the seek is skipped.
                    long seekTo = intent.getLongExtra("position", C.TIME_UNSET);
                    if (seekTo != C.TIME_UNSET)
                        seekToPosition(seekTo);
                    break;
            }
        }
        // With START_STICKY the system restarts a killed service with a null intent, which skips
        // the action switch. Only the close action returns its own mode.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(final Intent rootIntent) {
        // Removing the app's task stops playback fully rather than just pausing.
        stopPlayback();
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        isBound = false;
        // Returning true makes the system call onRebind for the next client. The service stops
        // only when nothing plays and it was started, so active playback continues after the last
        // client leaves.
        if (!isPlaying() && isStarted) {
            stopPlayback();
        }
        return true;
    }

    public void initController() {
        audioNotificationController = new AudioNotificationControllerImpl();
        audioNotificationController.init(this);
    }

    /**
     * A hook for intercepting seeks; an implementation returns false when it declines to perform
     * the seek.
     */
    public interface SeekDispatcher {

        /**
         * @param player The player being controlled.
         * @param windowIndex The index of the window.
         * @param positionMs The seek position in the specified window.
         * @return True if the seek was dispatched. False otherwise.
         */
        boolean dispatchSeekTo(Player player, int windowIndex, long positionMs);
    }

    private class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                // state 0 means unplugged. A missing extra gives -1 and is ignored, and plugging a
                // headset in never resumes playback.
                int state = intent.getIntExtra("state", -1);
                if (state == 0) //headset unplugged
                    pausePlayback();
            }
        }
    }

    /**
     * Added to the player by attachPlayerListener. Being static, it reaches the service only
     * through getInstance() and the static fields.
     */
    private static final class PlayerEventListener implements Player.Listener {
        @Override
        public void onTimelineChanged(Timeline timeline,
                                      int reason) {
        }

        @Override
        public void onTracksChanged(Tracks tracks) {
            // A track change means a new item may be playing, so the book shown in the
            // notification is reloaded.
            AudioPlayerService.getInstance().refreshCurrentBook();
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            // Persists whether playback should be running. While playing, it also asks for focus
            // again, which covers playback started directly on the player rather than through
            // play(). The session state records playing or paused with an unknown position at
            // normal speed.
            new UserSharedData(AudioPlayerService.getInstance()).setIsRunningPlayerService(isPlaying());
            if (isPlaying()) {
                getInstance().requestAudioFocus();
                getInstance().mediaSession.setActive(true);
                PlaybackStateCompat playbackStateCompat = new PlaybackStateCompat.Builder()
                        .setState(PlaybackStateCompat.STATE_PLAYING,
                                PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0f)
                        .build();
                getInstance().mediaSession.setPlaybackState(playbackStateCompat);
            } else {
                PlaybackStateCompat playbackStateCompat = new PlaybackStateCompat.Builder()
                        .setState(PlaybackStateCompat.STATE_PAUSED,
                                PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0f)
                        .build();
                getInstance().mediaSession.setPlaybackState(playbackStateCompat);
            }

            // Book details are refreshed before the notification switches appearance. A paused
            // notification is shown only if none is showing yet, so an existing one keeps its
            // current form.
            if (audioNotificationController.isShowing() && currentAudioBook != null)
                audioNotificationController.setAudioBook(currentAudioBook);

            if (isPlaying()) {
                audioNotificationController.showPlaying();
            } else if (!audioNotificationController.isShowing()) {
                audioNotificationController.showPaused();
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onPlayerError(PlaybackException error) {
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }
    }

    /**
     * The control surface bound clients use. It is a static class and acts on the service only
     * through static fields and instance.
     */
    private static class PlayerServiceBinder extends Binder implements PlayerServiceController {

        @Override
        public void attachPlayer(SimpleExoPlayer player) {
            // Must run before attachPlayerListener and detachPlayerListener, which use exoPlayer
            // without a null check.
            exoPlayer = player;
            if (exoPlayer != null)
                audioNotificationController.setPlayer(exoPlayer);
        }

        @Override
        public void detachPlayerListener() {
            audioNotificationController.stop();
            if (playerListener != null)
                exoPlayer.removeListener(playerListener);
            playerListener = null;
        }

        @Override
        public void attachPlayerListener() {
            // The null check keeps a single registration; repeated calls are ignored until
            // detachPlayerListener clears the field. Registering also loads the current book into
            // the notification.
            if (playerListener == null) {
                playerListener = new PlayerEventListener();
                exoPlayer.addListener(playerListener);
                instance.refreshCurrentBook();
            }
        }

        @Override
        public void updateNotification() {
            if (isPlaying())
                audioNotificationController.showPlaying();
            else if (!audioNotificationController.isShowing()) {
                audioNotificationController.showPaused();
            }
        }

        @Override
        public void stopPlayer() {
            instance.stopPlayback();
        }

    }
}
