/*
 * A plain deserialized page: the quotes, the paging cursor and flag, and the filter list with the
 * id of the filter selected first.
 */
package unnamed;

import java.util.ArrayList;

/** One page of quotes (after lastId), with the filters of the filtered list. */
public class QuotesResponse extends BaseResponse {
    public ArrayList<Quote> quotes;
    public boolean hasMore;
    public String lastId;
    public QuoteFilter[] filters;
    public String defaultSelectedFilterId;
}
