package unnamed

/** The book kind choice of the library filter; ALL and NONE leave the kind open. */
enum class BookTypeFilter { ALL, NONE, EBOOK, AUDIO }
