/*
 * Plain holder whose one public field starts null and can change at any time.
 */
package unnamed;

/** A follow box of a list: what it follows. */
public class FollowBoxItem {
    public FollowData followData;
}
