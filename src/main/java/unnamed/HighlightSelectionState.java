/*
 * Holds two mutable sets of ticked entries, notes kept apart from highlights, and the flag for
 * selection mode; holders share one instance and change it in place, and a set ignores a value
 * ticked twice.
 */
package unnamed;

import java.util.HashSet;

/** Which highlights and notes are ticked in the contents dialog's highlight list, and whether ticking is on. */
public final class HighlightSelectionState {
    public final HashSet<Integer> selectedNotes = new HashSet<>();
    public final HashSet<Integer> selectedHighlights = new HashSet<>();
    public boolean selectionMode;
}
