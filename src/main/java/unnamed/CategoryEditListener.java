/*
 * Receives the shelf being renamed together with the new title typed for it.
 */
package unnamed;

import ir.privazo.dataprovider.data.LibraryUserCategory;

/** Hears the new title the user gave one of their shelves. */
public interface CategoryEditListener {
    void onCategoryEdited(LibraryUserCategory category, String title);
}
