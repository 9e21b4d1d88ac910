/*
 * Feeds a RecyclerView of library entries from an AsyncListDiffer and builds and binds six kinds
 * of row: a first-page header with removable filter chips, a default header with delete, filter
 * and sort panels, book rows, finished-book rows, and two empty-state rows. submitList hands a new
 * list to the differ. Once the differ has committed that list, updateGroupFlags walks it in chunks
 * of adjacent book rows and marks every row of a chunk in which some book shows a download in
 * progress. Book rows read those marks when bound to decide whether to reserve space for progress.
 * The marks are kept twice, in a per-position array and a per-book-id map, and changes between
 * runs go out as item-change notifications plus an optional callback, while Bundle payloads update
 * only the header views named by their keys.
 */
package unnamed

import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.Space

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import android.widget.LinearLayout

import com.google.android.material.chip.Chip

import ir.zennetro.mybook.chips.RtlChipGroup
import ir.zennetro.presentation.SwitchButton
import ir.zennetro.presentation.views.ButtonWithLoading
import ir.quadebex.android.R
import ir.privazo.dataprovider.data.BookWrapper

/**
 * Listeners are fixed at construction. When headerListener, filterListener or changeCallback is
 * null, the clicks and change events this class routes to them are dropped. selectable reaches
 * each book view as openDetailsOnClick and libraryMode as its displayMode. The presence of
 * longPressSelectListener is handed to each default header holder as a Boolean.
 */
