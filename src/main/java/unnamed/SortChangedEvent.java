/*
 * Immutable event holding the chosen SortField.
 */
package unnamed;

/** Tells a library list the sort the user chose. */
public final class SortChangedEvent {
    public final SortField sortField;

    public SortChangedEvent(SortField sortField) {
        this.sortField = sortField;
    }
}
