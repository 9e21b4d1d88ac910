/*
 * Compares two results by the start of the page each is shown on. When those tie, it compares the
 * hits' own positions by chapter, paragraph and offset.
 */
package unnamed;

import java.util.Comparator;

/** Orders search results by where they are shown: chapter, then page start, then the hit's own position. */
public final class SearchResultComparator implements Comparator<SearchResult> {
    public final int sortId;

    public SearchResultComparator(int sortId) {
        this.sortId = sortId;
    }

    @Override
    public int compare(SearchResult a, SearchResult b) {
        int byPage = a.getPage().start.compareTo(b.getPage().start);
        if (byPage != 0) return byPage;
        return a.position().compareTo(b.position());
    }
}
