/*
 * A response payload that carries the quick links as one list, which QuickLinksCallback hands to
 * the main activity.
 */
package unnamed;

import java.util.List;

/** The quick links (the category tree of the store) the app shows. */
public class QuickLinkResponse extends BaseResponse {
    public List<QuickLink> quicklinks;
}
