/*
 * Deletes the owned books and clears the cover cache, then switches to the main thread for the
 * rest. The pending mark is removed only after both deletions return, so a failure there leaves it
 * set. The steps on the main thread also reset logoutCleanupObserverRegistered.
 */
package unnamed

import ir.zennetro.mybook.fragments.BaseProfileFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The local clean-up after a log-out, on the IO dispatcher: the books the user owned leave the
 * database and the cover cache; then, on the main thread, the study bar is emptied, the pending
 * mark (PREFS_LOGOUT_CLEANUP_PENDING) is cleared, the progress ends and the screen is drawn again.
 */
class LogoutCleanupTask(
    private val fragment: BaseProfileFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repository = fragment.repository
        repository.dbRepository.deleteOwnedBooks()
        repository.coverCache.covers.clear()
        withContext(Dispatchers.Main) {
            fragment.prefs.sharedPreferences.edit().remove("PREFS_LOGOUT_CLEANUP_PENDING").apply()
            // Set back to false so the registration this flag guards can happen again.
            fragment.logoutCleanupObserverRegistered.set(false)
            val activity = fragment.mActivity
            (activity as? BookDetailsHost)?.emptyStudyBar()
            activity.stopProgress()
            // Only an attached fragment redraws, since a detached one has no views.
            if (fragment.isAdded) fragment.render()
        }
    }
}
