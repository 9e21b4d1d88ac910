/*
 * Handles analytics and infinite scroll for a search results list. Every scroll event checks
 * whether the list sits at its very end and, if so, logs an event. A downward scroll that reaches
 * the last loaded item requests the next page, provided the tab's view model isn't already loading
 * and its result state reports more results. A load marks the view model as loading, swaps in a
 * LoadingMoreState with a loading item appended, cancels any earlier load job and launches a new
 * one in the view model scope. The fragment's suggestion setting picks which loader runs.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ir.privazo.features.search.searchResult.ui.searchTabs.SearchTabFragment
import ir.privazo.features.search.searchResult.ui.searchTabs.SearchTabViewModel

import kotlinx.coroutines.launch

class SearchResultScrollListener(
    val fragment: SearchTabFragment,
    val binding: SearchTabBinding,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset()
        val scrollExtent = recyclerView.computeVerticalScrollExtent();
        val computeVerticalScrollRange = recyclerView.computeVerticalScrollRange()
        // At the bottom, offset plus visible extent equals the total range, for example 1500 + 500
        // = 2000. This runs before the direction test, so it applies to any scroll event.
        if (computeVerticalScrollOffset + scrollExtent == computeVerticalScrollRange) {
            AnalyticsHolder.tracker?.logEvent(
                null,
                "sch_scroll_resultend"
            )
        }

        // Upward scrolls and zero-distance calls stop here, so only downward movement can trigger
        // paging.
        if (dy <= 0) return // check for scroll down

        // Keeps a second page request from starting while one is pending.
        if (!fragment.searchTabViewModel.isLoadingMore) {
            val layoutManager: RecyclerView.LayoutManager? = binding.recyclerView.layoutManager
            if (layoutManager == null) {
                return
            } else {
                @Suppress("SpellCheckingInspection") val visibleItemCount =
                    layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                // GridLayoutManager is a LinearLayoutManager, so both branches call the same
                // method; any other layout manager throws.
                @Suppress("SpellCheckingInspection") val pastVisibleItems: Int =
                    when (layoutManager) {
                        is GridLayoutManager -> layoutManager.findFirstVisibleItemPosition()
                        is LinearLayoutManager -> layoutManager.findFirstVisibleItemPosition()
                        else -> throw IllegalStateException("unhandled layout manager!")
                    }
                // Fires once the last loaded item is on screen: 10 visible children starting at
                // position 40 out of 50 items gives 50 >= 50.
                if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                    // Paging needs a SearchResultState from the result holder; any other state, or
                    // hasMore being false, leaves everything untouched.
                    if (fragment.searchTabViewModel.resultHolder.stateFlow.value is SearchResultState) {
                        val searchResult =
                            fragment.searchTabViewModel.resultHolder.stateFlow.value as SearchResultState
                        if (searchResult.hasMore) {
                            // Set before a loader is chosen, so later scroll events stop at the
                            // loading check above.
                            fragment.searchTabViewModel.isLoadingMore = true
                            // With query suggestions, loadNextPageWithSuggestion runs and
                            // isSuggested is not passed; otherwise loadNextPage receives that
                            // flag.
                            if (fragment.resultWithQuerySuggestion) {
                                val viewModel = fragment.searchTabViewModel
                                val term = fragment.term
                                val tabId = fragment.tabId
                                val tabUrl = fragment.tabUrl
                                val sortId = fragment.searchTabViewModel.sortHolder.stateFlow.value.sortId
                                val sortName = fragment.searchTabViewModel.sortHolder.stateFlow.value.sortName
                                val params = fragment.searchTabViewModel.sortHolder.stateFlow.value.params
                                val isSearchable = fragment.searchViewModel.searchHolder.stateFlow.value.isSearchable
                                // The loader gets both the raw sort params and the query form
                                // built from them.
                                val queryParams = SearchTabViewModel.buildQueryParams(params)
                                val resultState = viewModel.mutableResultState
                                val currentState = resultState.value
                                // Works from the mutable state's current value, checked again
                                // here, and the loader receives this snapshot without the appended
                                // loading item.
                                if (currentState is SearchResultState) {
                                    // append a loading item after the current results
                                    resultState.value = LoadingMoreState(currentState.items + ListItem(Any(), 8))
                                    // Cancels an unfinished earlier load so it can't keep running
                                    // alongside the new job stored in loadMoreJob.
                                    if (viewModel.loadMoreJob?.isActive == true) {
                                        viewModel.loadMoreJob?.cancel()
                                    }
                                    // viewModelScope cancels this job when the view model is
                                    // cleared.
                                    viewModel.loadMoreJob = viewModel.viewModelScope.launch {
                                        viewModel.loadNextPageWithSuggestion(
                                            currentState,
                                            tabId,
                                            tabUrl,
                                            term,
                                            isSearchable,
                                            sortId,
                                            queryParams,
                                            params,
                                            sortName,
                                        )
                                    }
                                }
                            } else {
                                val viewModel = fragment.searchTabViewModel
                                val term = fragment.term
                                val tabId = fragment.tabId
                                val tabUrl = fragment.tabUrl
                                val sortId = fragment.searchTabViewModel.sortHolder.stateFlow.value.sortId
                                val sortName = fragment.searchTabViewModel.sortHolder.stateFlow.value.sortName
                                val params = fragment.searchTabViewModel.sortHolder.stateFlow.value.params
                                val isSearchable = fragment.searchViewModel.searchHolder.stateFlow.value.isSearchable
                                // Read only in this branch, since loadNextPageWithSuggestion takes
                                // no such argument.
                                val isSuggested = fragment.searchViewModel.searchHolder.stateFlow.value.isSuggested
                                val queryParams = SearchTabViewModel.buildQueryParams(params)
                                val resultState = viewModel.mutableResultState
                                val currentState = resultState.value
                                if (currentState is SearchResultState) {
                                    // append a loading item after the current results
                                    resultState.value = LoadingMoreState(currentState.items + ListItem(Any(), 8))
                                    if (viewModel.loadMoreJob?.isActive == true) {
                                        viewModel.loadMoreJob?.cancel()
                                    }
                                    // Same cancel-and-replace order as the suggestion branch, with
                                    // loadNextPage as the loader.
                                    viewModel.loadMoreJob = viewModel.viewModelScope.launch {
                                        viewModel.loadNextPage(
                                            currentState,
                                            tabId,
                                            tabUrl,
                                            term,
                                            isSearchable,
                                            isSuggested,
                                            sortId,
                                            queryParams,
                                            params,
                                            sortName,
                                        )
                                    }
                                }
                            }
                        }
                    }


                }
            }
        }
    }
}
