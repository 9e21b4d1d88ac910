package unnamed

/** No fresh copy of the account was asked for: the kept account is what there is. */
object IdleAccountState : AccountLoginState
