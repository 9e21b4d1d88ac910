/*
 * Plain mutable fields filled in by whoever posts the event; unset they are 0 and false.
 */
package unnamed;

/**
 * Posted (sticky) when a book was added to the reading desk; fromLibrary when the library's book
 * sheet added it.
 */
public final class BookAddedEvent {
    public int bookId;
    public boolean fromLibrary;
}
