package unnamed

/** A page-count range of the library filter; a null bound is open. */
data class PageRange(val min: Int?, val max: Int?) {
    fun isOpen(): Boolean = min == null && max == null

    fun contains(pages: Int): Boolean = (min == null || pages >= min) && (max == null || pages <= max)

    override fun toString(): String = when {
        min == null && max == null -> ""
        min == null -> "≤ $max"
        max == null -> "≥ $min"
        else -> "$min – $max"
    }
}
