/*
 * Turns raw search positions into SearchHits and TextPositions, using the shared SearchState's
 * book and its current chapter index.
 */
package unnamed;

import ir.privazo.native_libs.epub_engine.Epub;

/** The text searched for, and how a hit of it maps to the book's positions. */
public final class SearchQuery {
    public String text;
    private final SearchState state;

    public SearchQuery(SearchState state) {
        this.state = state;
    }

    /** The pages one hit in a section file lands on: the hit starts in the section's chapter. */
    public SearchHits findHits(long position, int matchIndex, String path) {
        SearchHits hits = new SearchHits(text == null ? 0 : text.length(), position);
        Epub epub = state.epub;
        // With no book the chapter is 0. If partIndexOf returns a negative index, the hit gets no
        // chapter at all.
        int chapter = epub == null ? 0 : epub.partIndexOf(path);
        if (chapter >= 0) hits.indices.add(chapter);
        return hits;
    }

    /** The start of a hit in the chapter the state's index holder names. */
    public TextPosition toPosition(long offset, int length, int adjustedLength) {
        // The unsigned shift takes the high 32 bits as the paragraph id, and the int cast keeps
        // the low 32 bits as the offset.
        return new TextPosition(state.indexHolder.pageIndex, offset >>> 32, (int) offset);
    }
}
