package unnamed

/** Where the profile screen's fresh copy of the account stands: not asked, on its way, or here. */
sealed interface AccountLoginState
