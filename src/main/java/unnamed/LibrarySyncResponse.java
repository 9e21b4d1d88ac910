/*
 * Carries a sync's answer. Its libraryVersion is the value a later LibrarySyncRequest sends to ask
 * only for newer changes.
 */
package unnamed;

import ir.privazo.dataprovider.data.BookWrapper;

import java.util.List;

/** The library's books changed since the version asked about, the ids of those gone, and the version now. */
public class LibrarySyncResponse extends BaseResponse {
    public List<BookWrapper> books;
    public List<Integer> removedBookIds;
    public String libraryVersion;
}
