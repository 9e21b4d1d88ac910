package unnamed;

/** Told of a text selection on a page while the user makes it. */
public interface HighlightListener {
    /** A handle moved; x and y are window coordinates of the dragged end. */
    void onSelectionDragged(HighlightController controller, float x, float y);

    /** A handle was let go: the selection is settled. */
    void onSelectionChanged(HighlightController controller);
}
