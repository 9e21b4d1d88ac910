/*
 * Creates a new SearchQuery from the given state and an empty QueryStore; the constructor links
 * neither to the other.
 */
package unnamed;

/** The last search, kept so the search dialog shows it again when reopened. */
public final class SearchCache {
    public final SearchQuery query;
    public final QueryStore queryStore = new QueryStore();

    /** Where the last query is kept. */
    public static final class QueryStore {
        /**
         * Null until a caller stores a query here.
         */
        public SearchQuery query;
    }

    public SearchCache(SearchState state) {
        this.query = new SearchQuery(state);
    }
}
