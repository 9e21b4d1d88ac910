/*
 * Drives the library header row from the outside. One click listener sends taps on the sort,
 * filter, reading-stats and category panels to the handler, together with the tapped view. The
 * setters change visibility, text, enabled state and tint one at a time. The holder also keeps its
 * own list of filter chips, fed through addFilterChip, so that selection mode can disable them.
 */
package unnamed

import android.content.Context
import android.view.View
import com.google.android.material.chip.Chip
import androidx.recyclerview.widget.RecyclerView

/**
 * The header of the user's library: sort, book count, filter with its chips and the reading-stats
 * row. In selection mode the rows that change the list are disabled.
 */
class FirstPageHeaderHolder(val binding: FirstPageHeaderBinding, private val handler: ItemClickHandler?) :
    RecyclerView.ViewHolder(binding.root) {

    var filters: LibraryFilters = LibraryFilters.EMPTY
    /**
     * Chips handed in through addFilterChip; setSelectionActive enables or disables each of them.
     */
    private val chips = ArrayList<Chip>()

    init {
        // With a null handler, taps are swallowed.
        val click = View.OnClickListener { view -> handler?.onItemClick(view) }
        binding.libraryListHeaderSortPanel.setOnClickListener(click)
        binding.libraryFilterPanel.setOnClickListener(click)
        binding.libraryReadingStatsButton.setOnClickListener(click)
        binding.libraryCategoryPanel.setOnClickListener(click)
    }

    fun setReadingStats(show: Boolean, newBadge: Boolean) {
        binding.libraryReadingStatsPanel.visibility = if (show) View.VISIBLE else View.GONE
        binding.libraryReadingStatsBadge.visibility = if (show && newBadge) View.VISIBLE else View.GONE
    }

    fun setSelectionActive(active: Boolean) {
        // The category panel is left out, so it stays tappable and fully opaque in selection mode.
        for (view in listOf(binding.libraryListHeaderSortPanel, binding.libraryFilterPanel, binding.libraryReadingStatsButton)) {
            view.isEnabled = !active
            view.alpha = if (active) DISABLED_ALPHA else 1f
        }
        binding.libraryFilterChips.isEnabled = !active
        for (chip in chips) chip.isEnabled = !active
    }

    fun setBookCount(count: Int) {
        binding.libraryBookCountTxt.text = itemView.context.getString(ir.quadebex.android.R.string.library_book_count, FileSizeFormatter.format(count.toLong()))
    }

    /** Shows the loading row while the list loads; after an update it hides the count meanwhile. */
    fun setLoading(loading: Boolean, isAfterUpdate: Boolean) {
        binding.loading.visibility = if (loading) View.VISIBLE else View.GONE
        // When the call is not after an update, the count keeps its visibility. Loading after an
        // update makes it invisible, not gone, so it keeps its space in the layout.
        if (isAfterUpdate) binding.libraryBookCountTxt.visibility = if (loading) View.INVISIBLE else View.VISIBLE
    }

    fun addFilterChip(chip: Chip) {
        // Stale chips are pruned only once the list has caught up with the group. With 5 chips
        // tracked and 3 in the group, those whose parent is null are dropped before the new one is
        // added.
        if (chips.size >= binding.libraryFilterChips.childCount) chips.retainAll { it.parent != null }
        chips.add(chip)
    }

    fun removeFilterGroup(group: FilterGroup) {
        handler?.onFilterGroupRemoved(group)
    }

    /** Chips run right to left, so the scroll starts at the right end. */
    fun scrollFilterChips(context: Context) {
        val scroll = binding.libraryFilterChipsScroll
        // With chips 900 px wide in a 400 px scroll view, this scrolls to 500; chips narrower than
        // the scroll view give 0.
        scroll.scrollTo(maxOf(0, binding.libraryFilterChips.width - scroll.width), 0)
    }

    fun applyTheme(theme: AppTheme) {
        val context = binding.root.context
        binding.root.setBackgroundColor(theme.backgroundColor(context))
        val textColor = theme.primaryTextColor(context)
        binding.libraryListHeaderSortTxt.setTextColor(textColor)
        binding.libraryFilterTxt.setTextColor(textColor)
        binding.txtLibCat.setTextColor(textColor)
        binding.libraryReadingStatsText.setTextColor(textColor)
        binding.libraryBookCountTxt.setTextColor(theme.secondaryTextColor(context))
        for (icon in listOf(binding.libIcSort, binding.libraryFilterIcon, binding.libCatIcon, binding.arrow, binding.libraryReadingStatsIcon, binding.libraryReadingStatsArrow)) {
            icon.setColorFilter(textColor)
        }
    }

    private companion object {
        const val DISABLED_ALPHA = 0.4f
    }
}
