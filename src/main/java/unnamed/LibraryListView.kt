/*
 * Builds a grid RecyclerView with its adapter in init, turns each render call's state into list
 * entries for the adapter, and asks for the next page through loadMore while the user scrolls.
 * render and the scroll listener share loading, renderedEntries, renderedBooks and
 * requestedAtCount, which allow one request per list length. No request can fire until a render
 * has shown books, since renderedBooks starts at 0.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ir.privazo.dataprovider.data.BookWrapper

/**
 * The list of a library screen: its header, its books in a grid (or, for the read list, a time line)
 * and its empty states. It asks for the next page when its end comes into view.
 */
class LibraryListView(
    context: Context,
    private val activity: LibraryHostActivity,
    owner: LifecycleOwner,
    headerMenuListener: HeaderMenuListener,
    filterListener: FilterListener,
    val category: LibraryCategory,
    val userCategory: Int,
    private val onLongPress: ((BookWrapper) -> Unit)?,
    private val onToggle: ((BookWrapper) -> Unit)?,
    private val loadMore: () -> Unit,
) : FrameLayout(context) {

    val listBinding: LibraryListBinding

    /** Moves on with every reset of the list, so work queued for an older list can tell it is stale. */
    var resetToken: Int = 0

    internal var listAdapter: LibraryListAdapter? = null
        private set

    private var interactionListener: (() -> Unit)? = null
    private var requestedAtCount = -1
    private var loading = false
    /** The entries and books of the last render: the list asks for more only once it shows them. */
    private var renderedEntries = 0
    private var renderedBooks = 0

    init {
        val recyclerView = RecyclerView(context)
        // Passes the category's ordinal rather than its id, enables selection only when a
        // long-press handler is given, and uses LazyInitializer id 29 so the adapter's callback
        // calls onProgressRowsChanged.
        val adapter = LibraryListAdapter(
            activity, owner, category.ordinal, onLongPress != null, headerMenuListener, filterListener,
            LazyInitializer(this, 29), onLongPress, onToggle,
        )
        adapter.setHasStableIds(true)
        adapter.maxGroupSize = LayoutConstants.columnCount()
        // Same value as maxGroupSize above, read from the same display metrics.
        val columns = LayoutConstants.columnCount()
        val layoutManager = GridLayoutManager(context, columns)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // An entry of view type 1 takes one cell and any other type spans the full row; with 4
            // columns, such a row spans 4 cells.
            override fun getSpanSize(position: Int): Int = if (adapter.getItemViewType(position) == 1) 1 else columns
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only the start of a drag notifies; the settling and idle states do not.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) interactionListener?.invoke()
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Checked on every scroll step; the guards in requestMoreIfAtEnd keep this to one
                // request per list length.
                requestMoreIfAtEnd()
            }
        })
        addView(recyclerView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        listBinding = LibraryListBinding(this, recyclerView)
        listAdapter = adapter
    }

    /** Told of the user touching the list, or null to stop. */
    fun setInteractionListener(listener: (() -> Unit)?) {
        interactionListener = listener
    }

    /**
     * Shows the state: the header the category has, its books (selectable in selection mode) and the
     * empty entries. downloadedOnly and sortTitle fill the header of the lists without their own state.
     */
    fun render(
        state: LibraryUiState,
        selection: SelectionState,
        isLoading: Boolean,
        downloadedOnly: Boolean,
        sortTitle: String?,
        showReadingStats: Boolean,
        readingStatsBadge: Boolean,
    ) {
        val adapter = listAdapter ?: return
        val items = ArrayList<FilterItem>()
        val viewState = state.viewState
        // The read list gets only time-line entries, with no header and no empty entries; the
        // first and last flags mark its two ends.
        if (state.isReadCategory) {
            state.books.forEachIndexed { index, item ->
                items.add(FinishedBookItem(item.book, index == 0, index == state.books.size - 1))
            }
        } else {
            if (viewState is BookListState) {
                items.add(
                    FirstPageHeaderItem(
                        viewState.filter, viewState.contentVisible, state.books.isEmpty() && viewState.filter.isEmpty(),
                        showReadingStats, readingStatsBadge, selection.isActive, viewState.sort?.title,
                        state.books.size, isLoading || viewState.isSyncing,
                    )
                )
            } else if (category != LibraryCategory.LIBRARY_CATEGORY_SEARCH) {
                val placeholder = viewState as? PlaceholderState
                // A placeholder's own flag wins, the downloaded list gets null, and every other
                // list uses the argument.
                val filterChecked = when {
                    placeholder != null -> placeholder.downloadedOnly
                    category == LibraryCategory.LIBRARY_CATEGORY_DOWNLOADED -> null
                    else -> downloadedOnly
                }
                // Delete-all shows only when the placeholder allows it and there are books;
                // without a placeholder the content is shown.
                items.add(
                    DefaultHeaderItem(
                        placeholder?.contentVisible ?: true, placeholder?.showDeleteAll == true && state.books.isNotEmpty(),
                        filterChecked, placeholder?.sort?.title ?: sortTitle, selection.isActive,
                    )
                )
            }
            for (item in state.books) {
                items.add(LibraryBookItem(item.book, selection.isActive, item.book.id in selection.selectedIds))
            }
            if (state.isFilteredEmpty) items.add(LibraryFilterEmptyItem.INSTANCE)
            if (state.showEmptyState) items.add(GeneralEmptyItem.INSTANCE)
        }
        // Stored before submitting, so a scroll during the diff already sees the new loading flag.
        loading = isLoading
        // A list that shrank, as after a reset, clears the mark so its end can ask again: a mark
        // of 41 with 20 books now goes back to -1.
        if (state.books.size < requestedAtCount) requestedAtCount = -1
        renderedEntries = items.size
        renderedBooks = state.books.size
        adapter.submitList(items)
    }

    /** A book row's progress visibility changed: the grid lays out again, keeping its rows even. */
    fun onProgressRowsChanged() {
        // requestLayout makes the grid measure its rows again on the next layout pass.
        listBinding.recyclerView.requestLayout()
    }

    private fun requestMoreIfAtEnd() {
        val layoutManager = listBinding.recyclerView.layoutManager as? GridLayoutManager ?: return
        val count = layoutManager.itemCount
        // A list still showing an earlier render (the differ works off the main thread) asks for nothing.
        if (loading || renderedBooks == 0 || count != renderedEntries || count == requestedAtCount) return
        // Fires once the last visible position is within one row of the end: with 25 entries and 3
        // columns it fires at position 21 or later.
        if (layoutManager.findLastVisibleItemPosition() >= count - 1 - layoutManager.spanCount) {
            // Recording the count blocks repeat requests until the entry count changes.
            requestedAtCount = count
            loadMore()
        }
    }
}
