/*
 * When built with a reader, the callback is always enabled; otherwise it uses the enabled flag
 * given. On a back press it checks which constructor made it. With no reader, it asks the shared
 * overlay presenter to hide the overlay. With a reader, it passes the reader and this callback to
 * the reader's own back handling, so the reader can act on the callback itself.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import ir.zennetro.mybook.reader.epub.EpubReaderActivity;

/**
 * A back button handler: the reader's closes what is open over the page before it closes the reader;
 * the one made without a reader hides the library's download overlay.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    private final EpubReaderActivity activity;

    public BackPressCallback(EpubReaderActivity activity) {
        super(true);
        this.activity = activity;
    }

    public BackPressCallback(boolean enabled) {
        super(enabled);
        this.activity = null;
    }

    @Override
    public void handleOnBackPressed() {
        if (activity == null) {
            DownloadOverlayPresenter.INSTANCE.hideOverlay();
        } else {
            EpubReaderActivity.accessOnBackPressedCallback(activity, this);
        }
    }
}
