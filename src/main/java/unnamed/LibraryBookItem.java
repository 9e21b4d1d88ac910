/*
 * Wraps a book as a list entry whose identity is the book id and whose content is the same wrapper
 * object plus the two selection flags, so a diff rebinds after a reload or any flag change.
 */
package unnamed;

import java.util.Objects;

import ir.privazo.dataprovider.data.BookWrapper;

/** A book of the library list, with whether selection mode is on and whether the book is selected. */
public final class LibraryBookItem extends FilterItem {
    public final BookWrapper book;
    public final boolean selectable;
    public final boolean selected;

    public LibraryBookItem(BookWrapper book, boolean selectable, boolean selected) {
        this.book = book;
        this.selectable = selectable;
        this.selected = selected;
    }

    @Override
    public boolean isSameItem(Object another) {
        return another instanceof LibraryBookItem && ((LibraryBookItem) another).book.getId() == book.getId();
    }

    /** Books are compared as the list was loaded: a reload brings new wrappers, which rebind. */
    @Override
    public boolean isSameContent(Object another) {
        return another instanceof LibraryBookItem && ((LibraryBookItem) another).book == book
                && ((LibraryBookItem) another).selectable == selectable && ((LibraryBookItem) another).selected == selected;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public long stableId() {
        // Example: book 42 gets stable id 1042.
        return 1000L + book.getId();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LibraryBookItem && isSameContent(o);
    }

    @Override
    public int hashCode() {
        // Hashes only the id and the flags; items equal by content share one wrapper and so one
        // id, which makes equal items hash alike.
        return Objects.hash(book.getId(), selectable, selected);
    }
}
