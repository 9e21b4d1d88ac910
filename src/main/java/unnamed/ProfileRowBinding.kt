package unnamed

import android.view.View

/**
 * View binding shared by the switch row (item_profile_toggle_row) and the subscription row
 * (item_profile_subscription_row). The slots follow the row: for a switch row the divider, icon,
 * row container and switch; for the subscription row the day count, button, icon and progress
 * wheel. kind is 3 for a switch row, 2 for the subscription row.
 */
class ProfileRowBinding(
    @JvmField val root: View,
    @JvmField val dividerOrRemainingDays: View,
    @JvmField val iconOrButton: View,
    @JvmField val containerOrIcon: View,
    @JvmField val switchOrProgress: View,
    @JvmField val title: View,
    @JvmField val kind: Int,
)
