/*
 * Runs as a suspending block in a coroutine. It first restores the saved seen flag into the
 * fragment's readingStatsBadgeSeen, then collects that flow and saves true whenever the flow emits
 * true.
 */
package unnamed

import ir.privazo.library.fragment.library.LibraryFragment
import kotlinx.coroutines.CoroutineScope

/** Remembers, for the signed-in user, that the reading-stats row was opened, so its new badge stays hidden. */
class ReadingStatsCollector(private val fragment: LibraryFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val prefs = fragment.viewModel.prefs
        val key = prefs.getKey(SEEN_KEY)
        if (prefs.sharedPreferences.getBoolean(key, false)) fragment.readingStatsBadgeSeen.value = true
        // False values are ignored, so once the flag is saved nothing here clears it. The call
        // suspends for as long as the flow keeps emitting.
        fragment.readingStatsBadgeSeen.collect { seen ->
            if (seen) prefs.sharedPreferences.edit().putBoolean(key, true).apply()
        }
    }

    private companion object {
        const val SEEN_KEY = "PREFS_LIBRARY_READING_STATS_SEEN"
    }
}
