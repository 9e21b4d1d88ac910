/*
 * Parsed by CommentInfoCallback: canComment decides whether the page opens, and rate and comment
 * pre-fill it.
 */
package unnamed;

/** What the user may do about commenting on a book, and the comment already there. */
public class CommentInfoResponse extends BaseResponse {
    public boolean canComment;
    public float rate;
    public String comment;
}
