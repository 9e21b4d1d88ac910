/*
 * Runs once in a given coroutine scope and launches five independent collectors there, so all of
 * them end when that scope is cancelled. One redraws the list from four combined flows; three
 * forward bulk results, bulk progress and scroll requests to the fragment; the last runs
 * LibraryFlowCollector. collectorState outlives single emissions, so render changes the bar and
 * the empty view only on transitions.
 */
package unnamed

import ir.privazo.library.fragment.library.LibraryFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The library screen's view work while its view lives: draws the list from the view model's state,
 * the selection and the reading-stats badge; shows the empty view of an empty list; follows the
 * selection in the action bars; shows the results and progress of bulk actions; scrolls to the top
 * and reloads the list when the view model asks.
 */
class ViewCreatedTask(private val fragment: LibraryFragment, private val collectorState: CollectorState) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        val selectionViewModel = fragment.selectionViewModel
        scope.launch {
            // combine waits until all four flows have emitted once, then re-renders on any
            // emission with the latest of each; the array lets the values of different types be
            // destructured and cast back.
            combine(viewModel.state, selectionViewModel.state, viewModel.loadingState, fragment.readingStatsBadgeSeen) { state, selection, loading, seen ->
                arrayOf(state, selection, loading, seen)
            }.collect { (state, selection, loading, seen) ->
                render(state as LibraryUiState, selection as SelectionState, (loading as LoadingState).loading, seen as Boolean)
            }
        }
        scope.launch {
            selectionViewModel.results.collect { fragment.showBulkActionResult(it) }
        }
        scope.launch {
            selectionViewModel.inProgress.collect { fragment.renderBulkProgress(it) }
        }
        scope.launch {
            viewModel.scrollFlow.collect { fragment.resetState(true) }
        }
        scope.launch { LibraryFlowCollector(fragment)() }
    }

    private fun render(state: LibraryUiState, selection: SelectionState, loading: Boolean, readingStatsSeen: Boolean) {
        val viewModel = fragment.viewModel
        val loggedIn = SessionUtils.isLoggedIn()
        // The sort title shows only outside user collections, editing is offered only for a user
        // collection when signed in, and the badge shows until it is marked seen.
        fragment.libraryList.render(
            state, selection, loading, viewModel.downloadedOnly,
            if (viewModel.category.isUserCollection) null else viewModel.selectedSort.title,
            loggedIn && viewModel.category.isUserCollection, !readingStatsSeen,
        )
        // lastSelection is null only before the first render, so the bar is drawn then and
        // afterwards only when isActive flips, not when another book joins an active selection.
        if (collectorState.lastSelection?.isActive != selection.isActive || collectorState.lastSelection == null) {
            fragment.renderBulkActionBar(selection.isActive)
        }
        fragment.renderSelection(selection)
        // The view model's loading flag is set when a load left a list without its own empty
        // entries (not the filterable lists, nor one showing downloaded books only) empty: such a
        // list other than the search shows its empty view instead.
        if (!viewModel.category.isUserCollection) {
            val empty = loading && viewModel.category != LibraryCategory.LIBRARY_CATEGORY_SEARCH
            // emptyShown turns the flag into one add or remove per change: two empty renders in a
            // row add the view once.
            if (empty && !collectorState.emptyShown) {
                fragment.addEmptyView()
            } else if (!empty && collectorState.emptyShown) {
                fragment.removeCenterView()
            }
            collectorState.emptyShown = empty
        }
        collectorState.lastState = state
        collectorState.lastSelection = selection
    }
}
