/*
 * Abstract type extending a Guava collect class without adding any members.
 */
package unnamed;

public abstract class ImmutableBaseCollection extends com.google.common.collect.a {
}
