package unnamed

/**
 * What the signed-in header shows: name, subtitle (phone) and detail (email) lines, the wallet text
 * and gift code; the avatar's URL, the user id it belongs to (placeholder) and the nickname its
 * initials come from (badge), and whether it must be reloaded (isVerified); which parts are
 * visible or busy.
 */
class LoggedInHeaderState(
    @JvmField val name: String?,
    @JvmField val subtitle: String?,
    @JvmField val detail: String?,
    @JvmField val walletText: CharSequence,
    @JvmField val giftCode: CharSequence,
    @JvmField val avatarUrl: String,
    @JvmField val placeholder: Int,
    @JvmField val badge: String?,
    @JvmField val isVerified: Boolean,
    @JvmField val isAvatarVisible: Boolean,
    @JvmField val isGiftHidden: Boolean,
    @JvmField val isLoading: Boolean,
)
