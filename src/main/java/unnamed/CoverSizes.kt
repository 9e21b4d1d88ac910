/*
 * The size is recomputed on every read from the system display metrics, using integer division.
 * For example, a screen 1080 px wide with density 2.75 and 3 columns gives 360 − 44 = 316 px wide
 * and 467 px high. The result is null when the width comes out at zero or less.
 */
package unnamed

import android.content.res.Resources
import android.util.Size

/** The size of a book cover in the library grid: a column's width less its padding, 1.48 times as high. */
object CoverSizes {
    @JvmStatic
    val current: Size?
        get() {
            val metrics = Resources.getSystem().displayMetrics
            val padding = (16 * metrics.density).toInt()
            val width = metrics.widthPixels / LayoutConstants.columnCount() - padding
            return if (width <= 0) null else Size(width, (width * 1.48f).toInt())
        }
}
