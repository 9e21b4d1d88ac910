/*
 * Header bar of a sliding player panel. It shows the current audiobook's title, authors and
 * chapter, play, pause and 15-second rewind buttons, and a progress bar driven by an ExoPlayer.
 * `setPlayer` attaches a single `PlayerControlListener` to the player and binds the buttons. That
 * listener turns clicks into commands through a `PlaybackDispatcher` and turns player events into
 * button and progress refreshes. Progress keeps itself current by reposting `progressRunnable`
 * from `updateProgress` until playback is idle or ended, or the view is detached.
 */
package ir.quadebex.android.ui.views.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.util.Assertions;

import ir.quadebex.android.App;
import ir.quadebex.android.R;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.pojo.library.base.AudioBookChapter;
import ir.quadebex.android.ui.activity.MainActivity;
import ir.quadebex.android.util.NumberUtils;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class SlidingPanelHeaderPlayerView extends FrameLayout {

    /**
     * Listener to intercept playback commands sent to the player.
     */
    public interface PlaybackDispatcher {

        /**
         * Dispatches a {@link Player#setPlayWhenReady(boolean)} operation.
         *
         * @param player The player to which the operation should be dispatched.
         * @param playWhenReady Whether playback should proceed when ready.
         * @return True if the operation was dispatched. False if suppressed.
         */
        boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady);

        /**
         * Dispatches a {@link Player#seekTo(int, long)} operation.
         *
         * @param player The player to which the operation should be dispatched.
         * @param windowIndex The index of the window.
         * @param positionMs The seek position in the specified window.
         * @return True if the operation was dispatched. False if suppressed.
         */
        boolean dispatchSeekTo(Player player, int windowIndex, long positionMs);
    }

    public interface PlayerServiceListener {
        void preparePlayer(AudioBook audioBook, MainActivity.ServiceReadyCallback callback, boolean updatePlayhead);
    }

    /**
     * Forwards each command straight to the player and always reports it as dispatched.
     */
    public static final PlaybackDispatcher DEFAULT_DISPATCHER =
            new PlaybackDispatcher() {

                @Override
                public boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady) {
                    player.setPlayWhenReady(playWhenReady);
                    return true;
                }

                @Override
                public boolean dispatchSeekTo(Player player, int windowIndex, long positionMs) {
                    player.seekTo(windowIndex, positionMs);
                    return true;
                }

            };

    private final String tag = "SlidingHeaderPlayerView";

    /**
     * Runs `updateProgress`, which posts this same runnable again, forming the refresh loop.
     * `updateProgress` removes any pending copy before posting, so at most one is queued.
     */
    private final Runnable progressRunnable;

    private PlaybackDispatcher dispatcher;
    private PlayerServiceListener serviceListener;

    private View playButton;
    private View pauseButton;
    private View rewindButton;
    private TextView titleView;
    private TextView additionalInfoView;

    private MaterialProgressBar progressBar;
    private AudioBook audioBook;

    private boolean attached;

    private SimpleExoPlayer player;
    private PlayerControlListener controlListener;

    private Timeline.Period period;
    /**
     * Filled in place by `timeline.getWindow` on each progress update instead of allocating a new
     * one.
     */
    private Timeline.Window window;

    public SlidingPanelHeaderPlayerView(Context context) {
        this(context, null);
    }

    public SlidingPanelHeaderPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public SlidingPanelHeaderPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        progressRunnable = () -> updateProgress();
        controlListener = new PlayerControlListener();
        dispatcher = DEFAULT_DISPATCHER;
        period = new Timeline.Period();
        window = new Timeline.Window();

        // The layout is inflated into this frame first so the title and info views can be found.
        // Buttons and the progress bar are looked up later in `bindViews`.
        LayoutInflater.from(context).inflate(R.layout.sliding_player_header_view, this);

        titleView = findViewById(R.id.book_title);
        additionalInfoView = findViewById(R.id.book_additional_info);
    }

    /**
     * Runs on each `setPlayer` call and routes every found button's clicks to the one
     * `controlListener`. A button missing from the layout is skipped. It ends with
     * `refreshControls` so visibility and progress match the new player immediately.
     */
    private void bindViews() {

        playButton = findViewById(R.id.exo_play);
        if (playButton != null) {
            playButton.setOnClickListener(controlListener);
        }
        pauseButton = findViewById(R.id.exo_pause);
        if (pauseButton != null) {
            pauseButton.setOnClickListener(controlListener);
        }

        rewindButton = findViewById(R.id.exo_rewind);
        if (rewindButton != null) {
            rewindButton.setOnClickListener(controlListener);
        }

        progressBar = findViewById(R.id.progress);

        refreshControls();
    }

    // Internal methods

    private void focusButton() {
        // Pause is the shown button only while a player exists and wants to play, so focus goes to
        // whichever button is visible.
        boolean shouldShowPauseButton = player != null && player.getPlayWhenReady();
        if (!shouldShowPauseButton && playButton != null) {
            playButton.requestFocus();
        } else if (shouldShowPauseButton && pauseButton != null) {
            pauseButton.requestFocus();
        }
    }

    /**
     * Rewinds 15 seconds, clamped at the start: 40000 ms goes to 25000, while 10000 would give
     * -5000 and becomes 0. It needs a player, which `onClick` checks before calling.
     */
    private void seekBack() {
        long positionMs = player.getCurrentPosition();
        positionMs -= 15000;
        seekToPosition(Math.max(positionMs, 0));
    }

    private void seekTo(int windowIndex, long positionMs) {
        // When the dispatcher suppresses the seek, progress is redrawn from the player's actual
        // position.
        if (dispatcher.dispatchSeekTo(player, windowIndex, positionMs)) {
        } else {
            updateProgress();
        }
    }

    private void seekToPosition(long positionMs) {
        seekTo(player.getCurrentWindowIndex(), positionMs);
    }

    private void refreshControls() {
        updateButtons();
        updateProgress();
    }

    private void updateButtons() {
        // If the focused button is about to be hidden (play while playing, pause while paused),
        // focus moves to the one now shown. Play becomes INVISIBLE and keeps its space, while
        // pause becomes GONE.
        boolean requestPlayPauseFocus = false;
        boolean playing = player != null && player.getPlayWhenReady();
        if (playButton != null) {
            requestPlayPauseFocus |= playing && playButton.isFocused();
            playButton.setVisibility(playing ? View.INVISIBLE : View.VISIBLE);
        }

        if (pauseButton != null) {
            requestPlayPauseFocus |= !playing && pauseButton.isFocused();
            pauseButton.setVisibility(!playing ? View.GONE : View.VISIBLE);
        }

        if (requestPlayPauseFocus) {
            focusButton();
        }
    }

    private void updateProgress() {
        long duration = 0L;
        long position = 0L;
        long bufferedPosition = 0L;
        if (player != null) {
            Timeline timeline = player.getCurrentTimeline();
            // Only the current window is walked. Duration is therefore that window's length, and
            // `position` stays 0 until the player's position is added. An unset window duration
            // breaks out with duration 0, which skips the bar update below.
            if (!timeline.isEmpty()) {

                int currentWindowIndex = player.getCurrentWindowIndex();
                int firstWindowIndex = currentWindowIndex;
                int lastWindowIndex = currentWindowIndex;
                for (int i = firstWindowIndex; i <= lastWindowIndex; i++) {
                    if (i == currentWindowIndex) {
                        position = duration;
                    }
                    timeline.getWindow(i, window);
                    if (window.durationUs == C.TIME_UNSET) {
                        Assertions.checkState(true);
                        break;
                    }
                    duration += window.durationUs;
                }
            }
            // Timeline durations are in microseconds; converting them to milliseconds matches
            // `getCurrentPosition`.
            duration = C.usToMs(duration);
            position = C.usToMs(position);
            position += player.getCurrentPosition();
            bufferedPosition += player.getBufferedPosition();
        }

        if (progressBar != null && duration > 0L) {
            // Percentage of the window played: 30000 ms of 120000 ms gives 25.
            progressBar.setProgress((int)((position * 100) / duration));
        }

        // Drops any pending tick before possibly scheduling a new one, so calls from player events
        // and from the loop never stack up.
        removeCallbacks(progressRunnable);

        int playbackState = player == null ? Player.STATE_IDLE : player.getPlaybackState();
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
            long delayMs;
            if (player.getPlayWhenReady() && playbackState == Player.STATE_READY) {
                // While actually playing, the next tick aims at the next whole second of position.
                // At 12350 ms the delay is 650. At 12900 it would be 100, which is under 200, so
                // it becomes 1100 to avoid a near-immediate tick. Paused or buffering playback
                // waits a plain 1000 ms.
                delayMs = 1000 - (position % 1000);
                if (delayMs < 200) {
                    delayMs += 1000;
                }
            } else {
                delayMs = 1000;
            }
            postDelayed(progressRunnable, delayMs);
        }
    }

    /**
     * Rewrites only the authors-and-chapter line, and does nothing when no book is set, as after
     * `clearBook`. The chapter index is shown 1-based through
     * `NumberUtils.convertNumbersToPersian`.
     */
    public void updateChapterInfo(AudioBookChapter chapter) {
        if (audioBook != null) {
            String chapterNumber = NumberUtils.convertNumbersToPersian(
                    String.valueOf(audioBook.getChapterNumber(chapter) + 1));
            if (audioBook.getAuthors().size() > 0 &&
                    !audioBook.isSampleAudio()) {
                String authors = "";
                // Joins "first last" names with ", ", so two authors give "A B, C D", followed by
                // " • ", the chapter string and the number. With no authors, or for sample audio,
                // the fixed player string is shown instead.
                for (int i = 0; i < audioBook.getAuthors().size(); i++) {
                    authors += audioBook.getAuthors().get(i).getFirstName() + " " +
                            audioBook.getAuthors().get(i).getLastName();
                    if (i != audioBook.getAuthors().size() - 1) {
                        authors += ", ";
                    }
                }
                String additionalInfo = authors + " • " + App.getContext().getString(
                        R.string.chapter) + " " + chapterNumber;
                additionalInfoView.setText(additionalInfo);
            } else {
                additionalInfoView.setText(getContext().getString(R.string.player_static_additional_string));
            }
        }
    }

    // Public API

    public void clearBook() {
        audioBook = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the progress loop. It starts again only when `updateProgress` next runs, such as
        // on a later player event.
        attached = false;
        removeCallbacks(progressRunnable);
    }

    /**
     * Expects a non-null book and uses its current played chapter rather than a given one. When
     * the book has no authors the info line keeps its previous text.
     */
    public void setBook(AudioBook audioBook) {
        this.audioBook = audioBook;
        String chapterNumber = NumberUtils.convertNumbersToPersian(
                String.valueOf(audioBook.getCurrentPlayedChapterNumber() + 1));
        if (this.audioBook.getAuthors() != null && this.audioBook.getAuthors().size() > 0) {
            String authors = "";
            for (int i = 0; i < audioBook.getAuthors().size(); i++) {
                authors += audioBook.getAuthors().get(i).getFirstName() + " " +
                        audioBook.getAuthors().get(i).getLastName();
                if (i != audioBook.getAuthors().size() - 1) {
                    authors += ", ";
                }
            }
            String additionalInfo = authors + " • " + App.getContext().getString(
                    R.string.chapter) + " " + chapterNumber;
            additionalInfoView.setText(additionalInfo);
        }
        titleView.setText(audioBook.getTitle());
    }

    public void setPlayer(SimpleExoPlayer player) {
        // Passing the same player again does nothing. Otherwise the listener moves from the old
        // player to the new one, so the old player's events stop refreshing this view. Null leaves
        // the controls in the stopped state.
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(controlListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(controlListener);
        }

        bindViews();
    }

    public void setPlayerServiceNecessaryListener(PlayerServiceListener listener) {
        serviceListener = listener;
    }

    /**
     * One object serves as click listener for all three buttons and as the player's event
     * listener. Scrub and most player callbacks are left empty.
     */
    private final class PlayerControlListener implements Player.Listener, TimeBar.OnScrubListener, OnClickListener {

        @Override
        public void onClick(View v) {
            // Clicks are ignored until a player is set. Play asks `serviceListener` to prepare
            // `audioBook`, and its callback then dispatches play on whichever player this view
            // holds at that moment. `setPlayerServiceNecessaryListener` must therefore have been
            // called before play is clicked.
            if (player != null) {
                if (playButton == v) {
                    serviceListener.preparePlayer(audioBook, () -> dispatcher.dispatchSetPlayWhenReady(SlidingPanelHeaderPlayerView.this.player, true), true);
                } else if (pauseButton == v) {
                    dispatcher.dispatchSetPlayWhenReady(player, false);
                } else if (rewindButton == v) {
                    seekBack();
                }
            }
        }

        @Override
        public void onScrubStart(TimeBar timeBar, long position) {
        }

        @Override
        public void onScrubMove(TimeBar timeBar, long position) {
        }

        @Override
        public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean isShuffling) {
        }

        @Override
        public void onRepeatModeChanged(int i) {

        }

        // Player.EventListener implementation

        @Override
        public void onLoadingChanged(boolean isLoading) {
            // Do nothing.
        }


        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // State changes swap the visible button and restart the progress loop.
            // `updateProgress` also ends the loop once the state is idle or ended.
            updateButtons();
            updateProgress();
        }

        @Override
        public void onTracksChanged(Tracks tracks) {
        }


        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        public void onSeekProcessed() {
        }

        @Override
        public void onPlayerError(PlaybackException error) {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            // A new timeline or a position jump can change the window length or position, so
            // progress is recomputed at once rather than at the next tick.
            updateProgress();
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            updateProgress();
        }

    }

}
