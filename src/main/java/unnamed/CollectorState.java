/*
 * Holds mutable fields that stay null or false until a collector writes them.
 */
package unnamed;

/** What a library screen's view collectors remember between emissions: the last state they drew. */
public final class CollectorState {
    /**
     * Compared with each new emission so only what changed needs drawing.
     */
    public LibraryUiState lastState;
    public SelectionState lastSelection;
    /** Whether the empty view replaces the list. */
    public boolean emptyShown;
}
