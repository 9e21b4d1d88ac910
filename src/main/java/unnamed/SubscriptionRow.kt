package unnamed

import ir.quadebex.android.R

/** The subscription row: the days left, and a button to buy or extend it. */
class SubscriptionRow : TitleRow(
    ProfileRowId.SUBSCRIPTION,
    ProfileRowType.SUBSCRIPTION,
    R.string.profile_subscription_title,
    R.drawable.ic_profile_subscription,
)
