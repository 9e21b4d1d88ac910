package unnamed

import android.widget.FrameLayout
import android.widget.ImageView

/** View binding of item_profile_header_bar: the notifications and support icons. */
class HeaderBinding(
    @JvmField val root: FrameLayout,
    @JvmField val notification: ImageView,
    @Suppress("UNUSED_PARAMETER") tag: Int,
    @JvmField val support: ImageView,
)
