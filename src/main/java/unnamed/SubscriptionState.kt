package unnamed

/** What the subscription row shows: days left, subscribed, a spinner, whether the days are known. */
class SubscriptionState(
    @JvmField val remainingDays: Int,
    @JvmField val isSubscribed: Boolean,
    @JvmField val isLoading: Boolean,
    @JvmField val isExpiring: Boolean,
)
