/*
 * Callbacks for each button of the highlight menu: a colour choice by index, then note, share,
 * quote and delete, and stepping to the previous or next highlight.
 */
package unnamed;

/** The actions of the highlight menu shown over a selection or a saved highlight. */
public interface HighlightMenuListener {
    void onHighlightColorSelected(int colorIndex);

    void onHighlightNoteClicked();

    void onHighlightShareClicked();

    void onHighlightQuoteClicked();

    void onHighlightDeleteClicked();

    void onPreviousHighlightClicked();

    void onNextHighlightClicked();
}
