/*
 * book may be null, and BookDetailsCallback then opens nothing.
 */
package unnamed;

import ir.privazo.dataprovider.data.BookWrapper;

/** A book as its details page shows it. */
public class BookDetailsResponse extends BaseResponse {
    public BookWrapper book;
}
