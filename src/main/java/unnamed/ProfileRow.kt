/*
 * Base of the profile rows; a null spacing means no gap on that side.
 */
package unnamed

/** One row of the profile screens' list (ProfileAdapter): what it is, how it shows, its gaps. */
abstract class ProfileRow(@JvmField val id: ProfileRowId, @JvmField val type: ProfileRowType) {
    var topSpacing: ProfileRowSpacing? = null
    var bottomSpacing: ProfileRowSpacing? = null
}