internal class LibraryListAdapter(
    val activity: LibraryHostActivity,
    val lifecycleOwner: LifecycleOwner,
    private val libraryMode: Int,
    private val selectable: Boolean,
    private val headerListener: ItemClickHandler?,
    private val filterListener: FilterListener?,
    private val changeCallback: LazyInitializer?,
    private val longPressSelectListener: ((BookWrapper) -> Unit)?,
    private val toggleSelectListener: ((BookWrapper) -> Unit)?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every position lookup in this class reads differ.currentList, so positions always refer to
     * the list the differ last committed. ItemDiffCallback decides which items count as the same
     * and which have changed contents.
     */
    private val differ = AsyncListDiffer(this, ItemDiffCallback())

    /**
     * Largest number of adjacent book rows that share one progress flag. updateGroupFlags treats 0
     * or negative values as 1, which flags each book alone. Changing this value does not recompute
     * the flags by itself.
     */
    var maxGroupSize: Int = 1

    /**
     * Progress flag per position of the list as it stood at the last updateGroupFlags run. It
     * starts empty, so until the first run every book row is bound as if its flag were true.
     */
    private var groupFlags = booleanArrayOf()
    /**
     * The same flags keyed by book id, so the next run can tell which books changed flag even when
     * their positions moved.
     */
    private var bookIdFlags = android.util.SparseBooleanArray(0)

    /**
     * Recomputes both flag stores from the current list and notifies only the rows whose flag
     * flipped. It runs after each submitted list is committed and whenever a book view reports a
     * change in its progress visibility, so it may run many times for one list. Example with
     * maxGroupSize 3 and a list of a header followed by books A to E: the chunks are A B C and D
     * E. If only B has progress 40 and does not match filter 2, then A, B and C are flagged true
     * and D and E false.
     */
    fun updateGroupFlags() {
        val currentList = differ.currentList
        val size = currentList.size

        // Compute flags for current list
        val flags = BooleanArray(size)
        // Progress is read from the handler on each run, so the flags reflect download state at
        // the moment of the call rather than at bind time.
        val downloadHandler = activity.downloadHandler

        // Calculate max group size
        val maxGroup = if (maxGroupSize < 1) 1 else maxGroupSize

        // A book row starts a chunk that ends at the first non-book row, at the end of the list,
        // or after maxGroup rows, whichever comes first, and i then jumps past the chunk. Any
        // other row advances i by one and keeps its default flag of false.
        var i = 0
        while (i < currentList.size) {
            val item = currentList[i]
            if (item is LibraryBookItem) {
                val start = i
                var end = start
                // Group contiguous BookItems up to maxGroup
                while (end < currentList.size && (end - start) < maxGroup && currentList[end] is LibraryBookItem) {
                    end++
                }
                var groupHasDownloading = false
                for (k in start until end) {
                    val book = (currentList[k] as LibraryBookItem).book
                    // A book counts only when matchWithFilter(2) is false and its progress percent
                    // lies in 1 to 100 inclusive, so 0 or any value outside that range leaves it
                    // uncounted. The first counting book ends the scan, because one is enough to
                    // flag the whole chunk.
                    val match = book.matchWithFilter(2)
                    if (!match) {
                        val progress = downloadHandler.getProgressPercent(book, book)
                        if (progress in 1..100) {
                            groupHasDownloading = true
                            break
                        }
                    }
                }
                // Apply group flag to all items in this group
                for (k in start until end) {
                    // Every row in a chunk gets the same value, so a book with nothing in progress
                    // still reserves progress space when a neighbour in its chunk is downloading.
                    flags[k] = groupHasDownloading
                }
                i = end
            } else {
                i++
            }
        }

        // The id map is built anew on each run, so books no longer in the list drop out of it.
        val oldFlags = bookIdFlags
        val newFlags = SparseBooleanArray(size)
        var anyChanged = false

        for (idx in 0 until currentList.size) {
            val item = currentList[idx]
            // Non-book rows are skipped here; they have no id and their array flag is always
            // false.
            val bookId = (item as? LibraryBookItem)?.book?.id ?: continue
            val flag = flags[idx]
            newFlags.put(bookId, flag)

            // Only books present in the previous map are compared. A book seen for the first time
            // gets no change notification and picks up its flag from groupFlags when it is bound.
            // If two rows carry the same id, the later row's flag wins in the new map, and each
            // row is still compared with the single old value.
            val oldFlagIndex = oldFlags.indexOfKey(bookId)
            if (oldFlagIndex >= 0) {
                val oldFlag = oldFlags.valueAt(oldFlagIndex)
                if (oldFlag != flag) {
                    notifyItemChanged(idx)
                    anyChanged = true
                }
            }
        }

        // The new flags are stored after the notifications are issued. The rebinds those
        // notifications trigger run on a later layout pass, so they read the new array.
        groupFlags = flags
        bookIdFlags = newFlags

        // changeCallback fires at most once per run, and only when an already known book changed
        // flag, not when books were merely added or removed.
        if (anyChanged) {
            changeCallback?.invoke()
        }
    }

    /** Shows the entries; the progress flags are recomputed once the list has changed. */
    fun submitList(items: List<FilterItem>) = differ.submitList(items) { updateGroupFlags() }

    /**
     * Counts every entry, headers and empty-state rows included.
     */
    override fun getItemCount(): Int = differ.currentList.size

    /**
     * The id comes from the item's own stableId rather than from its position, so the id follows
     * the item when the list reorders.
     */
    override fun getItemId(position: Int): Long = differ.currentList[position].stableId()

    /**
     * These type numbers must match the branches of onCreateViewHolder. The when has no else
     * branch, so it has to name every kind of FilterItem, and a new kind will not compile until it
     * gets a type here and a holder there.
     */
    override fun getItemViewType(position: Int): Int = when (differ.currentList[position]) {
        is LibraryBookItem -> 1
        is FirstPageHeaderItem -> 0
        is DefaultHeaderItem -> 2
        is FinishedBookItem -> 3
        is LibraryFilterEmptyItem -> 4
        is GeneralEmptyItem -> 5
    }

    /**
     * Full bind. Each holder class is paired with the item at the same position through an
     * unchecked cast, which holds as long as getItemViewType and onCreateViewHolder give every
     * item kind its own holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = differ.currentList[position]
        when (holder) {
            is FirstPageHeaderHolder -> {
                val header = item as FirstPageHeaderItem
                val state = header.filters

                holder.filters = state
                val binding = holder.binding


                binding.root.visibility = if (header.visible) View.VISIBLE else View.GONE
                // An empty library hides the whole filter row; the payload path applies the same
                // rule.
                binding.libraryFilterRow.visibility = if (header.libraryEmpty) View.GONE else View.VISIBLE
                holder.setReadingStats(header.showReadingStats, header.showReadingStatsNewBadge)
                holder.setSelectionActive(header.selectionActive)
                binding.libraryListHeaderSortTxt.text = header.title
                holder.setBookCount(header.bookCount)
                // Full binds pass false as the second argument, while payload updates pass true as
                // isAfterUpdate.
                holder.setLoading(header.loading, false)
                val ctx = binding.root.context
                val inflater = android.view.LayoutInflater.from(ctx)

                val groups = state.appliedGroups
                // Chips are rebuilt from scratch on every full bind: the old ones are removed, and
                // one removable chip is inflated per applied group, in the order of appliedGroups.
                binding.libraryFilterChips.apply {
                    removeAllViews()
                    binding.libraryFilterChipsScroll.visibility = if (groups.isNotEmpty()) View.VISIBLE else View.GONE

                    // Forces the chip group's layout direction to right-to-left, whatever the
                    // device's own direction is.
                    ViewCompat.setLayoutDirection(this, ViewCompat.LAYOUT_DIRECTION_RTL)
                    groups.forEach { group ->
                        val chip = inflater.inflate(
                            R.layout.item_library_filter_removable_chip,
                            this,
                            false
                        ) as Chip
                        // Value groups take their label from the current choice, and ALL or NONE
                        // give an empty label, so such a chip shows no text. The range, category
                        // and publisher groups always get a fixed label, whatever was picked.
                        val label = when (group) {
                            FilterGroup.BOOK_TYPE -> when (state.bookType) {
                                BookTypeFilter.EBOOK -> ctx.getString(R.string.library_filter_type_ebook)
                                BookTypeFilter.AUDIO -> ctx.getString(R.string.library_filter_type_audio)
                                BookTypeFilter.ALL, BookTypeFilter.NONE -> ""
                            }
                            FilterGroup.READ_STATUS -> when (state.readStatus) {
                                ReadStatusFilter.READ -> ctx.getString(R.string.library_filter_read)
                                ReadStatusFilter.NOT_READ -> ctx.getString(R.string.library_filter_not_read)
                                ReadStatusFilter.ALL, ReadStatusFilter.NONE -> ""
                            }
                            FilterGroup.OWNERSHIP -> when (state.ownership) {
                                OwnershipFilter.PURCHASED -> ctx.getString(R.string.library_filter_purchased)
                                OwnershipFilter.SUBSCRIPTION -> ctx.getString(R.string.library_filter_subscription)
                                OwnershipFilter.ALL, OwnershipFilter.NONE -> ""
                            }
                            FilterGroup.DOWNLOAD_STATUS -> when (state.downloadStatus) {
                                DownloadStatusFilter.DOWNLOADED -> ctx.getString(R.string.library_filter_downloaded)
                                DownloadStatusFilter.NOT_DOWNLOADED -> ctx.getString(R.string.library_filter_not_downloaded)
                                DownloadStatusFilter.ALL, DownloadStatusFilter.NONE -> ""
                            }
                            FilterGroup.PAGE_RANGE -> ctx.getString(R.string.library_filter_chip_page_range)
                            FilterGroup.HOUR_RANGE -> ctx.getString(R.string.library_filter_chip_hour_range)
                            FilterGroup.CATEGORY -> ctx.getString(R.string.library_filter_category)
                            FilterGroup.PUBLISHER -> ctx.getString(R.string.library_filter_publisher)
                        }
                        chip.text = label
                        chip.typeface = FontUtils.getTypeface(ctx, "Nazanintar")
                        chip.isCheckable = false
                        // Both gestures remove the group. A tap anywhere on the chip goes through
                        // performCloseIconClick to the same close-icon handler.
                        chip.setOnCloseIconClickListener {
                            holder.removeFilterGroup(group)
                        }
                        chip.setOnClickListener {
                            chip.performCloseIconClick()
                        }
                        holder.addFilterChip(chip)
                        addView(chip)
                    }
                }

                // Posted so that scrollFilterChips runs after this bind returns, once the row has
                // had a chance to measure the newly added chips.
                binding.libraryFilterChipsScroll.post {
                    holder.scrollFilterChips(ctx)
                }
                // The theme is applied on every full bind, so rebinding the header picks up a
                // theme change.
                val theme = ThemeProvider.getCurrentTheme()
                holder.applyTheme(theme)
            }

            is BookViewHolder -> {
                val book = item as LibraryBookItem
                val pPos = position
                val flagsList = groupFlags
                // A position outside the flag array, as when the list has grown and
                // updateGroupFlags has not yet run for it, defaults to true and reserves the
                // progress space. For example, a 12-row list with flags still sized 10 binds rows
                // 10 and 11 with true.
                val shouldCollapse = if (pPos in 0..(flagsList.size - 1)) flagsList[pPos] else true

                val view = holder.bookView
                // Selection mode and selected state come from the item, not from the adapter's
                // selectable flag. Actions stay visible here, while finished rows hide them.
                view.bindBook(
                    book = book.book,
                    hideActions = false,
                    showProgressSpace = shouldCollapse,
                    selectionMode = book.selectable,
                    isSelected = book.selected
                )
            }

            is DefaultHeaderHolder -> {
                val defaultHeader = item as DefaultHeaderItem
                val binding = holder.binding

                binding.root.visibility = if (defaultHeader.visible) View.VISIBLE else View.GONE

                // The selected state drives the delete panel and is also kept on the holder.
                val isHeaderSelected = defaultHeader.headerSelected
                holder.headerSelected = isHeaderSelected
                binding.deletePanel.visibility = if (isHeaderSelected) View.VISIBLE else View.GONE

                // Filter panel visibility
                val showFilter = defaultHeader.filterChecked
                // filterChecked has three states. Null hides the filter panel entirely, while true
                // or false shows the panel with the switch set to match.
                if (showFilter == null) {
                    binding.filterPanel.visibility = View.GONE
                } else {
                    val filterSwitch = binding.filterSwitch
                    if (showFilter == true) {
                        binding.filterPanel.visibility = View.VISIBLE
                        filterSwitch.isChecked = true
                    } else if (showFilter == false) {
                        binding.filterPanel.visibility = View.VISIBLE
                        filterSwitch.isChecked = false
                    }
                }

                val filterText = defaultHeader.title
                binding.filterTxt.text = filterText

                val headerText = filterText
                // hasTitle is false only when there is no title and the header is not selected; a
                // selected header counts as titled even without text.
                holder.hasTitle = !(headerText == null && !isHeaderSelected)

                // The sort panel is made visible only when the holder allows it and the header is
                // not selected.
                if (holder.showSortPanel && !isHeaderSelected) {
                    binding.sortPanel.visibility = View.VISIBLE
                }
                // Full binds never animate this change; the payload path animates it.
                holder.setSelectionActive(defaultHeader.selectionActive, animate = false)
            }

            is FinishedBookHolder -> {
                val finished = item as FinishedBookItem
                val binding = holder.binding

                binding.doneDateTxt.text = FileSizeFormatter.format(finished.book.doneDate)

                val title = finished.book.title
                binding.titleTxt.text = title

                val authors = finished.book.bookDetailsAuthorsStatement
                binding.authorsTxt.text = authors

                // Audiobook rows get one line each for title and authors and a 112 dp cover
                // container. Ebook rows get two lines each and 148 dp.
                val isAudioBook = finished.book.isAudioBook
                if (isAudioBook) {
                    binding.titleTxt.maxLines = 1
                    binding.authorsTxt.maxLines = 1
                }
                else {
                    binding.titleTxt.maxLines = 2
                    binding.authorsTxt.maxLines = 2
                }

                val containerHeightDp: Float
                // Set layout params based on audiobook or ebook
                if (isAudioBook) {
                    containerHeightDp = 112f
                    // The dp value is converted to pixels against the row's own context and
                    // written into the existing layout params.
                    binding.coverContainer.layoutParams.height = DimenUtils.dpToPx(containerHeightDp, binding.root.context)
                } else {
                    containerHeightDp = 148f
                    binding.coverContainer.layoutParams.height = DimenUtils.dpToPx(containerHeightDp, binding.root.context)
                }

                // Finished rows reuse the book view with actions hidden, no progress space and
                // selection off, whatever the group flags say.
                holder.bookView.bindBook(
                    book = finished.book,
                    hideActions = true,
                    showProgressSpace = false,
                    selectionMode = false,
                    isSelected = false
                )

                // INVISIBLE rather than GONE keeps each line's space, so the row geometry stays
                // the same whether or not a connecting line is drawn.
                val hideStartLine = finished.hideStartLine
                val startLine = binding.startLine
                if (hideStartLine) { startLine.visibility = View.INVISIBLE } else {
                    startLine.visibility = View.VISIBLE
                }
                val hideEndLine = finished.hideEndLine
                val endLine = binding.endLine
                if (hideEndLine) { endLine.visibility = View.INVISIBLE } else {
                    endLine.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Builds a holder for each type number returned by getItemViewType; an unknown number throws
     * IllegalStateException. Layout-based types look up each child by id and throw the
     * NullPointerException from missingView, which names the resource, if a child is absent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return when (viewType) {
            1 -> {
                // Each book row gets a fresh view built in code rather than inflated, wired to the
                // adapter's two selection listeners.
                val view = LibraryBookItemView(
                    activity = activity,
                    lifecycleOwner = lifecycleOwner,
                    source = 5,
                    displayMode = libraryMode,
                    openDetailsOnClick = selectable
                )
                // One book's progress can change the flag of every row in its chunk, so a
                // visibility change in any book view makes the whole adapter recompute its flags.
                view.onProgressVisibilityChanged = {
                    this.updateGroupFlags()
                }
                view.onLongPressSelect = longPressSelectListener
                view.onToggleSelect = toggleSelectListener
                BookViewHolder(view)
            }

            0 -> {
                val headerLayout = LayoutInflater.from(context).inflate(R.layout.item_library_first_page_header, parent, false)
                val arrow = ViewBindings.findChildViewById<ImageView>(headerLayout, R.id.arrow)
                    ?: throw missingView(headerLayout, R.id.arrow)
                val libCatIcon = ViewBindings.findChildViewById<ImageView>(headerLayout, R.id.libCatIcon)
                    ?: throw missingView(headerLayout, R.id.libCatIcon)
                val libIcSort = ViewBindings.findChildViewById<AppCompatImageView>(headerLayout, R.id.libIcSort)
                    ?: throw missingView(headerLayout, R.id.libIcSort)
                val libraryBookCountTxt = ViewBindings.findChildViewById<ir.zennetro.presentation.TextView>(headerLayout, R.id.libraryBookCountTxt)
                    ?: throw missingView(headerLayout, R.id.libraryBookCountTxt)
                val libraryCategoryPanel = ViewBindings.findChildViewById<android.widget.LinearLayout>(headerLayout, R.id.libraryCategoryPanel)
                    ?: throw missingView(headerLayout, R.id.libraryCategoryPanel)
                val libraryFilterChips = ViewBindings.findChildViewById<RtlChipGroup>(headerLayout, R.id.libraryFilterChips)
                    ?: throw missingView(headerLayout, R.id.libraryFilterChips)
                val libraryFilterChipsScroll = ViewBindings.findChildViewById<HorizontalScrollView>(headerLayout, R.id.libraryFilterChipsScroll)
                    ?: throw missingView(headerLayout, R.id.libraryFilterChipsScroll)
                val libraryFilterIcon = ViewBindings.findChildViewById<ImageView>(headerLayout, R.id.libraryFilterIcon)
                    ?: throw missingView(headerLayout, R.id.libraryFilterIcon)
                val libraryFilterPanel = ViewBindings.findChildViewById<android.widget.LinearLayout>(headerLayout, R.id.libraryFilterPanel)
                    ?: throw missingView(headerLayout, R.id.libraryFilterPanel)
                val libraryFilterRow = ViewBindings.findChildViewById<ConstraintLayout>(headerLayout, R.id.libraryFilterRow)
                    ?: throw missingView(headerLayout, R.id.libraryFilterRow)
                val libraryFilterTxt = ViewBindings.findChildViewById<ir.zennetro.presentation.TextView>(headerLayout, R.id.libraryFilterTxt)
                    ?: throw missingView(headerLayout, R.id.libraryFilterTxt)
                val libraryHeaderActionsGap = ViewBindings.findChildViewById<Space>(headerLayout, R.id.libraryHeaderActionsGap)
                    ?: throw missingView(headerLayout, R.id.libraryHeaderActionsGap)
                val libraryHeaderActionsRow = ViewBindings.findChildViewById<android.widget.LinearLayout>(headerLayout, R.id.libraryHeaderActionsRow)
                    ?: throw missingView(headerLayout, R.id.libraryHeaderActionsRow)
                val libraryListHeaderSortPanel = ViewBindings.findChildViewById<android.widget.LinearLayout>(headerLayout, R.id.libraryListHeaderSortPanel)
                    ?: throw missingView(headerLayout, R.id.libraryListHeaderSortPanel)
                val libraryListHeaderSortTxt = ViewBindings.findChildViewById<ir.zennetro.presentation.TextView>(headerLayout, R.id.libraryListHeaderSortTxt)
                    ?: throw missingView(headerLayout, R.id.libraryListHeaderSortTxt)
                val libraryReadingStatsArrow = ViewBindings.findChildViewById<ImageView>(headerLayout, R.id.libraryReadingStatsArrow)
                    ?: throw missingView(headerLayout, R.id.libraryReadingStatsArrow)
                val libraryReadingStatsBadge = ViewBindings.findChildViewById<ir.zennetro.presentation.TextView>(headerLayout, R.id.libraryReadingStatsBadge)
                    ?: throw missingView(headerLayout, R.id.libraryReadingStatsBadge)
                val libraryReadingStatsButton = ViewBindings.findChildViewById<android.widget.LinearLayout>(headerLayout, R.id.libraryReadingStatsButton)
                    ?: throw missingView(headerLayout, R.id.libraryReadingStatsButton)
                val libraryReadingStatsIcon = ViewBindings.findChildViewById<ImageView>(headerLayout, R.id.libraryReadingStatsIcon)
                    ?: throw missingView(headerLayout, R.id.libraryReadingStatsIcon)
                val libraryReadingStatsPanel = ViewBindings.findChildViewById<FrameLayout>(headerLayout, R.id.libraryReadingStatsPanel)
                    ?: throw missingView(headerLayout, R.id.libraryReadingStatsPanel)
                val libraryReadingStatsText = ViewBindings.findChildViewById<ir.zennetro.presentation.TextView>(headerLayout, R.id.libraryReadingStatsText)
                    ?: throw missingView(headerLayout, R.id.libraryReadingStatsText)
                val loading = ViewBindings.findChildViewById<android.widget.LinearLayout>(headerLayout, R.id.loading)
                    ?: throw missingView(headerLayout, R.id.loading)
                // The inflated root must itself be a LinearLayout; the cast throws
                // ClassCastException otherwise.
                val headerRoot = headerLayout as android.widget.LinearLayout
                val txtLibCat = ViewBindings.findChildViewById<ir.zennetro.presentation.TextView>(headerLayout, R.id.txtLibCat)
                    ?: throw missingView(headerLayout, R.id.txtLibCat)
                val headerBinding = FirstPageHeaderBinding(
                    headerRoot, arrow, libCatIcon, libIcSort,
                    libraryBookCountTxt, libraryCategoryPanel, libraryFilterChips, libraryFilterChipsScroll, libraryFilterIcon,
                    libraryFilterPanel, libraryFilterRow, libraryFilterTxt, libraryHeaderActionsGap, libraryHeaderActionsRow,
                    libraryListHeaderSortPanel, libraryListHeaderSortTxt, libraryReadingStatsArrow, libraryReadingStatsBadge, libraryReadingStatsButton,
                    libraryReadingStatsIcon, libraryReadingStatsPanel, libraryReadingStatsText, loading,
                    txtLibCat
                )
                val handler = headerListener
                FirstPageHeaderHolder(headerBinding, handler)
            }

            2 -> {
                val headerLayout = LayoutInflater.from(context)
                    .inflate(R.layout.item_library_default_header, parent, false)
                val icRemoveAll = ViewBindings.findChildViewById<AppCompatImageView>(headerLayout, R.id.icRemoveAll)
                    ?: throw missingView(headerLayout, R.id.icRemoveAll)
                val libIcSort = ViewBindings.findChildViewById<AppCompatImageView>(headerLayout, R.id.libIcSort)
                    ?: throw missingView(headerLayout, R.id.libIcSort)
                val deletePanel = ViewBindings.findChildViewById<LinearLayout>(headerLayout, R.id.libraryListHeaderDeletePanel)
                    ?: throw missingView(headerLayout, R.id.libraryListHeaderDeletePanel)
                val filterPanel = ViewBindings.findChildViewById<LinearLayout>(headerLayout, R.id.libraryListHeaderFilterPanel)
                    ?: throw missingView(headerLayout, R.id.libraryListHeaderFilterPanel)
                val filterSwitch = ViewBindings.findChildViewById<SwitchButton>(headerLayout, R.id.libraryListHeaderFilterSwitch)
                    ?: throw missingView(headerLayout, R.id.libraryListHeaderFilterSwitch)
                val filterTxt = ViewBindings.findChildViewById<ir.zennetro.presentation.TextView>(headerLayout, R.id.libraryListHeaderFilterTxt)
                    ?: throw missingView(headerLayout, R.id.libraryListHeaderFilterTxt)
                val headerRow = ViewBindings.findChildViewById<android.widget.LinearLayout>(headerLayout, R.id.libraryListHeaderRow)
                    ?: throw missingView(headerLayout, R.id.libraryListHeaderRow)
                val sortPanel = ViewBindings.findChildViewById<LinearLayout>(headerLayout, R.id.libraryListHeaderSortPanel)
                    ?: throw missingView(headerLayout, R.id.libraryListHeaderSortPanel)
                val sortTxt = ViewBindings.findChildViewById<ir.zennetro.presentation.TextView>(headerLayout, R.id.libraryListHeaderSortTxt)
                    ?: throw missingView(headerLayout, R.id.libraryListHeaderSortTxt)
                val txtRemoveAll = ViewBindings.findChildViewById<ir.zennetro.presentation.TextView>(headerLayout, R.id.txtRemoveAll)
                    ?: throw missingView(headerLayout, R.id.txtRemoveAll)
                val headerBinding = DefaultHeaderBinding(
                    headerLayout as android.widget.LinearLayout, icRemoveAll, libIcSort, deletePanel, filterPanel,
                    filterSwitch, filterTxt, headerRow, sortPanel, sortTxt, txtRemoveAll
                )

                // The delete and sort panels share headerListener.onItemClick and pass the tapped
                // view, so the listener tells them apart by that view.
                headerBinding.deletePanel.setOnClickListener { v ->
                    val handler = headerListener
                    handler?.onItemClick(v)
                }

                // Each switch change is reported to filterListener with the new checked state and
                // the switch itself.
                headerBinding.filterSwitch.setOnCheckedChangeListener { btn, isChecked ->
                    val handler = filterListener
                    handler?.onTagged(isChecked, btn)
                }

                // Tapping anywhere on the filter panel flips the switch, so the whole panel works
                // as a larger target for it.
                headerBinding.filterPanel.setOnClickListener {
                    headerBinding.filterSwitch.isChecked = !headerBinding.filterSwitch.isChecked
                }
                headerBinding.sortPanel.setOnClickListener { v ->
                    val handler = headerListener
                    handler?.onItemClick(v)
                }
                // The holder receives only whether a long-press select listener was supplied.
                DefaultHeaderHolder(headerBinding, longPressSelectListener != null)
            }

            3 -> {
                val headerInflater = LayoutInflater.from(context)
                val parentView = parent

                val headerBinding = FinishedBookBinding.inflate(
                    headerInflater,
                    parentView,
                    false,
                )
                // Unlike the other holders, this one also receives the adapter itself.
                FinishedBookHolder(this, headerBinding)
            }

            4 -> {
                val layoutView = LayoutInflater.from(context)
                    .inflate(R.layout.item_library_filter_empty, parent, false)
                val filterEmptyImage = ViewBindings.findChildViewById<ImageView>(layoutView, R.id.filterEmptyImage)
                    ?: throw missingView(layoutView, R.id.filterEmptyImage)
                val root = layoutView as android.widget.LinearLayout
                val filterEmptySubtitle = ViewBindings.findChildViewById<ir.zennetro.presentation.TextView>(layoutView, R.id.filterEmptySubtitle)
                    ?: throw missingView(layoutView, R.id.filterEmptySubtitle)
                val filterEmptyTitle = ViewBindings.findChildViewById<ir.zennetro.presentation.TextView>(layoutView, R.id.filterEmptyTitle)
                    ?: throw missingView(layoutView, R.id.filterEmptyTitle)
                // Theme colours and the image are applied once at creation, not on bind, so a
                // recycled empty row keeps the theme it was created with. The subtitle of this row
                // is always hidden.
                val holder = FilterEmptyHolder(root)
                val theme = ThemeProvider.getCurrentTheme()
                val rootContext = root.context
                root.setBackgroundColor(theme.backgroundColor(rootContext))
                filterEmptyImage.setImageResource(theme.emptyLibraryImageRes())
                filterEmptyTitle.setTextColor(theme.primaryTextColor(rootContext))
                filterEmptySubtitle.visibility = View.GONE
                holder
            }

            5 -> {
                val layoutView = LayoutInflater.from(context)
                    .inflate(R.layout.item_library_general_empty, parent, false)
                val generalEmptyButton = ViewBindings.findChildViewById<ButtonWithLoading>(layoutView, R.id.generalEmptyBtn)
                    ?: throw missingView(layoutView, R.id.generalEmptyBtn)
                val generalEmptyImage = ViewBindings.findChildViewById<ImageView>(layoutView, R.id.generalEmptyImage)
                    ?: throw missingView(layoutView, R.id.generalEmptyImage)
                val root = layoutView as android.widget.LinearLayout
                val generalEmptyTitle = ViewBindings.findChildViewById<ir.zennetro.presentation.TextView>(layoutView, R.id.generalEmptyTitle)
                    ?: throw missingView(layoutView, R.id.generalEmptyTitle)
                // Each created row gets its own click handler built around this adapter, and the
                // button forwards its clicks to it.
                val clickHandler = GeneralEmptyClickHandler(this)
                val holder = GeneralEmptyHolder(root)
                generalEmptyButton.setOnClickListener {
                    clickHandler.onGeneralFilterClick()
                }
                val theme = ThemeProvider.getCurrentTheme()
                val rootContext = root.context
                root.setBackgroundColor(theme.backgroundColor(rootContext))
                generalEmptyImage.setImageResource(theme.emptyLibraryImageRes())
                generalEmptyTitle.setTextColor(theme.primaryTextColor(rootContext))
                holder
            }

            else -> throw IllegalStateException("wrong item type")
        }
    }

    // Error raised when an inflated layout lacks a required child view
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * Partial bind. Only the first payload is examined, and only if it is a Bundle; anything else,
     * or an empty payload list, falls back to the full two-argument bind through super. Each key
     * present updates only its own view, so a Bundle carrying just HEADER_BOOK_COUNT changes the
     * count and leaves chips, title and loading untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val payload = payloads.firstOrNull() as? Bundle
        if (payload == null) {
            return super.onBindViewHolder(holder, position, payloads)
        }
        when (holder) {
            is FirstPageHeaderHolder -> {
                val binding = holder.binding

                if (payload.containsKey("HEADER_TITLE")) {
                    binding.libraryListHeaderSortTxt.text = payload.getString("HEADER_TITLE")
                }

                if (payload.containsKey("HEADER_LOADING")) {
                    // Unlike the full bind, this path passes isAfterUpdate as true.
                    holder.setLoading(payload.getBoolean("HEADER_LOADING"), isAfterUpdate = true)
                }

                if (payload.containsKey("HEADER_IS_VISIBLE")) {
                    binding.root.visibility = if (payload.getBoolean("HEADER_IS_VISIBLE")) View.VISIBLE else View.GONE
                }

                if (payload.containsKey("HEADER_BOOK_COUNT")) {
                    holder.setBookCount(payload.getInt("HEADER_BOOK_COUNT"))
                }

                if (payload.containsKey("HEADER_IS_LIBRARY_EMPTY")) {
                    binding.libraryFilterRow.visibility = if (payload.getBoolean("HEADER_IS_LIBRARY_EMPTY")) View.GONE else View.VISIBLE
                }

                // Either key triggers a refresh that uses both values. A key missing from the
                // Bundle reads as false, so a payload carrying only the badge key also turns the
                // reading stats off.
                if (payload.containsKey("HEADER_SHOW_READING_STATS") || payload.containsKey("HEADER_SHOW_READING_STATS_NEW_BADGE")) {
                    holder.setReadingStats(
                        payload.getBoolean("HEADER_SHOW_READING_STATS"),
                        payload.getBoolean("HEADER_SHOW_READING_STATS_NEW_BADGE"),
                    )
                }

                if (payload.containsKey("HEADER_SELECTION_ACTIVE")) {
                    holder.setSelectionActive(payload.getBoolean("HEADER_SELECTION_ACTIVE"))
                }
            }

            is DefaultHeaderHolder -> {
                if (payload.containsKey("DEFAULT_HEADER_SELECTION_ACTIVE")) {
                    // The payload path animates the selection change, while the full bind does
                    // not.
                    holder.setSelectionActive(payload.getBoolean("DEFAULT_HEADER_SELECTION_ACTIVE"), animate = true)
                }
            }

            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    companion object {

        /**
         * Sets a book's refId by the category's ordinal: ordinals 2 and 3 set fixed reference
         * strings, any other ordinal leaves refId unchanged, and a null book is ignored. Because
         * the choice rests on the ordinal, reordering the LibraryCategory constants changes which
         * categories get tagged.
         */
        fun applyCategoryRefId(book: BookWrapper?, category: LibraryCategory) {
            if (book == null) return
            when (category.ordinal) {
                2 -> book.refId = "LibraryCategoryEbookSample"
                3 -> book.refId = "LibraryCategoryRead"
                else -> Unit
            }
        }
    }
}
