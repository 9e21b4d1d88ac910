/*
 * The answer type of ContentApi.sendQuoteComment.
 */
package unnamed;

/** The answer to a sent comment: the comment as the server kept it. */
public class CommentResponse extends BaseResponse {
    public CommentItem comment;
}
