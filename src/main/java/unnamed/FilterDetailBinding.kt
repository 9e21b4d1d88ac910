package unnamed

import android.widget.FrameLayout
import android.widget.LinearLayout

/** View binding of fragment_library_filter_detail: the section's content over the apply footer. */
class FilterDetailBinding(
    val root: LinearLayout,
    val filterDetailContentPanel: FrameLayout,
    val filterDetailFooterPanel: FrameLayout,
    val rootView: LinearLayout,
)
