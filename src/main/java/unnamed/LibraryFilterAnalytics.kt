/*
 * Builds an analytics bundle from the filter's applied groups, as lowercase names joined by
 * commas, and from the result count, then logs it; with no tracker nothing is logged.
 */
@file:JvmName("LibraryFilterAnalytics")

package unnamed

import android.os.Bundle

/**
 * Logs a library filter the user applied: its groups and the number of books it let through (-1
 * while still counting). settings are the app settings the filter screen had.
 */
fun onLibraryFilterApplied(settings: Any?, filter: LibraryFilters, count: CountState?) {
    val tracker = Analytics.tracker ?: return
    val bundle = Bundle()
    bundle.putString("groups", filter.appliedGroups.joinToString(",") { it.name.lowercase() })
    bundle.putInt("count", (count as? CountState.Result)?.count ?: -1)
    tracker.logEvent(bundle, "lb_filter_apply")
}
