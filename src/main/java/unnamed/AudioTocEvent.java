/*
 * The book is fixed at construction and is the event's only content.
 */
package unnamed;

import ir.privazo.dataprovider.data.BookWrapper;

/**
 * Asks the main screen to show the audio table of contents of a book.
 */
public final class AudioTocEvent {
    public final BookWrapper book;

    public AudioTocEvent(BookWrapper book) {
        this.book = book;
    }
}
