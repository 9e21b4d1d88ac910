/*
 * Abstract base that adds no members to the class it extends.
 */
package unnamed;

public abstract class AbstractCollectionBase extends com.google.common.collect.a {

}
