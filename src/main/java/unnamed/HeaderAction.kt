/*
 * Handlers match by ordinal, so adding or reordering a constant changes which action a tap
 * triggers.
 */
package unnamed

/**
 * What was tapped in a profile header. BaseProfileFragment.onHeaderClick matches by ordinal;
 * PROFILE_IMAGE and CAPTURE_IMAGE are left to the screen (onScreenHeaderClick).
 */
enum class HeaderAction {
    SUPPORT,
    NOTIFICATIONS,
    PROFILE_IMAGE,
    CAPTURE_IMAGE,
    ACCOUNT,
    WALLET,
    GIFT_CODE,
    LOGIN,
    REGISTER,
}
