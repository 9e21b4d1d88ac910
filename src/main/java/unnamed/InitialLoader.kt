/*
 * A suspend function that, run in a coroutine scope, recounts the results of the library filter.
 * Its companion loads the filter's option lists on the io dispatcher and publishes them to the
 * view model's states. The shelf-name query holds a lock on the local data source and closes its
 * Realm every time it runs.
 */
package unnamed

import io.realm.Realm
import ir.privazo.dataprovider.data.BookWrapper
import ir.privazo.library.filter.LibraryFilterViewModel
import ir.privazo.repository.library.repo.library.DefaultLibraryRepository
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * First work of the library filter: counts the books the saved filter lets through, loading the
 * token choices on the way (see loadOptions).
 */
class InitialLoader(private val viewModel: LibraryFilterViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refreshResults()
    }

    companion object {
        /**
         * Loads the token choices (the library's publishers and the names of the user's shelves) off
         * the main thread; each recount does, so they follow the library.
         */
        suspend fun loadOptions(viewModel: LibraryFilterViewModel) {
            @Suppress("UNCHECKED_CAST")
            val publishers = withContext(viewModel.dispatcherProvider.io) {
                // The task's result is cast without a check, so a result that is not a list throws
                // ClassCastException here.
                LoadPublishersTask(viewModel, null).invokeSuspend(Unit) as List<String>
            }
            // Publishers go to optionsState and shelf names to selectionState; the two loads run
            // one after the other, not in parallel.
            viewModel.optionsState.value = publishers
            viewModel.selectionState.value = withContext(viewModel.dispatcherProvider.io) { shelfNames(viewModel) }
        }

        /**
         * Gathers the category titles of every book whose ownershipState is not 0, skipping null
         * titles, blank titles and repeats. For example, two books that share a shelf titled X
         * give a single X.
         */
        private fun shelfNames(viewModel: LibraryFilterViewModel): List<String> {
            val dataSource = (viewModel.repository as DefaultLibraryRepository).localDataSource
            // Synchronized on the data source, so only one thread at a time uses its Realm through
            // this path.
            return synchronized(dataSource) {
                val realm: Realm = dataSource.realmDb.getRealm()
                try {
                    // The titles are copied out as plain strings before the realm closes, so the
                    // returned list stays usable afterwards.
                    realm.where(BookWrapper::class.java).notEqualTo("ownershipState", 0).findAll()
                        .flatMap { it.categories.orEmpty() }
                        .mapNotNull { it.title?.takeIf { title -> title.isNotBlank() } }
                        .distinct()
                } catch (e: Exception) {
                    // Any query failure is logged and becomes an empty list, so the filter shows
                    // no shelf choices instead of failing.
                    Analytics.logError(e)
                    emptyList()
                } finally {
                    // Closed in finally, on success or on failure, so each getRealm here is paired
                    // with exactly one close.
                    realm.close()
                }
            }
        }
    }
}
