/*
 * Unlike the events that carry only an id, this one carries the whole book, so a receiver can
 * update or drop its row without looking the book up again.
 */
package unnamed;

import ir.privazo.dataprovider.data.BookWrapper;

/**
 * Posted when a book changed or was deleted.
 */
public final class BookUpdateEvent {
    public final BookWrapper book;
    public final boolean isDeleted;

    public BookUpdateEvent(BookWrapper book, boolean isDeleted) {
        this.book = book;
        this.isDeleted = isDeleted;
    }
}
