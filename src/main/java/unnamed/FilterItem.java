/*
 * Subclasses supply identity, content equality and priority. stableId defaults to the priority,
 * which tells only entry kinds apart, so any kind that can appear more than once in a list must
 * override it to keep its ids unique.
 */
package unnamed;

/**
 * One entry of the library list: a header, a book, a finished book or an empty state. The list
 * diff asks whether two entries are the same item and whether their content changed; priority
 * orders entries of the same position (headers before books).
 */
public abstract sealed class FilterItem permits FirstPageHeaderItem, DefaultHeaderItem, LibraryBookItem, FinishedBookItem,
        LibraryFilterEmptyItem, GeneralEmptyItem {

    public abstract boolean isSameItem(Object another);

    public abstract boolean isSameContent(Object another);

    public abstract int getPriority();

    /** The adapter's stable id: the entry kind's priority for single entries, the book id for books. */
    public long stableId() {
        return getPriority();
    }
}
