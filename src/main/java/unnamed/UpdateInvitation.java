/*
 * An InvitationType built straight from an InvitationItem, adding nothing of its own.
 */
package unnamed;

/** An invitation row whose prize is the app's update to get first. */
public final class UpdateInvitation extends InvitationType {
    public UpdateInvitation(InvitationItem item) {
        super(item);
    }
}
