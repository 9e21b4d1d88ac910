package unnamed

/** The account is being fetched from the server. */
object LoadingAccountState : AccountLoginState
