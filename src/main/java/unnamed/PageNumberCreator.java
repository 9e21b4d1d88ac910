/*
 * A single-method contract that maps a TocNode to the text shown for it.
 */
package unnamed;

/** Gives the page number shown beside a table-of-contents entry. */
public interface PageNumberCreator {
    String pageNumberOf(TocNode node);
}
