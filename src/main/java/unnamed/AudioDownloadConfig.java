/*
 * Records the state codes a download handler reports, the same codes AudioCoverView uses, with no
 * view behind them. This lets the code that started the download read getState and progress
 * afterwards. Resources come from the context given at construction.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

/** The state of an audio book's download, started from its sheet with no cover to show it on (see BookOpenView). */
public final class AudioDownloadConfig implements BookOpenView {
    private final Context context;
    private int state;
    /**
     * Holds the last value passed to setProgress and starts at 0; state changes leave it as it
     * was.
     */
    public int progress;

    public AudioDownloadConfig(Context context) {
        this.context = context;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void showDownloadButton() {
        state = 0;
    }

    @Override
    public void prepareUi() {
        state = 1;
    }

    @Override
    public void showLoading() {
        state = 2;
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public void showPaused() {
        state = 3;
    }

    @Override
    public void hideLoading() {
        state = 5;
    }

    @Override
    public void showDownloaded() {
        state = 4;
    }

    @Override
    public Resources getResources() {
        return context.getResources();
    }
}
