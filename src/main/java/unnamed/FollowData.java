/*
 * Plain mutable holder: the strings start null and isFollowing starts false, with no checks.
 */
package unnamed;

/** What a follow box follows: the value under its property (an author, a publisher …), and whether the user follows it. */
public class FollowData {
    public String value;
    public String property;
    public boolean isFollowing;
}
