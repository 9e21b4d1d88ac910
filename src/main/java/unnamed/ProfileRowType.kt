/*
 * Lists the kinds of profile row. Ordinals double as adapter view types and viewTypes maps an
 * ordinal back, so reordering the entries changes both.
 */
package unnamed

/** The view a profile row is shown with; ProfileAdapter's view type is the ordinal. */
enum class ProfileRowType {
    HEADER,
    LOGGED_IN_HEADER,
    LOGGED_OUT_HEADER,
    NAV,
    TOGGLE,
    SUBSCRIPTION,
    THEME,
    LOG_OUT,
    SOCIAL,
    GENERIC,
    BANNER;

    companion object {
        /** The type of each view type (ordinal). */
        @JvmField
        val viewTypes: Array<ProfileRowType> = values()
    }
}
