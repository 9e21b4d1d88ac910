package unnamed

import ir.privazo.dataprovider.data.LibraryUserCategory

/**
 * One category of the library's categories screen: the LibraryCategory id it opens, the count of its
 * books (-1 shows none), its icon and title; a user shelf also carries the shelf.
 */
class LibraryCategoryItem(
    val type: Int,
    val count: Int,
    val iconRes: Int,
    val title: String,
    val shelf: LibraryUserCategory? = null,
)
