/*
 * Ties a search to one book controller. It builds its own SearchQuery that points back at it,
 * takes the controller's engine as the book, and hands page computation to the controller. The
 * index holder is shared mutable state that SearchQuery.toPosition reads for the chapter.
 */
package unnamed;

import ir.privazo.native_libs.epub_engine.Epub;

/** The state a search works in: its query, the book, and the pages its hits land on. */
public final class SearchState {
    public final SearchQuery query;
    public final TextLayoutEngine renderer = new TextLayoutEngine();
    public final IndexHolder indexHolder = new IndexHolder();
    public Epub epub;
    private final EpubController controller;

    /** The chapter whose pages a hit is being placed on. */
    public static final class IndexHolder {
        public int pageIndex;
    }

    public SearchState(EpubController controller) {
        this.controller = controller;
        this.query = new SearchQuery(this);
        this.epub = controller.engine;
    }

    /** The counted page of a chapter that holds a position. */
    public PageLocation buildPage(TextPosition position, Integer chapterIndex) {
        // A null chapterIndex keeps the position's own chapter; otherwise the given chapter
        // replaces it and the paragraph and offset are kept.
        int chapter = chapterIndex == null ? position.chapterIndex : chapterIndex;
        TextPosition start = new TextPosition(chapter, position.atomId, position.offset);
        return controller.computePage(null, new PageLocation(start, start));
    }
}
