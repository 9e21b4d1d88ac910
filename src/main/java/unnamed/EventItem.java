/*
 * A plain mutable record: every field is public and set directly, with no checks on any value.
 */
package unnamed;

/** One comment of a comment list: a user's rating of a book with its text, and its votes. */
public class EventItem {
    public int id;
    public int bookId;
    public int userId;
    public float rating;
    public String text;
    public long date;
    public int likeCount;
    public int dislikeCount;
}
