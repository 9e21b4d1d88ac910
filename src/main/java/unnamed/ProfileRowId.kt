/*
 * Lists every kind of profile row. Together with the row type, the id decides in
 * ProfileRowDiffCallback whether two rows are the same item.
 */
package unnamed

/**
 * What a profile row stands for. BaseProfileFragment matches click, value and switch rows by the
 * ordinal, so the order of the entries is their contract: 25 the update row, 31 the ink reader
 * switch, 32 the reading desk switch, 34 the subscription row, 35 log out.
 */
enum class ProfileRowId {
    /**
     * Inserting, removing or moving an entry shifts every later ordinal and so changes which row
     * the numbered matches refer to.
     */
    HEADER,
    LOGGED_IN_HEADER,
    LOGGED_OUT_HEADER,
    DEBUG_PANEL,
    SETTINGS,
    WALLET,
    ROOYESH,
    READING_REPORT,
    FOLLOWING_PODCASTS,
    MY_ACTIVITY,
    INVITATION,
    TRANSACTIONS,
    MY_COMMENTS,
    MY_QUOTES,
    LIKED_QUOTES,
    WISHLIST,
    FAVORITE_GENRES,
    PHONE,
    EMAIL,
    USERNAME,
    PASSWORD,
    ACCOUNT_INFO,
    CONNECTED_DEVICES,
    CURRENCY,
    THEME,
    UPDATE_VERSION,
    EXPLORE_QUOTES,
    CHECK_IN,
    CONTACT_US,
    BLOG,
    ABOUT_US,
    INK_READER,
    READING_DESK,
    SOCIAL,
    SUBSCRIPTION,
    LOG_OUT,
    GENERIC,
    BANNER,
}
