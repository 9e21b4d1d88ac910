/*
 * Reaches the library's activity through the adapter and opens its search.
 */
package unnamed

/** The button of the empty library: takes the user to the store's search to find books. */
internal class GeneralEmptyClickHandler(private val adapter: LibraryListAdapter) {
    fun onGeneralFilterClick() {
        adapter.activity.goToSearch(true)
    }
}
