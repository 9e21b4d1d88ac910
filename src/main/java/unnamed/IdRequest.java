/*
 * A request body with a session. The first constructor fills id and leaves type at 0 and value
 * null; the second fills type and value and leaves id at 0.
 */
package unnamed;

/** A request about one item: by id, or by a type and a value. */
public class IdRequest {
    public final String session;
    public int id;
    public int type;
    public String value;

    public IdRequest(String session, int id) {
        this.session = session;
        this.id = id;
    }

    public IdRequest(String session, int type, String value) {
        this.session = session;
        this.type = type;
        this.value = value;
    }
}
