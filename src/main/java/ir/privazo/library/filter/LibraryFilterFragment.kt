/*
 * Builds the filter panel in code. It has four single-choice chip groups, three rows that each
 * push a detail page for one section, a clear row, and a footer with the count and a close button.
 * A chip tap turns the view model's current filter into a changed copy through the lambda given
 * with that chip. render and renderCount redraw the chips and the footer from the values they are
 * given. groups and footer belong to the current view and are emptied in onDestroyView.
 */
package ir.privazo.library.filter

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.chip.Chip
import ir.privazo.generics.base.BaseFragment
import ir.quadebex.android.R
import ir.zennetro.mybook.chips.RtlChipGroup
import ir.zennetro.presentation.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.BookTypeFilter
import unnamed.CountState
import unnamed.DimenUtils
import unnamed.DownloadStatusFilter
import unnamed.FooterBinding
import unnamed.IMainActivity
import unnamed.LibraryFilterLaunchLambda
import unnamed.LibraryFilters
import unnamed.OwnershipFilter
import unnamed.ReadStatusFilter
import unnamed.SectionType
import unnamed.ThemeProvider
import unnamed.toPersianDigits

/**
 * The library filter panel: the book kind, read state, ownership and download choices, and the
 * rows that open the size, shelf and publisher pages (LibraryFilterDetailFragment). Each choice is
 * written into the activity's LibraryFilterViewModel at once; the footer shows how many books the
 * filter lets through and closes the panel.
 */
class LibraryFilterFragment : BaseFragment() {
    /**
     * Scoped to the activity, so the filter outlives this panel and is shared with other fragments
     * of the same activity.
     */
    val viewModel: LibraryFilterViewModel by activityViewModels()

