/*
 * Holds a cover and an id for posting. Running it only switches the cover's read badge to VISIBLE.
 */
package unnamed;

import android.view.View;

import ir.zennetro.presentation.BookCoverImageView;

/** Posted cover work by id: 12 shows the read badge of a cover marked read. */
public final class ViewRunnable implements Runnable {
    private final BookCoverImageView cover;
    public final int id;

    public ViewRunnable(BookCoverImageView cover, int id) {
        this.cover = cover;
        this.id = id;
    }

    @Override
    public void run() {
        // This changes view state directly, so the runnable must run on the thread that owns the
        // view.
        cover.readBadge.setVisibility(View.VISIBLE);
    }
}
