/*
 * Receives a tap on an unused invitation row, wrapped in the type-specific InvitationType.
 */
package unnamed;

/** Told when an invitation row is tapped. */
public interface InvitationHistoryContract {
    void onInvitationClicked(InvitationType type);
}
