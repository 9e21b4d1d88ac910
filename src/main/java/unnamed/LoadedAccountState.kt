package unnamed

/** The server's fresh copy of the account. */
class LoadedAccountState(@JvmField val profile: Account?) : AccountLoginState
