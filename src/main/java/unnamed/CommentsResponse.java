/*
 * Response carrying event items, a version string and a has-more flag.
 */
package unnamed;

public final class CommentsResponse extends BaseResponse {
    public EventItem[] events;
    public String versionNo;
    public boolean hasMore;
}
