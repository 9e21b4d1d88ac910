/*
 * Hands a row list to the provider's filler for one profile-tab section chosen by kind. Only 0 and
 * 1 match exactly; every other value, negatives included, fills the about section.
 */
package unnamed

import ir.zennetro.mybook.profile.ProfileListProvider

/** Fills a section of the profile tab: 0 signed out, 1 the user's pages, 2 the app's pages. */
class ProfileSectionFactory(private val provider: ProfileListProvider, private val kind: Int) :
    (MutableList<ProfileRow>) -> Unit {
    override fun invoke(rows: MutableList<ProfileRow>) {
        when (kind) {
            0 -> provider.addSignedOutSection(rows)
            1 -> provider.addAccountSection(rows)
            else -> provider.addAboutSection(rows)
        }
    }
}
