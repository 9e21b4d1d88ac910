/*
 * Server answer to a share request, holding the link and the text to send.
 */
package unnamed;

/** The link and text to share a book with. */
public class ShareBookResponse extends BaseResponse {
    public String url;
    public String text;
}
