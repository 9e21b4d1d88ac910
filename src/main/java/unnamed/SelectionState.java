/*
 * An immutable value: the constructor copies the ids into an insertion-ordered set and wraps it
 * read-only, so later changes to the caller's set do not reach it, and equality compares both
 * fields, with set equality ignoring order.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

/** The library's bulk selection: whether selection mode is on and the ids of the books selected. */
public final class SelectionState {
    public static final SelectionState EMPTY = new SelectionState(false, Collections.emptySet());

    public final boolean isActive;
    public final Set<Integer> selectedIds;

    public SelectionState(boolean isActive, Set<Integer> selectedIds) {
        this.isActive = isActive;
        // A null selectedIds throws here, since the LinkedHashSet copy needs a collection.
        this.selectedIds = Collections.unmodifiableSet(new LinkedHashSet<>(selectedIds));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SelectionState && ((SelectionState) o).isActive == isActive && ((SelectionState) o).selectedIds.equals(selectedIds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(isActive, selectedIds);
    }
}
