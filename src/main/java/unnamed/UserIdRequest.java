/*
 * Request body pairing the session string with a contact id and an account id, all fixed at
 * construction.
 */
package unnamed;

/** A request from the signed-in account to one contact. */
public class UserIdRequest {
    public final String session;
    public final int contactId;
    public final int accountId;

    public UserIdRequest(String session, int contactId, int accountId) {
        this.session = session;
        this.contactId = contactId;
        this.accountId = accountId;
    }
}
