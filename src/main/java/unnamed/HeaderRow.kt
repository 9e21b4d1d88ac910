package unnamed

/** The bar above a signed-in profile: the notifications and contact-us icons. */
class HeaderRow : ProfileRow(ProfileRowId.HEADER, ProfileRowType.HEADER)
