/*
 * Clamps a search hit's length and moves its start back by the search options' context, giving the
 * position a page is opened at.
 */
package unnamed;

/** Turns a search hit into a place to open a page at, with the search's options. */
public final class TextLayoutEngine {
    public Object query;
    public Object options = new ReaderOptions(0);

    /** A hit is shown whole: its length as laid out. */
    public int adjustLength(int length) {
        return Math.max(0, length);
    }

    /** Moves a hit's start back by the options' context, within its paragraph. */
    public TextPosition applyOptions(TextPosition position, ReaderOptions options) {
        // Null options mean no context; the result never goes below 0, so offset 5 with
        // contextChars 20 gives 0.
        int offset = Math.max(0, position.offset - (options == null ? 0 : options.contextChars));
        return new TextPosition(position.chapterIndex, position.atomId, offset);
    }
}
