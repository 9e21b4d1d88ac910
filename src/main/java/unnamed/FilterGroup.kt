package unnamed

/** One part of the library filter, shown as a removable chip above the list when it narrows it. */
enum class FilterGroup { BOOK_TYPE, READ_STATUS, OWNERSHIP, DOWNLOAD_STATUS, PAGE_RANGE, HOUR_RANGE, CATEGORY, PUBLISHER }
