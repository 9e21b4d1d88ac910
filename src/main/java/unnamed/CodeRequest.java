/*
 * Used as the body of ContentApi.fetchWithCode: a session, a code type and an order id.
 */
package unnamed;

/** A request with a code of the given type, for an order. */
public class CodeRequest {
    public final String session;
    public final int type;
    public final String orderId;

    public CodeRequest(String session, int type, String orderId) {
        this.session = session;
        this.type = type;
        this.orderId = orderId;
    }
}
