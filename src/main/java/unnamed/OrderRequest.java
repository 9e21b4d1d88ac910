/*
 * Holds the values sent for one book order. session is the only field that is not final, so it
 * alone can change after construction.
 */
package unnamed;

/** An order of a book: type 1 the full book, 0 its preview; with the store, restricted-mode and theme state. */
public class OrderRequest {
    public String session;
    public final int type;
    public final int bookId;
    public final String refId;
    public final boolean marketMissing;
    public final boolean restricted;
    public final int themeId;

    public OrderRequest(String session, int type, int bookId, String refId, boolean marketMissing, boolean restricted, int themeId) {
        this.session = session;
        this.type = type;
        this.bookId = bookId;
        this.refId = refId;
        this.marketMissing = marketMissing;
        this.restricted = restricted;
        this.themeId = themeId;
    }
}
