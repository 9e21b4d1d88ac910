/*
 * Implemented by the reader so the search dialog can run a query, open a chosen hit, stop a
 * running search and report that it finished closing.
 */
package unnamed;

import java.util.List;

/** What the search dialog asks of the reader. */
public interface ReaderScreenCallbacks {
    /** Searches the book; null when nothing is found. */
    List<SearchResult> searchDialogOnQuerySubmit(String query);

    void searchDialogOnItemSelected(SearchResult item);

    void searchDialogOnSearchStopped();

    void searchDialogDismissEnded();
}
