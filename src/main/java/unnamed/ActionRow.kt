package unnamed

/** A row that is one button, such as log out. */
class ActionRow(id: ProfileRowId, type: ProfileRowType) : ProfileRow(id, type)
