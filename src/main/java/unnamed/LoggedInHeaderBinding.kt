/*
 * Holds direct references to the signed-in header's views so code can fill them without looking
 * them up. The ThemedTextView alias tells the presentation TextView apart from Android's, which
 * giftCode uses. walletRow is derived from walletText rather than stored.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ir.zennetro.presentation.LProgressWheel
import ir.zennetro.presentation.views.ButtonWithLoading
import ir.zennetro.presentation.views.ProfileImageView
import ir.zennetro.presentation.TextView as ThemedTextView

/** View binding of item_profile_logged_in_header; walletRow is the line that holds the wallet text. */
class LoggedInHeaderBinding(
    @JvmField val root: LinearLayout,
    @JvmField val giftCode: TextView,
    @JvmField val increaseWalletButton: ButtonWithLoading,
    @JvmField val profileImage: ProfileImageView,
    @JvmField val walletText: ThemedTextView,
    @JvmField val divider: View,
    @JvmField val giftProgressBar: LProgressWheel,
    @JvmField val imageCapture: ImageView,
    @JvmField val chevron: ImageView,
    @JvmField val subtitle: ThemedTextView,
    @JvmField val title: ThemedTextView,
) {
    /**
     * Recomputed on every access as walletText's parent. walletText must be attached to a parent,
     * or the cast throws.
     */
    val walletRow: View
        get() = walletText.parent as View
}
