/*
 * A deserialized page of comments. A null comments list makes QuoteCommentsLoader add nothing and
 * stop paging.
 */
package unnamed;

import java.util.ArrayList;

/** A page of a quote's comments; lastId is the cursor of the page after it. */
public class QuoteCommentsResponse extends BaseResponse {
    public ArrayList<CommentItem> comments;
    public String lastId;
    public boolean hasMore;
}
