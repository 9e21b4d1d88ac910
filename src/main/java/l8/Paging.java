/*
 * Tracks the position in a server list fetched page by page with $skip, for
 * SearchLibraryPresenter. request() marks a page as on its way and returns its $skip. Exactly one
 * of arrived() or failed() must follow, and reset() starts a new list.
 */
package l8;

import java.util.ArrayList;
import java.util.List;

import ir.quadebex.android.model.pojo.library.alllist.FullListAudioBooks;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.util.KeyClass;

/**
 * Where a list stands that the server gives ten books at a time ($skip/$top): how many books came,
 * whether a page is on its way and whether the last one came.
 */
final class Paging {

    /**
     * Read once when the class loads; Integer.parseInt throws if the constant is not a number.
     */
    private static final int PAGE_SIZE = Integer.parseInt(KeyClass.TOP_PARAMETER_API);

    private int skip = 0;
    private boolean loading = false;
    private boolean lastPage = false;

    /**
     * Back to before the first page.
     */
    void reset() {
        skip = 0;
        lastPage = false;
        loading = false;
    }

    /**
     * Whether a next page is to be asked for: the first came, none is on its way and the last has
     * not come.
     */
    boolean hasNext() {
        // skip stays 0 until a page with at least one book has arrived, so nothing is asked for
        // before the first page or after an empty first page.
        return !loading && !lastPage && skip != 0;
    }

    /**
     * A page is asked for; answers the $skip it starts at.
     */
    int request() {
        loading = true;
        return skip;
    }

    /**
     * The page asked for at pageSkip came; answers its books.
     */
    List<AudioBook> arrived(int pageSkip, FullListAudioBooks page) {
        loading = false;
        List<AudioBook> books = page.getItems() == null ? new ArrayList<>() : page.getItems();
        // A page asked for at 20 that brings 7 books sets skip to 27; lastPage turns true when
        // fewer than PAGE_SIZE books came.
        skip = pageSkip + books.size();
        lastPage = books.size() < PAGE_SIZE;
        return books;
    }

    /**
     * The page asked for did not come.
     */
    void failed() {
        loading = false;
    }

    /**
     * The whole list is shown at once: no page is to be asked for.
     */
    void end() {
        lastPage = true;
    }
}
