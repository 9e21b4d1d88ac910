/*
 * Adds nothing but its type; the item goes straight to InvitationType's constructor.
 */
package unnamed;

/** An invitation row whose prize is a coupon to copy. */
public final class CouponInvitation extends InvitationType {
    public CouponInvitation(InvitationItem item) {
        super(item);
    }
}
