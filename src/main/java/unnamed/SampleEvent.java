/*
 * An immutable payload whose book id is fixed at construction and read as a public field.
 */
package unnamed;

/** Posted on the bus when a sample was added or removed; the library books showing it refresh. bookId is -1 when it concerns every book. */
public final class SampleEvent {
    public final int bookId;

    public SampleEvent(int bookId) {
        this.bookId = bookId;
    }
}
