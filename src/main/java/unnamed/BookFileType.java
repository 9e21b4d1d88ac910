/*
 * BookOpenedEvent carries it, so the receiver knows which reader opened the book.
 */
package unnamed;

/** The reader a book file opens in. */
public enum BookFileType {
    TYPE_PDF,
    TYPE_EPUB
}
