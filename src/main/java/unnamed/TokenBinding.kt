package unnamed

import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import ir.zennetro.mybook.chips.RtlChipGroup
import ir.zennetro.presentation.TextView
import ir.zennetro.presentation.views.EditText

/** View binding of item_library_filter_token_picker: search a shelf or publisher and pick it. */
class TokenBinding(
    val root: LinearLayout,
    val tokenSearchBox: LinearLayout,
    val tokenSearchField: EditText,
    val tokenSearchIcon: ImageView,
    val tokenSelectedChips: RtlChipGroup,
    val tokenSelectedChipsScroll: HorizontalScrollView,
    val tokenSelectedContent: LinearLayout,
    val tokenSelectedLabel: TextView,
    val tokenSelectedPanel: FrameLayout,
    val tokenSuggestionScroll: RecyclerView,
    val tokenSuggestionScrollFrame: FrameLayout,
)
