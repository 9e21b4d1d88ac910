/*
 * Watches the filter screen's filter flow and pushes each new filter into the library view model.
 * Only a filter that differs from the one the model holds triggers a reset load.
 */
package unnamed

import ir.privazo.library.fragment.library.LibraryFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps the user's library list on the filter the user edits: each filter the filter screen applies
 * reloads the list from its first book.
 */
class LibraryStateCollector(private val fragment: LibraryFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.filterViewModel.filterStateFlow.collect { filter ->
            val viewModel = fragment.viewModel
            // Comparing with the model's current filter means an emission equal to what the model
            // already holds causes no reload.
            if (filter != viewModel.libraryFilter) {
                viewModel.libraryFilter = filter
                viewModel.load(true, null)
            }
        }
    }
}
