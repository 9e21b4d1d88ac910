/*
 * Wraps one library row and its book. On a long press it gives haptic feedback and hands the book
 * to the row's onLongPressSelect callback, if the row has one.
 */
package unnamed;

import android.view.View;

import ir.privazo.dataprovider.data.BookWrapper;

/** A long press on a library book's cover (id 7): starts or extends the bulk selection when the list allows it. */
public final class CoverLongClickListener implements View.OnLongClickListener {
    private final LibraryBookItemView view;
    private final BookWrapper book;
    public final int id;

    public CoverLongClickListener(LibraryBookItemView view, BookWrapper book, int id) {
        this.view = view;
        this.book = book;
        this.id = id;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the press unconsumed, so a click can still fire when the finger
        // lifts.
        if (view.getOnLongPressSelect() == null) {
            return false;
        }
        v.performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS);
        view.getOnLongPressSelect().invoke(book);
        return true;
    }
}
