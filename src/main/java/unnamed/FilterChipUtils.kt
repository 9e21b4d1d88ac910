/*
 * Each list cuts its scale at two points, with null as the missing outer bound of its first and
 * last chip.
 */
package unnamed

/** The preset ranges the size section of the library filter offers as chips. */
object FilterChipUtils {
    @JvmField
    val pagePresets: List<PageRange> = listOf(PageRange(null, 100), PageRange(100, 300), PageRange(300, null))

    @JvmField
    val hourPresets: List<HourRange> = listOf(HourRange(null, 3.0), HourRange(3.0, 10.0), HourRange(10.0, null))
}
