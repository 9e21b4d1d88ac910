package unnamed

/**
 * A row the server describes: an HTML title, a subtitle, an icon URL, and where a tap leads
 * (destination), with the analytics event a tap logs.
 */
class GenericRow(
    @JvmField val html: String,
    @JvmField val subtitle: String?,
    @JvmField val imageUrl: String?,
    @JvmField val hasArrow: Boolean,
    @JvmField val analyticsEvent: String?,
    @JvmField val destination: Destination?,
) : ProfileRow(ProfileRowId.GENERIC, ProfileRowType.GENERIC)
