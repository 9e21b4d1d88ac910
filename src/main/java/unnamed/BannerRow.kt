package unnamed

/**
 * A banner image (width:height = aspectRatio:1) and where a tap leads (destination), with the
 * analytics event a tap logs.
 */
class BannerRow(
    @JvmField val imageUrl: String?,
    @JvmField val aspectRatio: Float,
    @JvmField val destination: Destination?,
    @JvmField val linkUrl: String?,
    @JvmField val analyticsEvent: String?,
) : ProfileRow(ProfileRowId.BANNER, ProfileRowType.BANNER)
