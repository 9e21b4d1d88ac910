package unnamed

import android.widget.ImageView
import android.widget.LinearLayout
import ir.zennetro.presentation.TextView

/** View binding of item_profile_logged_out_header: the welcome and the log-in and sign-up buttons. */
class LoggedOutHeaderBinding(
    @JvmField val root: LinearLayout,
    @JvmField val login: TextView,
    @JvmField val guestLogo: ImageView,
    @JvmField val register: TextView,
    @JvmField val welcomeTitle: TextView,
    @Suppress("UNUSED_PARAMETER") tag: Int,
)
