/*
 * Single header row of the library list, compared by all its fields. Any two header items count as
 * the same item, so the list keeps one header row and rebinds it whenever any of the nine fields
 * changes. Equals and hashCode use the same nine fields, with a null filters or title allowed.
 */
package unnamed;

import java.util.Objects;

/**
 * The header of the user's library: the sort title, the book count, the filter and its chips, the
 * reading-stats row, whether a load runs and whether selection mode is on.
 */
public final class FirstPageHeaderItem extends FilterItem {
    public final LibraryFilters filters;
    public final boolean visible;
    public final boolean libraryEmpty;
    public final boolean showReadingStats;
    public final boolean showReadingStatsNewBadge;
    public final boolean selectionActive;
    public final String title;
    public final int bookCount;
    public final boolean loading;

    public FirstPageHeaderItem(LibraryFilters filters, boolean visible, boolean libraryEmpty, boolean showReadingStats,
                               boolean showReadingStatsNewBadge, boolean selectionActive, String title, int bookCount, boolean loading) {
        this.filters = filters;
        this.visible = visible;
        this.libraryEmpty = libraryEmpty;
        this.showReadingStats = showReadingStats;
        this.showReadingStatsNewBadge = showReadingStatsNewBadge;
        this.selectionActive = selectionActive;
        this.title = title;
        this.bookCount = bookCount;
        this.loading = loading;
    }

    @Override
    public boolean isSameItem(Object another) {
        // Only the type is checked, so the header keeps its row position across any change of
        // content.
        return another instanceof FirstPageHeaderItem;
    }

    @Override
    public boolean isSameContent(Object another) {
        // Delegates to equals, so a change to filters, title, count, loading or any flag counts as
        // new content.
        return equals(another);
    }

    @Override
    public int getPriority() {
        // Fixed at 1000, while a finished book item returns 0.
        return 1000;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FirstPageHeaderItem)) return false;
        FirstPageHeaderItem other = (FirstPageHeaderItem) o;
        return Objects.equals(filters, other.filters) && visible == other.visible && libraryEmpty == other.libraryEmpty
                && showReadingStats == other.showReadingStats && showReadingStatsNewBadge == other.showReadingStatsNewBadge
                && selectionActive == other.selectionActive && Objects.equals(title, other.title)
                && bookCount == other.bookCount && loading == other.loading;
    }

    @Override
    public int hashCode() {
        return Objects.hash(filters, visible, libraryEmpty, showReadingStats, showReadingStatsNewBadge, selectionActive, title, bookCount, loading);
    }
}
