package unnamed

/** The signed-in user's header: avatar, name, contact, wallet and gift code (loggedInHeaderState). */
class LoggedInHeaderRow(id: ProfileRowId, type: ProfileRowType) : ProfileRow(id, type)
