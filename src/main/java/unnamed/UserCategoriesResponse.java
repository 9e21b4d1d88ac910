/*
 * A BaseResponse that also carries the user's shelves; the field stays null unless set.
 */
package unnamed;

import ir.privazo.dataprovider.data.LibraryUserCategory;

import java.util.List;

/** The user's shelves, each marked when it holds the book asked about. */
public class UserCategoriesResponse extends BaseResponse {
    public List<LibraryUserCategory> categories;
}
