/*
 * Three fixed states; NULL is an ordinary constant, not a Java null reference.
 */
package unnamed;

/** How the user found bulk selection: on their own, through the onboarding hint, or not yet. */
public enum DiscoveryType {
    ORGANIC, ONBOARDED, NULL
}
