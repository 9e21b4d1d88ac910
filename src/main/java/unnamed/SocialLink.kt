/*
 * Because entries are matched by position, reordering or inserting entries changes which page each
 * one opens.
 */
package unnamed

/** A social page of the app (BaseProfileFragment.onSocialClick matches by ordinal). */
enum class SocialLink {
    TWITTER,
    INSTAGRAM,
    TELEGRAM,
}
