/*
 * Shows the download state of an AudioBook with a download icon, pause and play icons, and a ring
 * that fills as the download progresses. setDownloadButtonState sets the starting icons from the
 * book's local state. setDownloadStarted and setDownloadPaused flash the pause or play icon and
 * start or stop a once-a-second poll of the book's byte counts. The poll moves the ring forward;
 * once progress reaches 100, it resets the state and calls ToggleCallback.onReset. downloadState
 * is public and holds 0, 1 or 2 as its field comment gives them.
 */
package ir.quadebex.android.ui.views.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import ir.quadebex.android.App;
import ir.quadebex.android.R;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.util.SizeUtils;

import java.util.concurrent.TimeUnit;

public class ToggleDownloadButtonPlayerView extends FrameLayout {

    private ImageView downloadButton;
    private ImageView playButton;
    private ImageView pauseButton;
    private RingProgressBar progressBar;
    private ToggleCallback toggleCallback;
    /**
     * Read from the first attribute of the ToogleButtonPlayerView styleable; 1 swaps in the orange
     * icons and ring, and any other value keeps the layout's defaults.
     */
    private int playerMode = 0;

    /**
     * The last computed percentage; the poll ends on the tick after it reaches 100.
     */
    private int downloadProgress = 0;
    /**
     * The running progress poll, disposed before a new one starts and when the download is paused
     * or not downloaded.
     */
    private Disposable progressDisposable;
    public Integer downloadState = 0; /*0: nothing, 1: running, 2: paused*/

    public ToggleDownloadButtonPlayerView(Context context) {
        this(context, null);
    }

    public ToggleDownloadButtonPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleDownloadButtonPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToogleButtonPlayerView, 0, 0);
        try {
            playerMode = a.getInt(0, 0);
        } finally {
            a.recycle();
        }

        // The views are inflated and bound before updateButtonIcons, which uses them.
        LayoutInflater.from(context).inflate(R.layout.toogle_download_button_player_view, this);
        bindViews();
        updateButtonIcons();
    }

    private void updateButtonIcons() {
        switch (playerMode) {
            case 1:
                progressBar.setRingProgressColor(App.d().getResources().getColor(R.color.orange));
                playButton.setImageDrawable(App.d().getResources().getDrawable(R.drawable.play_small_orange));
                // Nudges the orange play icon 2 dp to the right.
                playButton.setPadding(SizeUtils.dpToPx(2), 0, 0, 0);
                pauseButton.setImageDrawable(App.d().getResources().getDrawable(R.drawable.pause_small_orange));
                break;
        }
    }

    /**
     * A flash of about 1.2 s. Fading in over 600 ms hides the download icon and shows the view
     * from alpha 0; at the end, fadeOutView starts, then hides the view and brings the download
     * icon back.
     */
    private void fadeInView(final View view) {
        final ObjectAnimator transformFadeInAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        transformFadeInAnim.setDuration(600);
        transformFadeInAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                fadeOutView(view);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                downloadButton.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
                view.setAlpha(0f);
            }
        });
        transformFadeInAnim.start();
    }

    private void fadeOutView(final View view) {
        final ObjectAnimator transformFadeOutAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        transformFadeOutAnim.setDuration(600);
        transformFadeOutAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(GONE);
                downloadButton.setVisibility(View.VISIBLE);
            }
        });
        transformFadeOutAnim.start();
    }

    private void bindViews() {
        downloadButton = (ImageView) findViewById(R.id.exo_download);
        playButton = (ImageView) findViewById(R.id.exo_play);
        pauseButton = (ImageView) findViewById(R.id.exo_pause);
        progressBar = (RingProgressBar) findViewById(R.id.play_pause_progress);
    }

    /**
     * Zeroes progress so a later poll starts from nothing; the icons are left as they are.
     */
    private void resetState() {
        this.downloadState = 0;
        this.downloadProgress = 0;
        progressBar.setProgress(0);
        if (toggleCallback != null) toggleCallback.onReset();
    }

    public void setDownloadButtonState(AudioBook audioBook) {
        // State 1 resumes a running download with the pause icon, the ring and polling. State 0
        // shows only the download icon and stops polling. Other values leave the view unchanged.
        if (audioBook.getLocalDownloadedState() == 1) {
            downloadButton.setVisibility(VISIBLE);
            playButton.setVisibility(GONE);
            pauseButton.setVisibility(VISIBLE);
            progressBar.setVisibility(VISIBLE);
            this.downloadState = 1;
            observeDownloadProgress(audioBook);
        } else if (audioBook.getLocalDownloadedState() == 0) {
            downloadButton.setVisibility(VISIBLE);
            playButton.setVisibility(GONE);
            pauseButton.setVisibility(GONE);
            progressBar.setVisibility(GONE);
            downloadState = 0;
            if (progressDisposable != null) progressDisposable.dispose();
        }
    }

    /**
     * Stops polling but leaves the ring and downloadProgress at their last values.
     */
    public void setDownloadPaused() {
        this.downloadState = 2;
        if (progressDisposable != null) progressDisposable.dispose();
        fadeInView(playButton);
    }

    public void setDownloadStarted(AudioBook audioBook) {
        fadeInView(pauseButton);
        progressBar.setVisibility(View.VISIBLE);
        observeDownloadProgress(audioBook);
        downloadState = 1;
    }

    private void observeDownloadProgress(AudioBook audioBook) {
        if (progressDisposable != null) progressDisposable.dispose();
        // Emits at once and then every second, delivered on the main thread so the ring and
        // callback are touched there; takeWhile checks the last percentage before each tick.
        progressDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .takeWhile(aLong -> {
                    if (downloadProgress < 100) return true;
                    else {
                        resetState();
                        return false;
                    }
                })
                .subscribe(aLong -> {
                    // Example: (30 MB + 5 MB) * 100 / 70 MB = 50. The ring only moves forward, and
                    // only for values from 1 to 99. Until the download knows the book's size there is nothing to show.
                    if (audioBook.getTotalFileSize() <= 0) return;
                    downloadProgress = (int) ((audioBook.getBytesDownloaded() + audioBook.getBytesNotCompleted()) * 100 / audioBook.getTotalFileSize());
                    if (downloadProgress > 0 && downloadProgress < 100 & progressBar.getProgress() < downloadProgress)
                        progressBar.setProgress(downloadProgress);
                });
    }

    /**
     * Only one callback is held; null is allowed, since resetState checks for it.
     */
    public void setToggleCallback(ToggleCallback callback) {
        this.toggleCallback = callback;
    }

    public interface ToggleCallback {
        void onReset();
    }

}
