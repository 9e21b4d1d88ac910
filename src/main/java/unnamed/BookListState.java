/*
 * The state is immutable: every change goes through copy, which builds a new state. equals
 * compares all six fields, so a state that did not really change can be told apart from one that
 * did.
 */
package unnamed;

import java.util.Objects;

/**
 * The state of a list of the user's books: whether a sync runs, the scroll position, the filter,
 * whether the books are shown (a signed-out user sees a placeholder), the sort, and whether the
 * empty-library view replaces the list.
 */
public final class BookListState extends LibraryViewState {
    public final boolean isSyncing;
    public final int scrollPosition;
    public final LibraryFilters filter;
    public final boolean contentVisible;
    public final SortField sort;
    public final boolean showEmptyState;

    public BookListState(boolean isSyncing, int scrollPosition, LibraryFilters filter, boolean contentVisible, SortField sort, boolean showEmptyState) {
        this.isSyncing = isSyncing;
        this.scrollPosition = scrollPosition;
        this.filter = filter;
        this.contentVisible = contentVisible;
        this.sort = sort;
        this.showEmptyState = showEmptyState;
    }

    /** A copy with the values given; bit i of mask keeps the state's own value of the i-th field. */
    public static BookListState copy(BookListState state, boolean isSyncing, int scrollPosition, LibraryFilters filter,
                                     boolean contentVisible, SortField sort, boolean showEmptyState, int mask) {
        // Example: mask 5 (bits 1 and 4) keeps the old isSyncing and filter and takes the other
        // four values from the arguments. Mask 0 takes all six arguments, and mask 63 copies state
        // unchanged. Bits above 32 have no effect.
        return new BookListState(
                (mask & 1) != 0 ? state.isSyncing : isSyncing,
                (mask & 2) != 0 ? state.scrollPosition : scrollPosition,
                (mask & 4) != 0 ? state.filter : filter,
                (mask & 8) != 0 ? state.contentVisible : contentVisible,
                (mask & 16) != 0 ? state.sort : sort,
                (mask & 32) != 0 ? state.showEmptyState : showEmptyState);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BookListState)) return false;
        BookListState other = (BookListState) o;
        // filter and sort are compared with Objects.equals, so two nulls count as equal; otherwise
        // their own equals decides. The other four fields are primitives compared by value.
        return isSyncing == other.isSyncing && scrollPosition == other.scrollPosition && Objects.equals(filter, other.filter)
                && contentVisible == other.contentVisible && Objects.equals(sort, other.sort) && showEmptyState == other.showEmptyState;
    }

    @Override
    public int hashCode() {
        // hashCode uses the same six fields as equals, so equal states always hash alike.
        return Objects.hash(isSyncing, scrollPosition, filter, contentVisible, sort, showEmptyState);
    }
}
