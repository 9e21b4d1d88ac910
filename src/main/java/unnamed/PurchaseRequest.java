/*
 * A serializable purchase description sent to the server, built by one of three constructors. One
 * takes an item. One takes a type, book and reference id with the restricted flag. One takes a
 * type, book and reference id with a device id and a tracked flag.
 */
package unnamed;

/** A purchase: type 1 subscription, 3 gift, 0 charge or the item a box names; with the store, restricted-mode, device and theme state. */
public class PurchaseRequest implements java.io.Serializable {
    public String session;
    public int type;
    public int bookId;
    public String refId;
    public PurchaseItem item;
    /**
     * marketMissing and themeId are final; every other field can still change after construction.
     */
    public final boolean marketMissing;
    /**
     * The third constructor leaves restricted false. The second leaves deviceId null and tracked
     * false. The first leaves type and bookId at 0 and refId null.
     */
    public boolean restricted;
    public String deviceId;
    public final int themeId;
    public boolean tracked;

    public PurchaseRequest(String session, PurchaseItem item, boolean marketMissing, boolean restricted, int themeId) {
        this.session = session;
        this.item = item;
        this.marketMissing = marketMissing;
        this.restricted = restricted;
        this.themeId = themeId;
    }

    public PurchaseRequest(String session, int type, int bookId, String refId, boolean marketMissing, boolean restricted, int themeId) {
        this.session = session;
        this.type = type;
        this.bookId = bookId;
        this.refId = refId;
        this.marketMissing = marketMissing;
        this.restricted = restricted;
        this.themeId = themeId;
    }

    public PurchaseRequest(String session, int type, int bookId, String refId, boolean marketMissing, String deviceId, int themeId, boolean tracked) {
        this.session = session;
        this.type = type;
        this.bookId = bookId;
        this.refId = refId;
        this.marketMissing = marketMissing;
        this.deviceId = deviceId;
        this.themeId = themeId;
        this.tracked = tracked;
    }
}
