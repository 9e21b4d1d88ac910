package unnamed

/** The theme picker (ThemeLayout). */
class ThemeRow : ProfileRow(ProfileRowId.THEME, ProfileRowType.THEME)
