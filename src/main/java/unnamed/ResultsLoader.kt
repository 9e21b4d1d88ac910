/*
 * Refreshes the filter's token options, then counts matching library books on the IO dispatcher
 * and publishes that count as the results state. The filter is read once before switching threads,
 * so edits made during the count do not affect it. The Realm is opened, queried and closed on the
 * same IO thread while the local data source's lock is held.
 */
package unnamed

import io.realm.Realm
import ir.privazo.dataprovider.data.BookWrapper
import ir.privazo.library.filter.LibraryFilterViewModel
import ir.privazo.repository.library.repo.library.DefaultLibraryRepository
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/** Counts, off the main thread, the user's library books the filter being edited lets through, and reloads the token choices. */
class ResultsLoader(private val viewModel: LibraryFilterViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        InitialLoader.loadOptions(viewModel)
        val filter = viewModel.filterState.value
        val count = withContext(viewModel.dispatcherProvider.io) {
            val dataSource = (viewModel.repository as DefaultLibraryRepository).localDataSource
            synchronized(dataSource) {
                val realm: Realm = dataSource.realmDb.getRealm()
                try {
                    // Only visible books whose ownershipState is not 0 are counted. The downloaded
                    // flag given to the filter comes from the audio files for audiobooks and from
                    // matchWithFilter(1) for the rest.
                    realm.where(BookWrapper::class.java).notEqualTo("ownershipState", 0).equalTo("isVisible", true).findAll()
                        .count { book ->
                            val downloaded = if (book.isAudioBook) book.areAudioFilesDownloaded() else book.matchWithFilter(1)
                            filter.matches(book, downloaded)
                        }
                } catch (e: Exception) {
                    // Any failure in the query publishes a count of 0 rather than leaving the
                    // previous result shown.
                    Analytics.logError(e)
                    0
                } finally {
                    realm.close()
                }
            }
        }
        viewModel.resultsState.value = CountState.Result(count)
    }
}
