package unnamed

/** The sections of the library filter that open a page of their own. */
enum class SectionType { SIZE, CATEGORY, PUBLISHER }
