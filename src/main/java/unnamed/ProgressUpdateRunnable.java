/*
 * Sets a fixed percentage on the overlay's shared static progress bar when run. If no bar is held
 * at that moment, nothing happens.
 */
package unnamed;

import android.widget.ProgressBar;

/** Shows a download percentage on the overlay's wheel. */
public final class ProgressUpdateRunnable implements Runnable {
    private final int progress;

    public ProgressUpdateRunnable(int progress) {
        this.progress = progress;
    }

    @Override
    public void run() {
        ProgressBar bar = DownloadOverlayPresenter.progressBar;
        if (bar != null) {
            bar.setProgress(progress);
        }
    }
}
