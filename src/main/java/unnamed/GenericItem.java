/*
 * Plain public fields filled by the caller; only destination has a getter.
 */
package unnamed;

/** An item of a generic store cell (such as a subscription plan): its title and where it leads. */
public class GenericItem {
    public String title;
    public Destination destination;

    public Destination getDestination() {
        return destination;
    }
}
