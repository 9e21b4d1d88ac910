/*
 * getState reports one of the numbered states, so the drivers can decide what a tap does.
 * getResources gives them the view's resources without needing a separate context.
 */
package unnamed;

import android.content.res.Resources;

/**
 * What shows a book's download and opening state: 0 the download button, or a downloaded text (either
 * way BookOpenController asks the server to download or open it on a tap), 1 preparing, 2 downloading,
 * 3 paused, 4 a downloaded audio book, 5 stopped (retry). BookOpenController and AudioCoverActionHandler
 * drive it.
 */
public interface BookOpenView {
    int getState();

    void showDownloadButton();

    void prepareUi();

    void showLoading();

    void setProgress(int progress);

    void showPaused();

    void hideLoading();

    void showDownloaded();

    Resources getResources();
}
