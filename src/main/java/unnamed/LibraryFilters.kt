/*
 * Models the library filter as an immutable value: appliedGroups works out which groups narrow the
 * list, without resets one group, matches tests a book against every group, and toJson with
 * fromJson keep it in preferences. Every change goes through copy, so callers replace the whole
 * filter instead of mutating it.
 */
package unnamed

import com.google.gson.Gson
import ir.privazo.dataprovider.data.BookWrapper

/**
 * The filter of the library list: the choices of the filter panel, the page and hour ranges and the
 * category (shelf) and publisher tokens. It is kept as JSON under PREFS_LIBRARY_FILTER.
 */
data class LibraryFilters(
    val bookType: BookTypeFilter = BookTypeFilter.ALL,
    val readStatus: ReadStatusFilter = ReadStatusFilter.ALL,
    val ownership: OwnershipFilter = OwnershipFilter.ALL,
    val downloadStatus: DownloadStatusFilter = DownloadStatusFilter.ALL,
    val pageRange: PageRange = PageRange(null, null),
    val hourRange: HourRange = HourRange(null, null),
    val categories: Set<String> = emptySet(),
    val publishers: Set<String> = emptySet(),
) {
    /** The groups that narrow the list, in the order their chips are shown. */
    val appliedGroups: List<FilterGroup>
        get() = buildList {
            if (bookType.isNarrowing()) add(FilterGroup.BOOK_TYPE)
            // NONE counts as open just like ALL, so neither adds a chip.
            if (readStatus != ReadStatusFilter.ALL && readStatus != ReadStatusFilter.NONE) add(FilterGroup.READ_STATUS)
            if (ownership != OwnershipFilter.ALL && ownership != OwnershipFilter.NONE) add(FilterGroup.OWNERSHIP)
            if (downloadStatus != DownloadStatusFilter.ALL && downloadStatus != DownloadStatusFilter.NONE) add(FilterGroup.DOWNLOAD_STATUS)
            if (!pageRange.isOpen()) add(FilterGroup.PAGE_RANGE)
            if (!hourRange.isOpen()) add(FilterGroup.HOUR_RANGE)
            if (categories.isNotEmpty()) add(FilterGroup.CATEGORY)
            if (publishers.isNotEmpty()) add(FilterGroup.PUBLISHER)
        }

    /**
     * Recomputes appliedGroups on each call, so it is true for EMPTY and for any filter whose
     * groups are all ALL, NONE, open or empty.
     */
    fun isEmpty(): Boolean = appliedGroups.isEmpty()

    /**
     * Builds a new Gson on each call; the output is the text fromJson reads back.
     */
    fun toJson(): String = Gson().toJson(this)

    /** This filter with the group set back to its open value. */
    fun without(group: FilterGroup): LibraryFilters = when (group) {
        FilterGroup.BOOK_TYPE -> copy(bookType = BookTypeFilter.ALL)
        FilterGroup.READ_STATUS -> copy(readStatus = ReadStatusFilter.ALL)
        FilterGroup.OWNERSHIP -> copy(ownership = OwnershipFilter.ALL)
        FilterGroup.DOWNLOAD_STATUS -> copy(downloadStatus = DownloadStatusFilter.ALL)
        FilterGroup.PAGE_RANGE -> copy(pageRange = PageRange(null, null))
        FilterGroup.HOUR_RANGE -> copy(hourRange = HourRange(null, null))
        FilterGroup.CATEGORY -> copy(categories = emptySet())
        FilterGroup.PUBLISHER -> copy(publishers = emptySet())
    }

    /**
     * Whether the book passes every applied group. downloaded tells whether the book's files are on
     * the device. Page counts only bind text books and hours only audio books.
     */
    fun matches(book: BookWrapper, downloaded: Boolean): Boolean {
        // Returns false at the first group that fails; an ALL or NONE choice adds no check.
        val audio = book.isAudioBook
        if (bookType == BookTypeFilter.EBOOK && audio) return false
        if (bookType == BookTypeFilter.AUDIO && !audio) return false
        if (readStatus == ReadStatusFilter.READ && !book.isRead) return false
        if (readStatus == ReadStatusFilter.NOT_READ && book.isRead) return false
        if (ownership == OwnershipFilter.PURCHASED && !book.isMine) return false
        if (ownership == OwnershipFilter.SUBSCRIPTION && !book.isBorrowed) return false
        if (downloadStatus == DownloadStatusFilter.DOWNLOADED && !downloaded) return false
        if (downloadStatus == DownloadStatusFilter.NOT_DOWNLOADED && downloaded) return false
        if (!audio && !pageRange.contains(book.pageCount)) return false
        if (audio && !hourRange.contains(book.audioDurationHours)) return false
        // The publisher must equal one of the set's entries exactly; a null publisher fails a
        // non-empty set.
        if (publishers.isNotEmpty() && book.publisher !in publishers) return false
        // A book passes if any of its category titles is in the set; a book with null categories
        // fails a non-empty set.
        if (categories.isNotEmpty() && book.categories.orEmpty().none { it.title in categories }) return false
        return true
    }

    /**
     * Only EBOOK and AUDIO narrow; any other value lets both kinds of book through.
     */
    private fun BookTypeFilter.isNarrowing() = this == BookTypeFilter.EBOOK || this == BookTypeFilter.AUDIO

    companion object {
        /**
         * Shared instance of the all-default filter, returned wherever a read fails or finds
         * nothing.
         */
        @JvmStatic
        val EMPTY = LibraryFilters()

        /** The filter kept as JSON; the empty filter for null, blank or unreadable text. */
        @JvmStatic
        fun fromJson(json: String?): LibraryFilters {
            // Null, empty or whitespace-only text returns EMPTY without calling Gson.
            if (json.isNullOrBlank()) return EMPTY
            return try {
                // Gson gives null for a JSON null literal, which also maps to EMPTY; a parse error
                // is a RuntimeException and lands in the catch.
                Gson().fromJson(json, LibraryFilters::class.java)?.normalized() ?: EMPTY
            } catch (e: RuntimeException) {
                EMPTY
            }
        }

        /** Gson fills fields the JSON lacks with null, whatever the declared defaults. */
        @Suppress("SENSELESS_COMPARISON")
        private fun LibraryFilters.normalized() = LibraryFilters(
            bookType ?: BookTypeFilter.ALL,
            readStatus ?: ReadStatusFilter.ALL,
            ownership ?: OwnershipFilter.ALL,
            downloadStatus ?: DownloadStatusFilter.ALL,
            pageRange ?: PageRange(null, null),
            hourRange ?: HourRange(null, null),
            categories ?: emptySet(),
            publishers ?: emptySet(),
        )
    }
}
