/*
 * Sends a library book view's clicks to one of two handlers, passing on the subscription flag
 * captured when the listener was made.
 */
package unnamed;

import android.view.View;

/**
 * Clicks of a library book view, by id: 0 the audio cover and 2 the text cover open the book; 1 the
 * download button, 3 and 4 the running download's button start, pause or resume the download.
 */
public final class ClickListener implements View.OnClickListener {
    private final LibraryBookItemView view;
    private final boolean hasSubscription;
    private final int id;

    public ClickListener(LibraryBookItemView view, boolean hasSubscription, int id) {
        this.view = view;
        this.hasSubscription = hasSubscription;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        // Ids 0 and 2 are the covers and open the book.
        if (id == 0 || id == 2) {
            view.onCoverClick(hasSubscription);
        } else {
            // Every other id, not only 1, 3 and 4, reaches the download handler.
            view.onDownloadButtonClick(hasSubscription);
        }
    }
}
