package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import ir.zennetro.mybook.chips.CenteredRtlChipGroup
import ir.zennetro.presentation.TextView
import ir.zennetro.presentation.views.EditText

/** View binding of item_library_filter_size_content: the page and hour ranges of the library filter. */
class SizeBinding(
    val root: NestedScrollView,
    val hoursChips: CenteredRtlChipGroup,
    val hoursLabel: TextView,
    val hoursMax: EditText,
    val hoursMaxClear: ImageView,
    val hoursMin: EditText,
    val hoursMinClear: ImageView,
    val hoursSection: LinearLayout,
    val hoursSeparator: TextView,
    val pagesChips: CenteredRtlChipGroup,
    val pagesLabel: TextView,
    val pagesMax: EditText,
    val pagesMaxClear: ImageView,
    val pagesMin: EditText,
    val pagesMinClear: ImageView,
    val pagesSection: LinearLayout,
    val pagesSeparator: TextView,
    val sizeChoiceDivider: View,
)
