package unnamed

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

/** View binding of item_profile_banner: the banner image in its root. */
class BannerRowBinding(@JvmField val bannerRoot: ConstraintLayout, @JvmField val bannerImage: ImageView)
