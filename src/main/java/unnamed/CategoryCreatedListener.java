/*
 * Called once with the shelf that has just been saved.
 */
package unnamed;

import ir.privazo.dataprovider.data.LibraryUserCategory;

/**
 * Told the shelf the user has just created (or edited).
 */
public interface CategoryCreatedListener {
    void onCategoryCreated(LibraryUserCategory category);
}
