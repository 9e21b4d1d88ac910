/*
 * Mutable row data with value equality over all six fields, so paging diffs compare rows by their
 * content.
 */
package unnamed;

import java.util.Objects;

/**
 * A row of the invitation history (a prize an invitation earned): type 1 a coupon to copy, 2 an
 * activation to ask for, any other an update of the app to get; used once it was taken.
 */
public final class InvitationItem {
    public int id;
    public int type;
    public String title;
    public String coupon;
    public String activationTitle;
    public boolean used;

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, and because the class is final, equality stays symmetric.
        if (!(o instanceof InvitationItem)) return false;
        InvitationItem other = (InvitationItem) o;
        return id == other.id && type == other.type && used == other.used && Objects.equals(title, other.title)
                && Objects.equals(coupon, other.coupon) && Objects.equals(activationTitle, other.activationTitle);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal items always have equal hashes.
        return Objects.hash(id, type, title, coupon, activationTitle, used);
    }
}
