/*
 * Each call passes the given row list and the inkReaderOn value fixed at construction to
 * provider.addSettingsRows.
 */
package unnamed

import ir.zennetro.mybook.profile.ProfileListProvider

/** Fills the settings page for the ink reader mode given. */
class SettingsRowsFactory(private val provider: ProfileListProvider, private val inkReaderOn: Boolean) :
    (MutableList<ProfileRow>) -> Unit {
    override fun invoke(rows: MutableList<ProfileRow>) {
        provider.addSettingsRows(rows, inkReaderOn)
    }
}
