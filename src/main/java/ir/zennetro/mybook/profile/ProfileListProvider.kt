/*
 * Supplies the row lists that the profile screens show. A row appears only when the server config
 * from getCoreUrls, the ink reader storage or the build type allows its target. Callers build each
 * section with buildSection or buildRows, passing one of the add methods as the block. They then
 * pass the sections to withHeader, which wraps them with the optional header bar, the header row
 * and the closing social row. Each add method only appends to the list it is given, and each one
 * asks getCoreUrls again, so the rows follow whatever config is present when the list is built.
 */
package ir.zennetro.mybook.profile

import ir.privazo.repository.model.InkReaderStorage
import ir.privazo.repository.model.shareprefs.CommonServiceProxy
import ir.quadebex.android.R
import ir.zennetro.mybook.BuildConfig
import javax.inject.Inject
import javax.inject.Singleton
import unnamed.HeaderRow
import unnamed.ProfileRow
import unnamed.ProfileRowId
import unnamed.ProfileRowSpacing
import unnamed.SocialRow
import unnamed.ThemeRow
import unnamed.ToggleRow
import unnamed.ValueRow

/**
 * The rows of the profile screens (BaseProfileFragment.submitRows): the tab's sections signed in
 * and out, and the account, my-activity and settings pages. Rows whose page the server has not
 * configured (rooyesh, reading report, following, connected devices) are left out, and so is the
 * reading desk switch while the server hides the study bar.
 */
