package unnamed

import androidx.annotation.DimenRes

/**
 * The gap above or below a row that opens or closes a section: the margin, and the elevation the
 * section's rows get (ProfileRowDecoration).
 */
class ProfileRowSpacing(@JvmField @DimenRes val dimenRes: Int, @JvmField @DimenRes val elevationRes: Int)
