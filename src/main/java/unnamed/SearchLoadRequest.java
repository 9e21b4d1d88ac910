package unnamed;

/** A load of the library search: the books whose title, author or publisher hold the query. */
public final class SearchLoadRequest extends LoadRequest {
    public final String query;

    public SearchLoadRequest(boolean reset, String query, int targetSize) {
        super(reset, targetSize);
        this.query = query;
    }
}
