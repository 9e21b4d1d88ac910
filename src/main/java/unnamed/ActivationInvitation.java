/*
 * Adds nothing to InvitationType; its class alone marks the invitation's kind.
 */
package unnamed;

/** An invitation row whose prize is an activation to ask the server for. */
public final class ActivationInvitation extends InvitationType {
    public ActivationInvitation(InvitationItem item) {
        super(item);
    }
}
