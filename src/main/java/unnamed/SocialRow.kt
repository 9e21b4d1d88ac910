package unnamed

/** The last row: the app's version and its social pages. */
class SocialRow : ProfileRow(ProfileRowId.SOCIAL, ProfileRowType.SOCIAL)
