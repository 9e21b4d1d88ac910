/*
 * BookListDataProvider ends the list when hasMore is false or books is null or empty.
 */
package unnamed;

import java.util.List;

import ir.privazo.dataprovider.data.BookWrapper;

/** One page of a book list. */
public class BookListResponse extends BaseResponse {
    public List<BookWrapper> books;
    public boolean hasMore;
}
