/*
 * Defines the reader's contract for an open book: opening and release, moving by page location or
 * by 1-based number, text extraction, chapter titles and theming. It also holds the shared state
 * that subclasses and the reader use directly. Page numbers come from getPageNumber measured
 * against pageCount, which a subclass keeps filled. The search fields live here so that any
 * implementation can share them.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ir.privazo.native_libs.epub_engine.Epub;
import ir.zennetro.mybook.reader.epub.PageRenderer;

/**
 * The open book behind the reader: the engine's book, the layout config, the pages it is cut into and the
 * state of a full-text search.
 */
public abstract class EpubController {
    public Epub engine;
    public ReaderConfig config;
    public EpubListener listener;
    /** The book's file, which also keys its search. */
    public String bookKey;
    public boolean hasSearchResults;
    public final List<SearchResult> searchResults = new ArrayList<>();
    public SearchState searchState;
    public SearchCache searchCache;
    public String searchQuery;
    public PageCalculator pageCalculator;
    public PageRenderer renderer;
    /** The number of the page shown last. */
    public int lastReadPage;
    public int pageCount;

    /** Opens the book at a path; the listener hears how it went. */
    public abstract void open(String path);

    /** Closes the book and frees the engine. */
    public abstract void release();

    /** Whether no book is open: before it opened or after release. */
    public abstract boolean isClosed();

    /**
     * Clears only the result list, its flag and the query; searchState and searchCache are kept.
     */
    public void clearSearch() {
        hasSearchResults = false;
        searchResults.clear();
        searchQuery = null;
    }

    /** Lays out the counted page that holds a position and puts its text into the view. */
    public abstract PageLocation computePage(PageView view, PageLocation location);

    /** The page after one, or null at the book's end. */
    public abstract PageLocation nextPage(PageView view, PageLocation page);

    /** The page before one, or null at the book's start. */
    public abstract PageLocation previousPage(PageView view, PageLocation page);

    /** The counted page with a 1-based number, or null past the book's end. */
    public abstract PageLocation pageAt(int number);

    /** A page as a saved reading position. */
    public String encodePage(PageLocation page) {
        // A null page encodes as an empty string; any other page is saved as whatever
        // PageLocation.toString returns.
        return page == null ? "" : page.toString();
    }

    /** The text between two positions of a chapter, paragraphs on their own lines. */
    public abstract CharSequence getText(long startAtomId, long endAtomId, int chapterIndex, int startOffset, int endOffset);

    /** The 1-based number of the page holding a page's start. */
    public abstract int getPageNumber(PageLocation page);

    /**
     * A null page counts as the first page, so a reader with no page behaves as if it is at the
     * start.
     */
    public boolean isFirstPage(PageLocation page) {
        return page == null || getPageNumber(page) <= 1;
    }

    /**
     * A null page is never the last page. With pageCount still 0, any non-null page counts as the
     * last one.
     */
    public boolean isLastPage(PageLocation page) {
        return page != null && getPageNumber(page) >= pageCount;
    }

    public abstract String chapterTitle(int chapterIndex);

    public abstract void applyTheme(Context context, ReaderTheme theme);

    public abstract void setFont(Context context, String fontName);
}
