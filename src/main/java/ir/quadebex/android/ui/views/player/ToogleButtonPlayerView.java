/*
 * A play/pause toggle that draws playback progress on a ring around its play and pause icons. The
 * constructor reads a style mode from XML attributes, inflates the layout, binds the three child
 * views and applies the style. setPlayed stores the player, shows the pause icon and starts a loop
 * in which updateProgress posts itself on this view. setPaused cancels that loop, drops the player
 * and shows the play icon. While a player is set, the loop keeps running until the player reaches
 * the idle or ended state.
 */
package ir.quadebex.android.ui.views.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.util.Assertions;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import ir.quadebex.android.App;
import ir.quadebex.android.R;
import ir.quadebex.android.util.SizeUtils;

public class ToogleButtonPlayerView extends FrameLayout {
    /**
     * Built once in the constructor so that removeCallbacks matches the instance that postDelayed
     * queued. A fresh lambda on each call would never cancel the pending update.
     */
    private final Runnable progressRunnable;
    private SimpleExoPlayer player;
    /**
     * 0 keeps the colors from the layout. 1 switches the ring and both icons to orange, and any
     * other value also leaves the layout as it is.
     */
    private int playbackMode = 0;
    private RingProgressBar progressRing;
    private ImageView playImage;
    private ImageView pauseImage;

    /**
     * A scratch object that timeline.getWindow fills on each tick, so no new window is allocated
     * per update.
     */
    private Timeline.Window window;
    private Timeline.Period period;


    public ToogleButtonPlayerView(Context context) {
        this(context, null);
    }

    public ToogleButtonPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToogleButtonPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.progressRunnable = () -> updateProgress();

        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.ToogleButtonPlayerView, 0, 0);
        try {
            // Reads index 0 of the styleable with a default of 0. The finally block recycles the
            // TypedArray even if the read throws.
            playbackMode = typedArray.getInt(0, 0);
        } finally {
            typedArray.recycle();
        }
        period = new Timeline.Period();
        window = new Timeline.Window();

        // Inflation has to come before bindViews, because findViewById only finds children that
        // inflation added. applyPlayingStyle then needs the bound views to be non-null.
        LayoutInflater.from(context).inflate(R.layout.toogle_button_player_view, this);


        bindViews();
        applyPlayingStyle();
    }


    private void applyPlayingStyle() {
        switch (playbackMode) {
            case 1:
                progressRing.setRingProgressColor(App.d().getResources().getColor(R.color.orange));
                playImage.setImageDrawable(App.d().getResources().getDrawable(R.drawable.play_small_orange));
                playImage.setPadding(SizeUtils.dpToPx(2),0,0,0);
                pauseImage.setImageDrawable(App.d().getResources().getDrawable(R.drawable.pause_small_orange));
                break;
        }
    }


    private void bindViews() {
        playImage = (ImageView) findViewById(R.id.exo_play);
        pauseImage = (ImageView) findViewById(R.id.exo_pause);
        progressRing = findViewById(R.id.play_pause_progress);
    }


    private void clearPlayer() {
        removeCallbacks(progressRunnable);
        player = null;
    }

    /**
     * The first and last window indexes both equal the current index, so the loop runs once.
     * position gets the offset before that window, which is 0, and duration gets that window's
     * length in microseconds. An unset length breaks out early and leaves duration at 0, so the
     * ring is not updated. For example, a 300,000,000 us window becomes 300,000 ms, and a player
     * position of 45,000 ms sets the ring to 15.
     */
    private void updateProgress() {
        long duration = 0;
        long position = 0;
        if (player != null) {
            Timeline timeline = player.getCurrentTimeline();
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
            duration = C.usToMs(duration);
            position = C.usToMs(position) + player.getCurrentPosition();
        }
        long durationValue = duration;
        long positionValue = position;

        // The guard avoids dividing by zero when the duration is unknown, and a negative
        // percentage is skipped.
        if (durationValue > 0) {
            int progressPct = (int) ((positionValue * 100) / durationValue);
            if (progressPct >= 0)
                progressRing.setProgress(progressPct);
        }


        // Cancel any pending updates and schedule a new one if necessary.
        removeCallbacks(progressRunnable);
        int playbackState = player == null ? Player.STATE_IDLE : player.getPlaybackState();
        // player is non-null inside this branch, because a null player maps to STATE_IDLE above.
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
            long delayMs;
            if (player.getPlayWhenReady() && playbackState == Player.STATE_READY) {
                // Aligns the next tick to the next whole second of position. At 12,850 ms the
                // delay is 150, which is under 200, so it becomes 1,150 and the tick lands near
                // 14,000 ms.
                delayMs = 1000 - (positionValue % 1000);
                if (delayMs < 200) {
                    delayMs += 1000;
                }
            } else {
                // While paused or buffering, the loop polls once a second.
                delayMs = 1000;
            }
            postDelayed(progressRunnable, delayMs);
        }
    }

    private void setPlayer(SimpleExoPlayer player) {
        this.player = player;

    }

    public void setPaused() {
        clearPlayer();
        playImage.setVisibility(VISIBLE);
        pauseImage.setVisibility(GONE);
    }

    /**
     * Calling updateProgress right away draws the current progress and schedules the next tick.
     */
    public void setPlayed(SimpleExoPlayer player) {
        setPlayer(player);
        playImage.setVisibility(GONE);
        pauseImage.setVisibility(VISIBLE);
        updateProgress();
    }


}
