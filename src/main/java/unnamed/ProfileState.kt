/*
 * Names the five profile screens. Matching by ordinal depends on this order staying as written.
 */
package unnamed

/**
 * Which profile screen is shown (BaseProfileFragment.submitRows matches by ordinal): the tab
 * signed in or out, and the account, settings and my-activity pages it opens.
 */
enum class ProfileState {
    LOGGED_IN,
    LOGGED_OUT,
    ACCOUNT_INFO,
    SETTINGS,
    MY_ACTIVITY,
}
