/*
 * A request body for a rating. The short constructor leaves itemRef and parentId at 0 and data
 * null. The long one chains to it, then sets itemRef and data. Neither constructor sets parentId,
 * so a reply has to assign it afterwards.
 */
package unnamed;

import java.util.ArrayList;

/** A rating (and text) the user gives an item, or a reply to one (parentId). */
public class RatingRequest {
    public final String session;
    public final int subject;
    public final String itemId;
    public final float rating;
    public int itemRef;
    public ArrayList data;
    public int parentId;

    public RatingRequest(String session, int subject, String itemId, float rating) {
        this.session = session;
        this.subject = subject;
        this.itemId = itemId;
        this.rating = rating;
    }

    public RatingRequest(String session, int subject, String itemId, float rating, int itemRef, ArrayList data) {
        this(session, subject, itemId, rating);
        this.itemRef = itemRef;
        this.data = data;
    }
}
