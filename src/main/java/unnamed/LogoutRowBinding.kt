package unnamed

import android.widget.LinearLayout
import ir.zennetro.presentation.TextView

/** View binding of item_profile_logout: the log-out button. */
class LogoutRowBinding(@JvmField val root: LinearLayout, @JvmField val logOut: TextView)
