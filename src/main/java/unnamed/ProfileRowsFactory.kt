/*
 * Hands a row list to one of two provider fillers chosen by kind. Only 25 gives account rows, and
 * any other value gives my activity.
 */
package unnamed

import ir.zennetro.mybook.profile.ProfileListProvider

/** Fills a profile page: 25 the account page, 24 my activity. */
class ProfileRowsFactory(private val provider: ProfileListProvider, private val kind: Int) :
    (MutableList<ProfileRow>) -> Unit {
    override fun invoke(rows: MutableList<ProfileRow>) {
        if (kind == 25) provider.addAccountInfoRows(rows) else provider.addMyActivityRows(rows)
    }
}
