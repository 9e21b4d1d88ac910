/*
 * A FrameLayout that shows the audiobook player: cover, chapter counter, title, time bar and
 * buttons for play/pause, rewind, fast-forward, speed, sleep, share and download. The constructor
 * only inflates a layout. Child views are looked up and wired to PlayerEventHandler in bindViews,
 * which runs from setPlayer, so setPlayer must come before setAudioBook or setChapter. Player
 * events and clicks reach PlayerEventHandler, which refreshes the widgets and routes actions
 * through PlaybackActions to the player or to the DownloadHostCallbacks host context.
 * updateProgress keeps re-posting itself while the player is neither idle nor ended. The playback
 * speed and host activity are static, so all instances share them.
 */
package ir.quadebex.android.ui.views.player;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.util.Assertions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import ir.quadebex.android.App;
import ir.quadebex.android.R;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.pojo.library.base.AudioBookChapter;
import ir.quadebex.android.util.InternetDetector;
import ir.quadebex.android.util.NumberUtils;
import ir.quadebex.android.util.SizeUtils;
import ir.quadebex.android.util.TimeUtils;

import share.BookShareHelper;

import com.bumptech.glide.Glide;

public class MainPlayerView extends FrameLayout {

    /**
     * Package-visible so the cover listeners can set it. Once true, it stays true for this view,
     * and loadCover then picks between a plain request and a CoverRetryListener request.
     */
    boolean coverLoadFailed = false;

    /**
     * Every user action is routed through this interface. The constructor supplies the only
     * implementation. Its dispatch methods always return true, so seekToWindow never falls back to
     * its own refresh.
     */
    public interface PlaybackActions {
        void onSleepButtonClick();

        void onDownloadButtonClick(AudioBook audioBook);

        void onShareClick(String audioBookId, String audioBookName);

        void applyPlaybackSpeed(SimpleExoPlayer player);

        boolean dispatchSeekTo(
                Player player, int windowIndex, long positionMs);

        boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady);
    }

    /**
     * Implemented by the view's Context. The constructor and onAttachedToWindow cast the context
     * to this type, so a host context that does not implement it throws ClassCastException.
     */
    public interface DownloadHostCallbacks {
        void onSleepTimerSelected();

        void resumeDownload(AudioBook audioBook);

        void pauseDownload(AudioBook audioBook);

        void startDownload(AudioBook audioBook);
    }

    private static final String CDN_BASE_URL = "https://cdn.example/content/books/";

    /**
     * Each view keeps its own. It is set when the view is constructed or attached, and cleared
     * when it is detached.
     */
    private DownloadHostCallbacks hostCallbacks;

    /**
     * Static, so the last activity passed to setActivity is shared by every instance and stays
     * held after the view goes away. It stays null until setActivity is called, and onShareClick
     * passes it on as is.
     */
    private static Activity hostActivity;

    ImageView coverImage;
    private TextView chapterCountText;
    private TextView bookNameText;

    private TextView durationText;
    private TextView positionText;
    private TimeBar progressBar;

    private TextView speedText;
    /**
     * Static, so a chosen speed carries over to other instances and to the next player. The speed
     * button cycles it 1 → 1.25 → 1.5 → 1.75 → 2 → 1.
     */
    private static Float playbackSpeed = 1f;

    public final PlaybackActions playbackActions;

    private View playButton;
    private View pauseButton;
    private View rewindButton;
    private View fastForwardButton;
    private View speedButton;
    private View sleepButton;
    private ImageView sleepImage;
    private TextView countdownText;
    private ToggleDownloadButtonPlayerView downloadButton;
    private View shareButton;

    /**
     * Optional. When set, a play click asks it to prepare the player for audioBook, and playback
     * starts only in its callback.
     */
    private SlidingPanelHeaderPlayerView.PlayerServiceListener playerServiceListener;

    /**
     * Null until setPlayer is called. rewind10Seconds, seekInCurrentWindow, fastForward and
     * seekAcrossWindows use it without a check, so they are only reached from onClick and
     * onScrubStop after those methods test it.
     */
    @Nullable
    private SimpleExoPlayer player;
    private boolean isAttached;

    @Nullable
    private FirebaseCrashlytics crashReporter;

    /**
     * Holds the same object as playbackActions. All internal dispatches go through this field.
     */
    private PlaybackActions actionListener;

    private PlayerEventHandler eventHandler;

    private Timeline.Period period;
    /**
     * Reused holder that getWindow fills, so updates allocate nothing. updateSeekBarState,
     * updateProgress and seekAcrossWindows all overwrite it, so its contents are valid only right
     * after the call that filled it.
     */
    private Timeline.Window window;

    /**
     * True between onScrubStart and onScrubStop. While it is set, updateProgress leaves
     * positionText alone.
     */
    private boolean isScrubbing;

    /**
     * Package-visible so the cover listeners can read the book id. It is null before setAudioBook
     * and after clearBook.
     */
    AudioBook audioBook;

    private static final float DEFAULT_SPEED = 1F;
    private static final int REWIND_MS = 10000;
    private static final int FAST_FORWARD_MS = 30000;

    /**
     * A single Runnable instance, so removeCallbacks cancels exactly the update that postDelayed
     * queued and at most one stays pending.
     */
    private final Runnable updateProgressAction = this::updateProgress;

    public MainPlayerView(Context context) {
        this(context, null);
    }

    /**
     * Re-runs the cover load. Which request and listener are used depends on coverLoadFailed and
     * the connectivity check in loadCover.
     */
    public void reloadCover() {
        loadCover();
    }

    public MainPlayerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Restores the host callbacks cleared on detach. The updateProgress call restarts the refresh
     * loop that detaching cancelled.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
        hostCallbacks = (DownloadHostCallbacks) getContext();
        updateProgress();
    }

    /**
     * Cancels the pending progress refresh so it does not keep firing off-window. With
     * hostCallbacks null, onClick ignores every click until the view is reattached.
     */
    @Override
    public void onDetachedFromWindow() {
        isAttached = false;
        removeCallbacks(updateProgressAction);
        hostCallbacks = null;
        super.onDetachedFromWindow();
    }

    /**
     * Stored in the static field, so it replaces the activity for every MainPlayerView.
     */
    public void setActivity(FragmentActivity activity) {
        hostActivity = activity;
    }

    public MainPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Forwards sleep and download actions to the host callbacks and does nothing while they
        // are null. Seek, play/pause and speed go straight to the given player.
        playbackActions = new PlaybackActions() {
            @Override
            public void onSleepButtonClick() {
                if (hostCallbacks == null){
                    return;
                }

                hostCallbacks.onSleepTimerSelected();
            }

            @Override
            public void onDownloadButtonClick(AudioBook audioBook) {
                if (hostCallbacks == null) {
                    return;
                }

                // State 0 starts the download, 1 pauses it and 2 resumes it. After each host call
                // the button's own state is switched to match, and any other value does nothing.
                if (downloadButton.downloadState == 0) {
                    hostCallbacks.startDownload(audioBook);
                    downloadButton.setDownloadStarted(audioBook);
                } else if (downloadButton.downloadState == 1) {
                    hostCallbacks.pauseDownload(audioBook);
                    downloadButton.setDownloadPaused();
                } else if (downloadButton.downloadState == 2) {
                    hostCallbacks.resumeDownload(audioBook);
                    downloadButton.setDownloadStarted(audioBook);
                }
            }

            @Override
            public void onShareClick(String audioBookId, String audioBookName) {
                // hostActivity is whatever setActivity last stored, and may still be null.
                new BookShareHelper().share(hostActivity, audioBookId, audioBookName);
            }

            @Override
            public void applyPlaybackSpeed(SimpleExoPlayer player) {
                // The second argument is pitch. Passing DEFAULT_SPEED (1) keeps the pitch normal
                // while the speed changes, for example speed 1.5 at pitch 1.0.
                player.setPlaybackParameters(new PlaybackParameters(playbackSpeed, DEFAULT_SPEED));
            }

            @Override
            public boolean dispatchSeekTo(Player player, int windowIndex, long positionMs) {
                player.seekTo(windowIndex, positionMs);
                // Returning true tells seekToWindow that the seek was dispatched. The player's
                // discontinuity event then drives the UI refresh.
                return true;
            }

            @Override
            public boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady) {
                player.setPlayWhenReady(playWhenReady);
                return true;
            }
        };

        crashReporter = FirebaseCrashlytics.getInstance();
        // The context must implement DownloadHostCallbacks. Before attachment this makes sleep and
        // download clicks reach the host.
        hostCallbacks = (DownloadHostCallbacks) context;
        eventHandler = new PlayerEventHandler();
        actionListener = playbackActions;
        period = new Timeline.Period();
        window = new Timeline.Window();

        // The context must be an Activity for this cast. A ratio of 2.0 passes the 1.87 threshold
        // and inflates main_player_view_18_9, while 1.78 inflates main_player_view.
        float aspectRatio = SizeUtils.getScreenAspectRatio((Activity) context);
        if (aspectRatio >= 1.87f) {
            LayoutInflater.from(context).inflate(R.layout.main_player_view_18_9, this);
        } else
            LayoutInflater.from(context).inflate(R.layout.main_player_view, this);
    }

    /**
     * Every view is null-checked because clearBook can run before bindViews has found any views.
     * It also seeks to 0 and stops the player, so clearing the book ends playback.
     */
    private void resetPlayerViews() {
        if (coverImage != null)
            coverImage.setImageDrawable(null);

        if (chapterCountText != null)
            chapterCountText.setText("");

        if (bookNameText != null)
            bookNameText.setText("");

        if (playButton != null)
            playButton.setVisibility(VISIBLE);

        if (pauseButton != null)
            pauseButton.setVisibility(GONE);

        if (progressBar != null) {
            progressBar.setPosition(0);
            progressBar.setEnabled(false);
        }

        if (player != null) {
            player.seekTo(0);
            player.stop();
        }
    }

    private void fadeOutBookName() {
        bookNameText.animate().alpha(0f).start();
    }

    private void fadeInBookName() {
        bookNameText.animate().alpha(1f).start();
    }

    /**
     * Hides the download button and anchors the share button between the speed and sleep buttons
     * again, undoing what showDownloadButton sets. shareButton is used without a check, so
     * bindViews must have found it.
     */
    private void resetDownloadLayout() {
        if (downloadButton != null) {
            downloadButton.setVisibility(GONE);

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) downloadButton.getLayoutParams();
            params.rightMargin = 0;
            downloadButton.setLayoutParams(params);
        }

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) shareButton.getLayoutParams();
        params.leftToRight = R.id.speed_btn;
        params.rightToLeft = R.id.sleep_btn;
        params.rightMargin = SizeUtils.dpToPx(10);
        shareButton.setLayoutParams(params);
    }

    /**
     * Views are looked up only here, so every view field stays null until setPlayer first binds
     * them. It runs again on each player change, and the click listeners are simply replaced.
     */
    private void bindViews() {
        playButton = findViewById(R.id.play_btn);
        if (playButton != null) {
            playButton.setOnClickListener(eventHandler);
        }

        pauseButton = findViewById(R.id.pause_btn);
        if (pauseButton != null) {
            pauseButton.setOnClickListener(eventHandler);
        }

        progressBar = findViewById(R.id.progress);
        if (progressBar != null) {
            progressBar.addListener(eventHandler);
        }

        rewindButton = findViewById(R.id.rewind_btn);
        if (rewindButton != null) {
            rewindButton.setOnClickListener(eventHandler);
        }

        fastForwardButton = findViewById(R.id.fast_forward_btn);
        if (fastForwardButton != null) {
            fastForwardButton.setOnClickListener(eventHandler);
        }

        speedButton = findViewById(R.id.speed_btn);
        if (speedButton != null) {
            speedButton.setOnClickListener(eventHandler);
        }

        sleepButton = findViewById(R.id.sleep_btn);
        if (sleepButton != null) {
            sleepButton.setOnClickListener(eventHandler);
        }

        sleepImage = findViewById(R.id.sleep_image);
        speedText = findViewById(R.id.speed_btn_text);
        countdownText = findViewById(R.id.countdown_text);
        durationText = findViewById(R.id.duration);
        positionText = findViewById(R.id.position);
        coverImage = findViewById(R.id.audiobook_cover);
        chapterCountText = findViewById(R.id.number_of_chapter);
        bookNameText = findViewById(R.id.name_of_book);

        shareButton = findViewById(R.id.share_btn);
        if (shareButton != null) {
            shareButton.setOnClickListener(eventHandler);
        }

        downloadButton = findViewById(R.id.download_btn);
        if (downloadButton != null) {
            downloadButton.setOnClickListener(eventHandler);
            // The download button calls back into resetDownloadLayout when it asks for the layout
            // to be reset.
            downloadButton.setToggleCallback(this::resetDownloadLayout);
        }

        // Syncs all widgets with the current player, including pushing the shared playback speed
        // to it.
        refreshAllViews();
    }

    /**
     * Focuses whichever of play and pause matches the player's state, so focus stays on a visible
     * control.
     */
    private void focusPlayOrPause() {
        boolean isPlaying = player != null && player.getPlayWhenReady();
        if (!isPlaying && playButton != null) {
            playButton.requestFocus();
        } else if (isPlaying && pauseButton != null) {
            pauseButton.requestFocus();
        }
    }

    /**
     * Clamped at 0: at 4,000 ms, 4,000 - 10,000 = -6,000 becomes 0.
     */
    private void rewind10Seconds() {
        seekInCurrentWindow(Math.max(player.getCurrentPosition() - REWIND_MS, 0));
    }

    /**
     * If the action declines the seek by returning false, the UI is refreshed at once so it shows
     * the unchanged position.
     */
    private void seekToWindow(int windowIndex, long positionMs) {
        if (!actionListener.dispatchSeekTo(player, windowIndex, positionMs)) {
            updateProgress();
        }
    }

    private void seekInCurrentWindow(long positionMs) {
        int windowIndex = player.getCurrentWindowIndex();
        seekToWindow(windowIndex, positionMs);
    }

    private final class PlayerEventHandler implements Player.Listener, TimeBar.OnScrubListener, OnClickListener {
        /**
         * A new timeline can change seekability and duration, so both the bar state and progress
         * are refreshed.
         */
        @Override
        public void onTimelineChanged(
                Timeline timeline, int reason) {
            updateSeekBarState();
            updateProgress();
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            updateSeekBarState();
            updateProgress();
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            updateSeekBarState();
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        /**
         * Switches play/pause visibility and restarts the progress loop, which stops itself in
         * IDLE or ENDED.
         */
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updatePlayPauseButtons();
            updateProgress();
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        public void onSeekProcessed() {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            // Do nothing.
        }

        @Override
        public void onTracksChanged(
                Tracks ignored) {
            // Do nothing.
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // Do nothing.
        }

        /**
         * Pauses positionText updates and fades the title out while the user drags.
         */
        @Override
        public void onScrubStart(TimeBar timeBar, long position) {
            isScrubbing = true;
            fadeOutBookName();
        }

        @Override
        public void onScrubMove(TimeBar timeBar, long position) {
        }

        /**
         * Fades the title back in. The seek happens only if the drag was not cancelled, and
         * seekAcrossWindows maps the bar position to a window and an offset.
         */
        @Override
        public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
            isScrubbing = false;
            fadeInBookName();
            if (!canceled && player != null) {
                seekAcrossWindows(position);
            }
        }

        // OnClickListener implementation
        @Override
        public void onClick(View view) {
            // All clicks are ignored without a player or host callbacks, which includes the time
            // while this view is detached.
            if (player == null || hostCallbacks == null) {
                return;
            }
            // With a service listener, the player is first prepared for audioBook and
            // playWhenReady is set in its callback. Without one, playback starts at once.
            if (playButton == view) {
                if (playerServiceListener != null){
                    playerServiceListener.preparePlayer(audioBook, () -> actionListener.dispatchSetPlayWhenReady(player, true), false);
                } else {
                    actionListener.dispatchSetPlayWhenReady(player, true);
                }
            } else if (pauseButton == view) {
                actionListener.dispatchSetPlayWhenReady(player, false);
            } else if (rewindButton == view) {
                rewind10Seconds();
            } else if (fastForwardButton == view) {
                fastForward();
            } else if (speedButton == view) {
                // Each threshold moves to the next step, and 2 or more wraps to 1. A value between
                // steps, such as 1.1, moves to 1.25.
                if (playbackSpeed < 1.25F) {
                    playbackSpeed = 1.25F;
                } else if (playbackSpeed < 1.5F) {
                    playbackSpeed = 1.5F;
                } else if (playbackSpeed < 1.75F) {
                    playbackSpeed = 1.75F;
                } else if (playbackSpeed < 2.0F) {
                    playbackSpeed = 2F;
                } else {
                    playbackSpeed = DEFAULT_SPEED;
                }

                // Besides relabelling the button, updateSpeedText applies the new speed to the
                // player.
                MainPlayerView.this.updateSpeedText();
            } else if (sleepButton == view) {
                actionListener.onSleepButtonClick();
            } else if (shareButton == view && audioBook != null) {
                actionListener.onShareClick(audioBook.getIdentifier().toString(), audioBook.getTitle());
            } else if (downloadButton != null && downloadButton == view) {
                actionListener.onDownloadButtonClick(audioBook);
            }
        }

        /**
         * Clamped to the duration when it is known: at 50 s of a 60 s window, 80 s becomes 60 s.
         * With TIME_UNSET the target is passed through unclamped.
         */
        private void fastForward() {
            long durationMs = player.getDuration();
            long positionMs = player.getCurrentPosition() + FAST_FORWARD_MS;
            if (durationMs != C.TIME_UNSET) {
                positionMs = Math.min(positionMs, durationMs);
            }
            seekInCurrentWindow(positionMs);
        }

    }

    /**
     * Walks windows from 0 and subtracts each duration until the remainder fits. For windows of 60
     * s and 90 s, 100 s becomes 40 s in window 1, and 200 s hits the last window with 140 s left
     * and is clamped to 90 s there. On an empty timeline the raw position is used in the current
     * window.
     */
    private void seekAcrossWindows(long positionMs) {
        Timeline timeline = player.getCurrentTimeline();
        int windowIndex;
        if (!timeline.isEmpty()) {
            int windowCount = timeline.getWindowCount();
            windowIndex = 0;
            while (true) {
                long windowDurationMs = timeline.getWindow(windowIndex, window).getDurationMs();
                if (positionMs < windowDurationMs) {
                    break;
                } else if (windowIndex == windowCount - 1) {
                    // Seeking past the end of the last window should seek to the end of the timeline.
                    positionMs = windowDurationMs;
                    break;
                }
                positionMs -= windowDurationMs;
                windowIndex++;
            }
        } else {
            windowIndex = player.getCurrentWindowIndex();
        }
        seekToWindow(windowIndex, positionMs);
    }

    /**
     * Does nothing until both the cover view and a book exist. The first attempt uses
     * CoverErrorListener, which sets coverLoadFailed. After that, if isConnectingToInternet()
     * returns true, a plain request with no_image_big as the error drawable is used; otherwise
     * CoverRetryListener adds the 250x250 fallback.
     */
    private void loadCover() {
        if (coverImage != null && audioBook != null) {
            String coverImageUrl = CDN_BASE_URL + audioBook.getAudioBookId() + "/pic.jpg?w=512&h=512&mode=stretch";


            if (!coverLoadFailed) { // Try load for first time
                Glide.with(App.getContext()).load(coverImageUrl).listener(new CoverErrorListener(this)).into(coverImage);
            } else if (InternetDetector.isConnectingToInternet()){
                Glide.with(App.getContext())
                        .load(coverImageUrl)
                        .error(R.drawable.no_image_big).into(coverImage);
            } else {
                Glide.with(App.getContext()).load(coverImageUrl).listener(new CoverRetryListener(this)).into(coverImage);
            }
        }
    }

    /**
     * Sample audio never gets the button. Otherwise the download button is chained between speed
     * and share with a 70dp left margin, and share moves between download and sleep.
     * resetDownloadLayout reverses this.
     */
    private void showDownloadButton(AudioBook audioBook) {
        if (downloadButton != null && !audioBook.isSampleAudio()) {
            downloadButton.setDownloadButtonState(audioBook);
            downloadButton.setVisibility(VISIBLE);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) downloadButton.getLayoutParams();
            layoutParams.leftMargin = SizeUtils.dpToPx(70);
            layoutParams.leftToRight = R.id.speed_btn;
            layoutParams.rightToLeft = R.id.share_btn;
            downloadButton.setLayoutParams(layoutParams);

            layoutParams = (ConstraintLayout.LayoutParams) shareButton.getLayoutParams();
            layoutParams.leftToRight = R.id.download_btn;
            layoutParams.rightToLeft = R.id.sleep_btn;
            layoutParams.rightMargin = SizeUtils.dpToPx(10);
            shareButton.setLayoutParams(layoutParams);

        } else {
            resetDownloadLayout();
        }
    }

    /**
     * Syncs play/pause, seekability, progress and the speed label with the current player. It runs
     * after every bind.
     */
    private void refreshAllViews() {
        updatePlayPauseButtons();
        updateSeekBarState();
        updateProgress();
        updateSpeedText();
    }

    /**
     * The bar is enabled only when the current window reports itself seekable. With no player or
     * an empty timeline, it stays disabled.
     */
    private void updateSeekBarState() {
        boolean enableSeeking = false;

        Timeline timeline = player != null ? player.getCurrentTimeline() : null;
        boolean haveNonEmptyTimeline = timeline != null && !timeline.isEmpty();
        if (haveNonEmptyTimeline) {
            int windowIndex = player.getCurrentWindowIndex();
            timeline.getWindow(windowIndex, window);
            enableSeeking = window.isSeekable;
        }

        if (progressBar != null) {
            progressBar.setEnabled(enableSeeking);
        }
    }

    /**
     * One of play and pause is shown and the other hidden. If the focused button is about to be
     * hidden, focus moves to the one being shown.
     */
    private void updatePlayPauseButtons() {
        boolean isPlaying = player != null && player.getPlayWhenReady();
        boolean requestPlayPauseFocus = false;

        if (playButton != null) {
            requestPlayPauseFocus |= isPlaying && playButton.isFocused();
            playButton.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
        }

        if (pauseButton != null) {
            requestPlayPauseFocus |= !isPlaying && pauseButton.isFocused();
            pauseButton.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        }

        if (requestPlayPauseFocus) {
            focusPlayOrPause();
        }
    }

    /**
     * The loop covers only the current window, so windowPositionInPeriodUs stays 0 and duration is
     * just that window's length. For example, 95,000,000 µs gives 95,000 ms, and TIME_UNSET leaves
     * it at 0. position is then the player's position within the window.
     */
    private void updateProgress() {
        long duration = 0L;
        long position = 0L;

        if (player != null) {
            long windowPositionInPeriodUs = 0L;

            Timeline currentTimeline = player.getCurrentTimeline();

            if (!currentTimeline.isEmpty()) {
                int windowIndex = player.getCurrentWindowIndex();
                for (int i = windowIndex; i <= windowIndex; i++) {
                    if (i == windowIndex) {
                        windowPositionInPeriodUs = duration;
                    }

                    currentTimeline.getWindow(i, window);
                    long windowDurationUs = window.durationUs;
                    if (windowDurationUs == C.TIME_UNSET) {
                        Assertions.checkState(true);
                        break;
                    }
                    duration += windowDurationUs;
                }
            }
            position += C.usToMs(windowPositionInPeriodUs);
            duration = C.usToMs(duration);
            position += player.getCurrentPosition();
        }

        if (durationText != null) {
            durationText.setText(TimeUtils.milisecondsToMMSS(duration));
        }

        // Left as is while scrubbing. The time bar itself is still updated below.
        if (positionText != null && !isScrubbing) {
            positionText.setText(TimeUtils.milisecondsToMMSS(position));
        }

        if (progressBar != null) {
            progressBar.setPosition(position);
            progressBar.setDuration(duration);
        }

        // Remove scheduled updates.
        removeCallbacks(updateProgressAction);
        // Schedule an update if necessary.
        int playbackState = player == null ? Player.STATE_IDLE : player.getPlaybackState();

        // In IDLE or ENDED no new update is queued. A later state change, timeline event or
        // reattach restarts the loop.
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
            long delayMs;

            if (player.getPlayWhenReady() && playbackState == Player.STATE_READY) {
                // Aligns ticks to whole seconds of position. At 3,400 ms the delay is 600. At
                // 3,850 ms it is 150, which is under 200, so it becomes 1,150 and a too-close tick
                // is skipped.
                delayMs = 1000 - (position % 1000);
                if (delayMs < 200) {
                    delayMs += 1000;
                }
            } else {
                // While paused or buffering, the view polls once a second.
                delayMs = 1000;
            }
            postDelayed(updateProgressAction, delayMs);
        }
    }

    /**
     * speedText is used without a check, so bindViews must have run. The label and its colours
     * follow the same step ranges as the speed button. Ending with applyPlaybackSpeed is how the
     * static speed reaches a newly set player.
     */
    private void updateSpeedText() {
        if (playbackSpeed < 1.25F) {
            speedText.setTextColor(App.getContext().getResources().getColor(R.color.lightGray));
            speedText.setBackground(App.getContext().getResources().getDrawable(R.drawable.speed_btn_background));
            this.speedText.setText("1X");
        } else if (playbackSpeed < 1.5F) {
            speedText.setTextColor(App.getContext().getResources().getColor(R.color.white));
            speedText.setBackground(App.getContext().getResources().getDrawable(R.drawable.speed_btn_background_active));
            this.speedText.setText("1.25X");
        } else if (playbackSpeed < 1.75F) {
            speedText.setTextColor(App.getContext().getResources().getColor(R.color.white));
            speedText.setBackground(App.getContext().getResources().getDrawable(R.drawable.speed_btn_background_active));
            this.speedText.setText("1.5X");
        } else if (playbackSpeed < 2F) {
            speedText.setTextColor(App.getContext().getResources().getColor(R.color.white));
            speedText.setBackground(App.getContext().getResources().getDrawable(R.drawable.speed_btn_background_active));
            this.speedText.setText("1.75X");
        } else {
            speedText.setTextColor(App.getContext().getResources().getColor(R.color.white));
            speedText.setBackground(App.getContext().getResources().getDrawable(R.drawable.speed_btn_background_active));
            this.speedText.setText("2X");
        }

        if (actionListener != null && player != null) {
            actionListener.applyPlaybackSpeed(player);
        }

    }

    public void setChapter(AudioBookChapter audioBookChapter) {
        if (audioBook != null) {
            // getChapterNumber is zero-based, so index 2 shows as chapter 3 of N. Both numbers go
            // through NumberUtils.convertNumbersToPersian before display.
            String currentChapterNumber = String.valueOf(audioBook.getChapterNumber(audioBookChapter) + 1);
            currentChapterNumber = NumberUtils.convertNumbersToPersian(currentChapterNumber);

            String totalChaptersNumber = String.valueOf(audioBook.getChapters().size());
            totalChaptersNumber = NumberUtils.convertNumbersToPersian(totalChaptersNumber);

            if (!audioBook.isSampleAudio()) {
                chapterCountText.setText(App.getContext().getString(R.string.chapter) + " " + currentChapterNumber + " " + App.getContext().getString(R.string.of) + " " + totalChaptersNumber);
            } else {
                chapterCountText.setText(App.getContext().getString(R.string.play_sample));
            }

            // Re-applies the shared speed to the player when the chapter changes.
            updateSpeedText();
        }
    }

    public void onDownloadStarted(AudioBook audioBook) {
        if (downloadButton != null) {
            downloadButton.setDownloadStarted(audioBook);
        }
    }

    public void onDownloadPaused() {
        if (downloadButton != null) {
            downloadButton.setDownloadPaused();
        }
    }

    /**
     * Drops the book before resetting, so pending cover fallbacks find no book and skip their
     * request.
     */
    public void clearBook() {
        audioBook = null;
        resetPlayerViews();
    }

    /**
     * Hides the countdown and restores the inactive sleep icon. setCountdownText switches them
     * back.
     */
    public void showSleepModeInactive() {
        if (countdownText != null)
            countdownText.setVisibility(View.GONE);

        if (sleepImage != null)
            sleepImage.setImageDrawable(App.getContext().getResources().getDrawable(R.drawable.sleep_mode_unactive));
    }

    public void setAudioBook(AudioBook audioBook) {
        // A book without a chapter list is logged to Crashlytics and the view is cleared instead
        // of showing it.
        if (audioBook.getChapters() == null) {
            crashReporter.log("Custom-Crash: audio book name is  : " + audioBook.getTitle() + " and id is : " + audioBook.getAudioBookId());

            clearBook();
            return;
        }

        this.audioBook = audioBook;

        // Runs after the field is set, because loadCover reads audioBook.
        loadCover();

        // Number of current chapter
        String currentChapterNumber = String.valueOf(audioBook.getCurrentPlayedChapterNumber() + 1);
        currentChapterNumber = NumberUtils.convertNumbersToPersian(currentChapterNumber);

        // Number of total chapter
        String totalChaptersNumber = String.valueOf(this.audioBook.getChapters().size());
        totalChaptersNumber = NumberUtils.convertNumbersToPersian(totalChaptersNumber);

        if (!this.audioBook.isSampleAudio()) {
            chapterCountText.setText(App.getContext().getString(R.string.chapter) + " " + currentChapterNumber + " " + App.getContext().getString(R.string.of) + " " + totalChaptersNumber);
        } else {
            chapterCountText.setText(App.getContext().getString(R.string.play_sample));
        }

        bookNameText.setText(audioBook.getTitle());

        // Download states 1 and 0 go through showDownloadButton. Any other value gets the layout
        // without a download button.
        if (this.audioBook.getLocalDownloadedState().intValue() == 1
                || this.audioBook.getLocalDownloadedState().intValue() == 0) {
            showDownloadButton(audioBook);
        } else {
            resetDownloadLayout();
        }
    }

    /**
     * A null text still shows the countdown view, just empty, and marks the sleep icon active.
     */
    public void setCountdownText(@Nullable String countdownText) {
        if (this.countdownText != null && sleepImage != null) {
            if (countdownText != null)
                this.countdownText.setText(countdownText);
            else
                this.countdownText.setText("");

            this.countdownText.setVisibility(VISIBLE);
            sleepImage.setImageDrawable(App.getContext().getResources().getDrawable(R.drawable.sleep_mode_active));
        }
    }

    /**
     * Setting the same player returns early without rebinding. Otherwise eventHandler moves from
     * the old player to the new one, and bindViews refreshes every widget from the new player.
     * Null leaves the widgets bound but in their idle state.
     */
    public void setPlayer(@Nullable SimpleExoPlayer player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(eventHandler);
        }
        this.player = player;
        if (player != null) {
            player.addListener(eventHandler);
        }

        bindViews();
    }

    /**
     * Stored as is. Only play clicks consult it.
     */
    public void setPlayerServiceNecessaryListener(SlidingPanelHeaderPlayerView.PlayerServiceListener listener) {
        playerServiceListener = listener;
    }
}