    /**
     * Keyed by the names that render passes to check; it is empty before the view exists and after
     * it is destroyed, and check then returns without change.
     */
    private var groups: Map<String, RtlChipGroup> = emptyMap()
    private var footer: FooterBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = DimenUtils.dpToPx(16f, context)
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.setPadding(padding, padding, padding, padding)
        // Each group lists its chips in the same order as the values list for that group in
        // render, so a value's index there is its chip's index here. Adding a choice means
        // changing both lists.
        groups = mapOf(
            "type" to choiceGroup(content, R.string.library_filter_book_type, listOf(
                R.string.library_filter_all to { f: LibraryFilters -> f.copy(bookType = BookTypeFilter.ALL) },
                R.string.library_filter_type_ebook to { f: LibraryFilters -> f.copy(bookType = BookTypeFilter.EBOOK) },
                R.string.library_filter_type_audio to { f: LibraryFilters -> f.copy(bookType = BookTypeFilter.AUDIO) })),
            "read" to choiceGroup(content, R.string.library_filter_read_status, listOf(
                R.string.library_filter_all to { f: LibraryFilters -> f.copy(readStatus = ReadStatusFilter.ALL) },
                R.string.library_filter_read to { f: LibraryFilters -> f.copy(readStatus = ReadStatusFilter.READ) },
                R.string.library_filter_not_read to { f: LibraryFilters -> f.copy(readStatus = ReadStatusFilter.NOT_READ) })),
            "ownership" to choiceGroup(content, R.string.library_filter_ownership, listOf(
                R.string.library_filter_all to { f: LibraryFilters -> f.copy(ownership = OwnershipFilter.ALL) },
                R.string.library_filter_purchased to { f: LibraryFilters -> f.copy(ownership = OwnershipFilter.PURCHASED) },
                R.string.library_filter_subscription to { f: LibraryFilters -> f.copy(ownership = OwnershipFilter.SUBSCRIPTION) })),
            "download" to choiceGroup(content, R.string.library_filter_download_status, listOf(
                R.string.library_filter_all to { f: LibraryFilters -> f.copy(downloadStatus = DownloadStatusFilter.ALL) },
                R.string.library_filter_downloaded to { f: LibraryFilters -> f.copy(downloadStatus = DownloadStatusFilter.DOWNLOADED) },
                R.string.library_filter_not_downloaded to { f: LibraryFilters -> f.copy(downloadStatus = DownloadStatusFilter.NOT_DOWNLOADED) })),
        )
        sectionRow(content, R.string.library_filter_book_size, SectionType.SIZE)
        sectionRow(content, R.string.library_filter_category, SectionType.CATEGORY)
        sectionRow(content, R.string.library_filter_publisher, SectionType.PUBLISHER)
        val clear = TextView(context)
        clear.setText(R.string.library_filter_clear)
        clear.setPadding(0, padding, 0, padding)
        clear.setOnClickListener { viewModel.clear() }
        content.addView(clear)
        val scroll = ScrollView(context)
        scroll.addView(content)
        // Zero height with weight 1 lets the scroll take the room left over, keeping the footer at
        // the bottom.
        root.addView(scroll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        val footer = FooterBinding.inflate(inflater, root)
        // Each tap already writes the filter, so this button only closes the panel.
        footer.footerApplyButton.setOnClickListener { (requireActivity() as IMainActivity).fragmentStackManager.popFragment() }
        root.addView(footer.root)
        this.footer = footer
        root.setBackgroundColor(ThemeProvider.getCurrentTheme().backgroundColor(context))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Started on the view lifecycle's scope, so the block is cancelled when the view is
        // destroyed.
        @Suppress("UNCHECKED_CAST")
        viewLifecycleOwner.lifecycleScope.launch(block = LibraryFilterLaunchLambda(this, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun onDestroyView() {
        // References to the view are dropped, so late calls to render or renderCount find no group
        // or footer and do nothing.
        groups = emptyMap()
        footer = null
        super.onDestroyView()
    }

    /** Checks in each choice group the chip of the filter's value. */
    fun render(filter: LibraryFilters) {
        // indexOf gives -1 for a value missing from its list, and check then marks the first chip,
        // All. For example, AUDIO gives 2 and checks the third chip of the type group.
        check("type", listOf(BookTypeFilter.ALL, BookTypeFilter.EBOOK, BookTypeFilter.AUDIO).indexOf(filter.bookType))
        check("read", listOf(ReadStatusFilter.ALL, ReadStatusFilter.READ, ReadStatusFilter.NOT_READ).indexOf(filter.readStatus))
        check("ownership", listOf(OwnershipFilter.ALL, OwnershipFilter.PURCHASED, OwnershipFilter.SUBSCRIPTION).indexOf(filter.ownership))
        check("download", listOf(DownloadStatusFilter.ALL, DownloadStatusFilter.DOWNLOADED, DownloadStatusFilter.NOT_DOWNLOADED).indexOf(filter.downloadStatus))
    }

    fun renderCount(state: CountState?) {
        val footer = footer ?: return
        // Any state other than a Result, null included, shows the spinner and hides the count.
        footer.filterCountProgress.visibility = if (state is CountState.Result) View.GONE else View.VISIBLE
        footer.filterCountTxt.visibility = if (state is CountState.Result) View.VISIBLE else View.GONE
        if (state is CountState.Result) {
            // The count is turned into Persian digits before it goes into the badge string; for
            // example, 12 is shown in Persian digits.
            footer.filterCountTxt.text = getString(R.string.library_filter_count_badge, state.count.toString().toPersianDigits())
        }
    }

    private fun check(group: String, index: Int) {
        val chips = groups[group] ?: return
        // Sets every chip, not just the chosen one, so exactly one ends up checked; an index of -1
        // is clamped to 0.
        for (i in 0 until chips.childCount) (chips.getChildAt(i) as Chip).isChecked = i == maxOf(index, 0)
    }

    private fun choiceGroup(parent: LinearLayout, title: Int, choices: List<Pair<Int, (LibraryFilters) -> LibraryFilters>>): RtlChipGroup {
        val label = TextView(parent.context)
        label.setText(title)
        parent.addView(label)
        val chips = RtlChipGroup(parent.context)
        chips.isSingleSelection = true
        for ((text, change) in choices) {
            val chip = Chip(parent.context)
            chip.setText(text)
            chip.isCheckable = true
            // The filter is read at tap time, not at build time, so choices made since in other
            // groups are kept; each lambda changes only its own field.
            chip.setOnClickListener { viewModel.updateFilter(change(viewModel.filterStateFlow.value)) }
            chips.addView(chip)
        }
        parent.addView(chips)
        return chips
    }

    private fun sectionRow(parent: LinearLayout, title: Int, section: SectionType) {
        val row = TextView(parent.context)
        row.setText(title)
        row.gravity = Gravity.CENTER_VERTICAL
        row.minHeight = DimenUtils.dpToPx(48f, parent.context)
        row.setOnClickListener {
            val detail = LibraryFilterDetailFragment()
            // The section goes in by enum name, so the detail page gets it as a string under the
            // "section" key.
            detail.arguments = Bundle().apply { putString("section", section.name) }
            mActivity.startFragment(detail)
        }
        parent.addView(row)
    }
}
