/*
 * Response carrying an Event array, a hasMore flag and a version string.
 */
package unnamed;

public final class EventsResponse extends BaseResponse
{
    public Event[] events;
    public boolean hasMore;
    public String versionNo;
}
