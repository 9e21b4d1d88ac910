/*
 * Holds a started request's kind in one final field, set once at construction.
 */
package unnamed;

/** What fetchEncodedUrl hands back once its request is on its way; kind names the request. */
public final class RequestHandle {
    public final int kind;

    public RequestHandle(int kind) {
        this.kind = kind;
    }
}
