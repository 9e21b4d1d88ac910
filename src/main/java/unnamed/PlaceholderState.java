/*
 * An immutable value for the library's other lists, changed by making a new state with copy.
 * equals and hashCode compare all four fields, so two states holding the same values count as
 * equal.
 */
package unnamed;

import java.util.Objects;

/**
 * The state of the library's other lists (samples, archive, search): the downloaded-only choice
 * (null before the user made one), whether the delete-all row shows, whether the books are shown,
 * and the sort (null for lists without one).
 */
public final class PlaceholderState extends LibraryViewState {
    public final Boolean downloadedOnly;
    public final boolean showDeleteAll;
    public final boolean contentVisible;
    public final SortField sort;

    public PlaceholderState(Boolean downloadedOnly, boolean showDeleteAll, boolean contentVisible, SortField sort) {
        this.downloadedOnly = downloadedOnly;
        this.showDeleteAll = showDeleteAll;
        this.contentVisible = contentVisible;
        this.sort = sort;
    }

    /**
     * A copy with downloadedOnly, contentVisible and sort given (showDeleteAll is kept); bits 0, 2
     * and 3 of mask keep the state's own downloadedOnly, contentVisible and sort.
     */
    public static PlaceholderState copy(PlaceholderState state, Boolean downloadedOnly, boolean contentVisible, SortField sort, int mask) {
        // Each set bit keeps the old field. Mask 9 (bits 0 and 3) keeps downloadedOnly and sort
        // and takes the contentVisible given, while mask 0 takes all three arguments.
        // showDeleteAll is copied whatever the mask.
        return new PlaceholderState(
                (mask & 1) != 0 ? state.downloadedOnly : downloadedOnly,
                state.showDeleteAll,
                (mask & 4) != 0 ? state.contentVisible : contentVisible,
                (mask & 8) != 0 ? state.sort : sort);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PlaceholderState)) return false;
        PlaceholderState other = (PlaceholderState) o;
        // Objects.equals lets a null downloadedOnly or sort match only another null.
        return Objects.equals(downloadedOnly, other.downloadedOnly) && showDeleteAll == other.showDeleteAll
                && contentVisible == other.contentVisible && Objects.equals(sort, other.sort);
    }

    @Override
    public int hashCode() {
        return Objects.hash(downloadedOnly, showDeleteAll, contentVisible, sort);
    }
}
