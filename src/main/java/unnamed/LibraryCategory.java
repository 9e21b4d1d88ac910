/*
 * Enumerates the library lists with their collection ids, an unmodifiable entries list in
 * declaration order and the default tab.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The lists of the library screen, each with the id the screen is opened with (COLLECTION_ID). The
 * screens key some of their states on the order of these entries.
 */
public enum LibraryCategory {
    LIBRARY_CATEGORY_USER_SHELF(-1),
    LIBRARY_CATEGORY_ALL(1),
    LIBRARY_CATEGORY_EBOOK_SAMPLE(2),
    /**
     * READ sits before EBOOK, so ordinals and ids do not follow each other: READ has ordinal 3 but
     * id 5, and moving an entry shifts every later ordinal.
     */
    LIBRARY_CATEGORY_READ(5),
    LIBRARY_CATEGORY_EBOOK(3),
    LIBRARY_CATEGORY_AUDIO(4),
    LIBRARY_CATEGORY_BORROWED(6),
    LIBRARY_CATEGORY_DOWNLOADED(7),
    LIBRARY_CATEGORY_BOOKMARKED(8),
    LIBRARY_CATEGORY_ARCHIVE(9),
    LIBRARY_CATEGORY_SEARCH(11);

    public static final List<LibraryCategory> entries = Collections.unmodifiableList(Arrays.asList(values()));
    public static final LibraryTab defaultTab = LibraryTab.MY_BOOKS;

    public final int id;

    LibraryCategory(int id) {
        this.id = id;
    }

    /** The user's whole library, the list the library tab shows. */
    public boolean isUserCollection() {
        return this == LIBRARY_CATEGORY_ALL;
    }

    /** Lists the library filter applies to. */
    public boolean isFilterable() {
        // Only ALL and DOWNLOADED return true; every other list, search included, returns false.
        return this == LIBRARY_CATEGORY_ALL || this == LIBRARY_CATEGORY_DOWNLOADED;
    }
}
