/*
 * Built by CommentInfoCallback for the rating page, and handed to CommentEditCallback once the
 * comment is edited.
 */
package unnamed;

import java.io.Serializable;

/** The user's own comment on a book (its rating and text), as the comment screens pass it to one another. */
public class CommentWrapper implements Serializable {
    public int bookId;
    public String title;
    public String author;
    public String cover;
    public float rate;
    public String comment;

    /**
     * rate and comment start as the values the server already holds for this user.
     */
    public CommentWrapper(int bookId, String title, String author, String cover, float rate, String comment) {
        this.bookId = bookId;
        this.title = title;
        this.author = author;
        this.cover = cover;
        this.rate = rate;
        this.comment = comment;
    }
}
