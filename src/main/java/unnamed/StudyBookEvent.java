/*
 * Immutable event holding the Book for the study bar to bind.
 */
package unnamed;

/**
 * Names the book the study bar should show.
 */
public final class StudyBookEvent {
    public final Book book;

    public StudyBookEvent(Book book) {
        this.book = book;
    }
}
