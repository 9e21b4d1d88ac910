/*
 * Carries both ids so a receiver can compare them; equal ids mean the same user signed in again.
 */
package unnamed;

/**
 * Posted after a sign-in; the main screen resets local data only when the user id changed.
 */
public final class LoginEvent {
    public final int oldUserId;
    public final int newUserId;

    public LoginEvent(int oldUserId, int newUserId) {
        this.oldUserId = oldUserId;
        this.newUserId = newUserId;
    }
}
