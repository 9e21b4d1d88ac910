/*
 * Loading is one shared object; Result compares by its count, so equal counts are equal states.
 */
package unnamed

/** The number of library books the filter being edited lets through, or that it is being counted. */
sealed class CountState {
    object Loading : CountState()

    data class Result(val count: Int) : CountState()
}
