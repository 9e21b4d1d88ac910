/*
 * A ValueSource that also exposes one value through getValue.
 */
package unnamed;

public interface ValueProvider extends ValueSource {
    Object getValue();
}
