/*
 * The base of the row actions. The factory picks the subclass from the item's type: 1 gives a
 * coupon, 2 an activation, and any other value an update.
 */
package unnamed;

/** What tapping an invitation row does, by the row's type. */
public abstract class InvitationType {
    public final InvitationItem item;

    protected InvitationType(InvitationItem item) {
        this.item = item;
    }

    public static InvitationType of(InvitationItem item) {
        if (item.type == 1) return new CouponInvitation(item);
        if (item.type == 2) return new ActivationInvitation(item);
        return new UpdateInvitation(item);
    }
}
