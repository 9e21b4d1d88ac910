/*
 * One listener class serves both kinds of click, chosen by the id it was built with.
 */
package unnamed;

import android.view.View;

import ir.privazo.dataprovider.data.BookWrapper;

/** Clicks on a library book view by id: 0 its action button opens the book's page; 1 in selection mode the book is selected or unselected. */
public final class BookClickListener implements View.OnClickListener {
    private final LibraryBookItemView view;
    private final BookWrapper book;
    private final int id;

    public BookClickListener(LibraryBookItemView view, BookWrapper book, int id) {
        this.view = view;
        this.book = book;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        // Only 0 opens the details. Every other id, not only 1, goes to the toggle branch, which
        // does nothing when no toggle callback is set.
        if (id == 0) {
            LibraryBookItemView.openBookDetails(view, book);
        } else if (view.getOnToggleSelect() != null) {
            view.getOnToggleSelect().invoke(book);
        }
    }
}
