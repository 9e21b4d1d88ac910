/*
 * Immutable row value for the read-list diff. Identity is the book id, content is the exact book
 * object plus the two line flags, and equals and hashCode follow the content check.
 */
package unnamed;

import java.util.Objects;

import ir.privazo.dataprovider.data.BookWrapper;

/**
 * A book of the read list, drawn on a time line; the first row hides the line above it and the
 * last the line below.
 */
public final class FinishedBookItem extends FilterItem {
    public final BookWrapper book;
    public final boolean hideStartLine;
    public final boolean hideEndLine;

    public FinishedBookItem(BookWrapper book, boolean hideStartLine, boolean hideEndLine) {
        this.book = book;
        this.hideStartLine = hideStartLine;
        this.hideEndLine = hideEndLine;
    }

    @Override
    public boolean isSameItem(Object another) {
        // Two rows are the same item when their books share an id, so a fresh book object for the
        // same id keeps the row in place.
        return another instanceof FinishedBookItem && ((FinishedBookItem) another).book.getId() == book.getId();
    }

    @Override
    public boolean isSameContent(Object another) {
        // Books are compared by reference, so a new book object with identical data still counts
        // as changed content and rebinds the row.
        return another instanceof FinishedBookItem && ((FinishedBookItem) another).book == book
                && ((FinishedBookItem) another).hideStartLine == hideStartLine && ((FinishedBookItem) another).hideEndLine == hideEndLine;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public long stableId() {
        // Book id 42 gives stable id 1042.
        return 1000L + book.getId();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FinishedBookItem && isSameContent(o);
    }

    @Override
    public int hashCode() {
        return Objects.hash(book.getId(), hideStartLine, hideEndLine);
    }
}