@Singleton
class ProfileListProvider @Inject constructor(
    private val commonServiceProxy: CommonServiceProxy,
    private val inkReaderStorage: InkReaderStorage,
) {

    /**
     * The tab's list: the header, then each section; signed in (showHeaderBar) the notifications
     * and contact-us bar comes first; the app's version and social pages close the list.
     */
    fun withHeader(header: ProfileRow, sections: List<List<ProfileRow>>, showHeaderBar: Boolean): List<ProfileRow> {
        // A new list on every call, so callers can keep or change the result without touching
        // other lists.
        val rows = ArrayList<ProfileRow>()
        if (showHeaderBar) rows.add(HeaderRow())
        rows.add(header)
        // Sections are flattened in the given order. The spacing that buildSection put on each
        // section's first and last row is what keeps the sections apart in the single flat list.
        sections.forEach { rows.addAll(it) }
        // Example: showHeaderBar true with two sections of 3 and 4 rows gives 1 + 1 + 7 + 1 = 10
        // rows.
        rows.add(SocialRow())
        return rows
    }

    /** Section 0, signed out: the settings. */
    fun addSignedOutSection(rows: MutableList<ProfileRow>) {
        rows.add(nav(ProfileRowId.SETTINGS, R.string.profile_row_settings))
    }

    /** Section 1, signed in: the user's pages. */
    fun addAccountSection(rows: MutableList<ProfileRow>) {
        // Read once, so every conditional row of this section is decided from the same config.
        val urls = commonServiceProxy.getCoreUrls()
        rows.add(nav(ProfileRowId.ACCOUNT_INFO, R.string.profile_row_account_info))
        rows.add(nav(ProfileRowId.MY_ACTIVITY, R.string.profile_row_my_activity))
        // Unlike the other rows, this one is drawn with the accent. It is skipped when the URL is
        // null or empty.
        if (!urls.rooyeshUrl.isNullOrEmpty()) rows.add(ValueRow(ProfileRowId.ROOYESH, R.string.profile_row_rooyesh, ICON, useAccent = true))
        rows.add(nav(ProfileRowId.INVITATION, R.string.profile_row_invitation))
        rows.add(nav(ProfileRowId.TRANSACTIONS, R.string.profile_row_transactions))
        // Checked only against null, so any non-null destination shows the row.
        if (urls.followingPublishersDestination != null) rows.add(nav(ProfileRowId.FOLLOWING_PODCASTS, R.string.profile_row_following))
        // Settings sits here for signed-in users; signed out, addSignedOutSection adds it instead.
        rows.add(nav(ProfileRowId.SETTINGS, R.string.profile_row_settings))
    }

    /** Section 2, signed in or out: the app's pages. */
    fun addAboutSection(rows: MutableList<ProfileRow>) {
        rows.add(nav(ProfileRowId.EXPLORE_QUOTES, R.string.profile_row_explore))
        rows.add(nav(ProfileRowId.CHECK_IN, R.string.profile_row_check_in))
        rows.add(nav(ProfileRowId.CONTACT_US, R.string.profile_row_contact_us))
        // The blog row depends on helpUrl being set.
        if (!commonServiceProxy.getCoreUrls().helpUrl.isNullOrEmpty()) rows.add(nav(ProfileRowId.BLOG, R.string.profile_row_blog))
        rows.add(nav(ProfileRowId.ABOUT_US, R.string.profile_row_about_us))
        rows.add(nav(ProfileRowId.UPDATE_VERSION, R.string.profile_row_update))
    }

    /** The account page: the contact details, the password, the genres and the devices. */
    fun addAccountInfoRows(rows: MutableList<ProfileRow>) {
        rows.add(nav(ProfileRowId.WALLET, R.string.profile_row_wallet))
        rows.add(nav(ProfileRowId.PHONE, R.string.profile_row_phone))
        rows.add(nav(ProfileRowId.EMAIL, R.string.profile_row_email))
        rows.add(nav(ProfileRowId.USERNAME, R.string.profile_row_username))
        rows.add(nav(ProfileRowId.PASSWORD, R.string.profile_row_password))
        rows.add(nav(ProfileRowId.FAVORITE_GENRES, R.string.profile_row_genres))
        // Connected devices ends this page, and it also ends the settings page, because both call
        // addDevices.
        addDevices(rows)
    }

    /** The my-activity page: comments, quotes, the wishlist and the reading report. */
    fun addMyActivityRows(rows: MutableList<ProfileRow>) {
        rows.add(nav(ProfileRowId.MY_COMMENTS, R.string.profile_row_my_comments))
        rows.add(nav(ProfileRowId.MY_QUOTES, R.string.profile_row_my_quotes))
        rows.add(nav(ProfileRowId.LIKED_QUOTES, R.string.profile_row_liked_quotes))
        rows.add(nav(ProfileRowId.WISHLIST, R.string.profile_row_wishlist))
        if (!commonServiceProxy.getCoreUrls().reportCardUrl.isNullOrEmpty()) rows.add(nav(ProfileRowId.READING_REPORT, R.string.profile_row_reading_report))
    }

    /** The settings page; the theme picker is left out while the ink reader mode is on. */
    fun addSettingsRows(rows: MutableList<ProfileRow>, inkReaderOn: Boolean) {
        // inkReaderOn comes from the caller rather than from inkReaderStorage, so the caller
        // decides which state hides the theme picker.
        if (!inkReaderOn) rows.add(ThemeRow())
        // The ink reader switch needs both conditions: the storage reports it supported and not
        // hidden.
        if (!inkReaderStorage.hidden && inkReaderStorage.supported) {
            rows.add(ToggleRow(ProfileRowId.INK_READER, R.string.profile_row_ink_reader, ICON))
        }
        if (commonServiceProxy.getCoreUrls().studyBarShow) {
            rows.add(ToggleRow(ProfileRowId.READING_DESK, R.string.profile_row_reading_desk, ICON))
        }
        rows.add(nav(ProfileRowId.CURRENCY, R.string.profile_row_currency))
        addDevices(rows)
        // The debug panel row exists only in debug builds.
        if (BuildConfig.DEBUG) rows.add(nav(ProfileRowId.DEBUG_PANEL, R.string.profile_row_debug))
    }

    /**
     * Shared by the account page and the settings page, so with a device management URL the row
     * appears on both.
     */
    private fun addDevices(rows: MutableList<ProfileRow>) {
        if (!commonServiceProxy.getCoreUrls().deviceManagementUrl.isNullOrEmpty()) {
            rows.add(nav(ProfileRowId.CONNECTED_DEVICES, R.string.profile_row_devices))
        }
    }

    /**
     * Every navigation row uses the same icon and leaves the accent to ValueRow's default.
     */
    private fun nav(id: ProfileRowId, titleRes: Int) = ValueRow(id, titleRes, ICON)

    companion object {
        private val ICON = R.drawable.ic_profile_row

        /** A section: the rows the block adds, set apart from the rows around them. */
        @JvmStatic
        fun buildSection(block: (MutableList<ProfileRow>) -> Unit): List<ProfileRow> {
            val rows = buildRows(block)
            if (rows.isNotEmpty()) {
                // Only the outer rows get spacing. A one-row section gets both top and bottom
                // spacing on that row. The isNotEmpty guard keeps first() from throwing on an
                // empty section, which is returned as is.
                rows.first().topSpacing = ProfileRowSpacing(R.dimen.small_padding, R.dimen.profile_row_elevation)
                rows.last().bottomSpacing = ProfileRowSpacing(R.dimen.small_padding, R.dimen.profile_row_elevation)
            }
            return rows
        }

        /** The rows the block adds, as they are. */
        @JvmStatic
        fun buildRows(block: (MutableList<ProfileRow>) -> Unit): List<ProfileRow> {
            // Same builder without spacing, for lists whose rows should not be set apart.
            val rows = ArrayList<ProfileRow>()
            block(rows)
            return rows
        }
    }
}
