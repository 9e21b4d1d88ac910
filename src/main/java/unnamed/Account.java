/*
 * A plain data object whose public fields are filled from the server's answer.
 */
package unnamed;

/**
 * The user's account as the server sends it with a log-in or profile answer. subscriptionRemainingTime
 * is what is left of the subscription, 0 when there is none.
 */
public class Account {
    public int id;
    public String email;
    public String phone;
    public String nickname;
    public String profileImageUri;
    public long subscriptionRemainingTime;
    public long credit;
    public String lastLibraryVersion;
    public int points;
    public boolean hasNickname;
    public boolean hasPassword;

    /** True for an account the server knows (id above 0). */
    public boolean hasValidAccountId() {
        // Both 0, the default of a new object, and -1, AccountInfo's signed-out id, count as
        // invalid.
        return id > 0;
    }
}
