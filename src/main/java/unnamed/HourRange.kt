/*
 * A range of hours whose bounds may be missing, inclusive at both ends, that tests a value and
 * prints itself as a label.
 */
package unnamed

/** An audio-length range of the library filter, in hours; a null bound is open. */
data class HourRange(val min: Double?, val max: Double?) {
    fun isOpen(): Boolean = min == null && max == null

    fun contains(hours: Double): Boolean = (min == null || hours >= min) && (max == null || hours <= max)

    override fun toString(): String = when {
        min == null && max == null -> ""
        min == null -> "≤ ${max!!.trim()}"
        max == null -> "≥ ${min.trim()}"
        else -> "${min.trim()} – ${max.trim()}"
    }

    /**
     * Whole numbers print without a decimal, so 2.0 shows as 2 while 2.5 stays 2.5.
     */
    private fun Double.trim(): String = if (this % 1.0 == 0.0) toInt().toString() else toString()
}
