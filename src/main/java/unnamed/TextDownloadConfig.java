/*
 * Records the download sheet's calls as a state number and a progress value instead of drawing
 * them, so the owner reads getState() and progress to show the download; resources come from the
 * given context.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

/** The state of a text book's download, started from its sheet with no cover to show it on (see BookOpenView). */
public final class TextDownloadConfig implements BookOpenView {
    private final Context context;
    /** Which download the sheet started: 0 the book's text. */
    public final int kind;
    /**
     * 0 after showDownloadButton or showDownloaded, 1 after prepareUi, 2 after showLoading, 3
     * after showPaused, 5 after hideLoading; no method sets 4.
     */
    private int state;
    /**
     * Kept apart from state: no state change resets it, so it holds the last value given.
     */
    public int progress;

    public TextDownloadConfig(Context context, int kind) {
        this.context = context;
        this.kind = kind;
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
        state = 0;
    }

    @Override
    public Resources getResources() {
        return context.getResources();
    }
}
