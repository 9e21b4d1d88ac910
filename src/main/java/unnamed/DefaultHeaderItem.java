/*
 * A header row value compared by all five fields. Any two headers match as the same item, but
 * their content matches only when every field is equal.
 */
package unnamed;

import java.util.Objects;

/**
 * The header of the library's other lists: the delete-all row (headerSelected), the downloaded-only
 * switch (filterChecked, null hides it), the sort title and whether selection mode is on.
 */
public final class DefaultHeaderItem extends FilterItem {
    public final boolean visible;
    public final boolean headerSelected;
    public final Boolean filterChecked;
    public final String title;
    public final boolean selectionActive;

    public DefaultHeaderItem(boolean visible, boolean headerSelected, Boolean filterChecked, String title, boolean selectionActive) {
        this.visible = visible;
        this.headerSelected = headerSelected;
        this.filterChecked = filterChecked;
        this.title = title;
        this.selectionActive = selectionActive;
    }

    @Override
    public boolean isSameItem(Object another) {
        // Type alone decides, so an old header and a new header with different values still match
        // as one item.
        return another instanceof DefaultHeaderItem;
    }

    @Override
    public boolean isSameContent(Object another) {
        return equals(another);
    }

    @Override
    public int getPriority() {
        return 1000;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DefaultHeaderItem)) return false;
        DefaultHeaderItem other = (DefaultHeaderItem) o;
        // Objects.equals lets the nullable filterChecked and title compare equal when both are
        // null; a null filterChecked never equals true or false.
        return visible == other.visible && headerSelected == other.headerSelected && Objects.equals(filterChecked, other.filterChecked)
                && Objects.equals(title, other.title) && selectionActive == other.selectionActive;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal headers always hash alike.
        return Objects.hash(visible, headerSelected, filterChecked, title, selectionActive);
    }
}
