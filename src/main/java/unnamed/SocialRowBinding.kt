package unnamed

import android.widget.ImageView
import ir.zennetro.presentation.TextView

/** View binding of item_profile_social: the app's version and its social pages. */
class SocialRowBinding(
    @JvmField val root: carbon.widget.LinearLayout,
    @JvmField val appVersion: TextView,
    @JvmField val socialInstagram: ImageView,
    @JvmField val socialTelegram: ImageView,
    @JvmField val socialTwitter: ImageView,
    @Suppress("UNUSED_PARAMETER") tag: Int,
)
