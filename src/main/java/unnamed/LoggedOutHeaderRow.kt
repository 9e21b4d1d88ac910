package unnamed

/** The signed-out header: a welcome, and the log-in and sign-up buttons. */
class LoggedOutHeaderRow(id: ProfileRowId, type: ProfileRowType) : ProfileRow(id, type)
