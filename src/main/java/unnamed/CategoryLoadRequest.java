/*
 * Describes one library load: the sort, the shelf, the downloaded-only switch and the filter. The
 * reset and targetSize values go unchanged to LoadRequest.
 */
package unnamed;

/**
 * A load of a library category in the sort given (SortField ids), on the user's shelf userCategory
 * (-1 for none), with only downloaded books when downloadedOnly is set, through the filter.
 */
public final class CategoryLoadRequest extends LoadRequest {
    public final int sortId;
    public final int userCategory;
    public final boolean downloadedOnly;
    public final LibraryFilters filter;

    public CategoryLoadRequest(boolean reset, int targetSize, int sortId, int userCategory, boolean downloadedOnly, LibraryFilters filter) {
        // The base class gets reset and targetSize; this class adds only the category-specific
        // fields.
        super(reset, targetSize);
        this.sortId = sortId;
        this.userCategory = userCategory;
        this.downloadedOnly = downloadedOnly;
        this.filter = filter;
    }
}
