/*
 * Plain mutable fields with no constructor logic; id starts at 0 and imageUrl at null until set.
 */
package unnamed;

/** A picture the user may pick for the profile. */
public class Avatar {
    public int id;
    public String imageUrl;
}
