/*
 * Builds a play/pause button and a seek bar in code and links them to a MediaPlayerControl. That
 * control arrives only through the MediaController returned by getMediaControllerWrapper. The
 * player field stays null until the VideoView calls setMediaPlayer on that wrapper, so every
 * handler checks it first. While the view is shown, progressUpdater polls the player every 500 ms
 * to move the seek bar and switch the icon, and hide stops the polling. The wrapper's show, hide
 * and isShowing map onto this view's visibility.
 */
package ir.zennetro.presentation.components.videoPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;

/**
 * A video's controls: play/pause and a seek bar over the video. A VideoView drives it through
 * getMediaControllerWrapper(), whose anchor (the video's frame) takes the controls; show and hide
 * toggle them and tell the visibility listener.
 */
public class PlayerControlView extends LinearLayout {
    /** Told when the controls are shown or hidden. */
    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(int visibility);
    }

    private final ImageButton playPause;
    private final SeekBar seekBar;
    private MediaController.MediaPlayerControl player;
    private OnVisibilityChangedListener visibilityListener;
    /**
     * Created on first request and reused after that.
     */
    private MediaController wrapper;
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.getDuration() > 0) {
                // The seek bar works in thousandths of the duration: 30000 ms of 120000 gives 250.
                // The long multiply keeps positions beyond about 2147 seconds from overflowing
                // int.
                seekBar.setProgress((int) (1000L * player.getCurrentPosition() / player.getDuration()));
                playPause.setImageResource(player.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
            }
            if (isShown()) {
                // Reposts itself only while the view and its ancestors are visible, so polling
                // ends once the controls are gone.
                postDelayed(this, 500);
            }
        }
    };

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x99000000);
        playPause = new ImageButton(context);
        playPause.setImageResource(android.R.drawable.ic_media_play);
        playPause.setBackground(null);
        playPause.setOnClickListener(v -> {
            if (player == null) {
                return;
            }
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
            // Updates the icon right away instead of waiting for the next poll.
            progressUpdater.run();
        });
        addView(playPause);
        seekBar = new SeekBar(context);
        // A max of 1000 matches the thousandths used by progressUpdater.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags seek. The updater's own setProgress calls arrive with fromUser
                // false, so they never seek back. For example, progress 250 over 120000 ms seeks
                // to 30000, and the long cast keeps duration times progress in range.
                if (fromUser && player != null && player.getDuration() > 0) {
                    player.seekTo((int) ((long) player.getDuration() * progress / 1000));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // Zero width with weight 1 lets the seek bar take all the width left after the button.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        visibilityListener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
        // Starts polling at once; the updater keeps reposting while the view is shown.
        progressUpdater.run();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(VISIBLE);
        }
    }

    public void hide() {
        setVisibility(GONE);
        // Drops a pending poll so none runs after hiding.
        removeCallbacks(progressUpdater);
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(GONE);
        }
    }

    /** The MediaController a VideoView takes; it hands the player to these controls. */
    public MediaController getMediaControllerWrapper() {
        if (wrapper == null) {
            wrapper = new MediaController(getContext()) {
                @Override
                public void setMediaPlayer(MediaPlayerControl control) {
                    // The only place the player is set; until this runs, the controls do nothing.
                    player = control;
                }

                /** The controls go over the bottom of the video's frame, hidden until shown. */
                @Override
                public void setAnchorView(View view) {
                    // Adds this view only once, and only to an anchor that can hold children. The
                    // FrameLayout params place it across the bottom.
                    if (PlayerControlView.this.getParent() == null && view instanceof ViewGroup) {
                        PlayerControlView.this.setVisibility(GONE);
                        ((ViewGroup) view).addView(PlayerControlView.this, new FrameLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                    }
                }

                @Override
                public void show(int timeout) {
                    // The timeout is ignored, so the controls stay until hide is called.
                    PlayerControlView.this.show();
                }

                @Override
                public void hide() {
                    PlayerControlView.this.hide();
                }

                @Override
                public boolean isShowing() {
                    return PlayerControlView.this.getVisibility() == VISIBLE;
                }
            };
        }
        return wrapper;
    }
}
