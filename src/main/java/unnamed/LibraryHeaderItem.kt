package unnamed

/** The one entry of the library's categories list: the categories row. */
class LibraryHeaderItem
