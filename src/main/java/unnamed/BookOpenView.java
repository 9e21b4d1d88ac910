package unnamed;

import android.content.res.Resources;

/**
 * What shows a book's download and opening state: 0 the download button, 1 preparing, 2 downloading,
 * 3 paused, 4 downloaded, 5 stopped (retry). BookOpenController and AudioCoverActionHandler drive it.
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
