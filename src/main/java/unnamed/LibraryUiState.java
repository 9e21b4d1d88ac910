/*
 * An immutable snapshot of one library list's screen, with equality by value over all five fields.
 * Two states built from the same parts compare equal, so a consumer can tell a repeat from a real
 * change.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

/**
 * Everything a library list renders at once: its view state, its books (LibraryBookItem entries),
 * whether it is the read list, whether the filter left it empty, and whether the empty-library view
 * shows.
 */
public final class LibraryUiState {
    public final LibraryViewState viewState;
    public final List<LibraryBookItem> books;
    public final boolean isReadCategory;
    public final boolean isFilteredEmpty;
    public final boolean showEmptyState;

    public LibraryUiState(LibraryViewState viewState, List<LibraryBookItem> books, boolean isReadCategory, boolean isFilteredEmpty, boolean showEmptyState) {
        this.viewState = viewState;
        this.books = books;
        this.isReadCategory = isReadCategory;
        this.isFilteredEmpty = isFilteredEmpty;
        this.showEmptyState = showEmptyState;
    }

    @Override
    public boolean equals(Object o) {
        // A null or a different type is never equal.
        if (!(o instanceof LibraryUiState)) return false;
        LibraryUiState other = (LibraryUiState) o;
        // books is compared with List.equals, element by element and in order, so the same books
        // in another order make a different state.
        return Objects.equals(viewState, other.viewState) && Objects.equals(books, other.books) && isReadCategory == other.isReadCategory
                && isFilteredEmpty == other.isFilteredEmpty && showEmptyState == other.showEmptyState;
    }

    @Override
    public int hashCode() {
        // The hash uses the same five fields as equals, so equal states always hash alike.
        return Objects.hash(viewState, books, isReadCategory, isFilteredEmpty, showEmptyState);
    }
}
