/*
 * Raw Iterable subtype that declares no methods of its own.
 */
package unnamed;

public interface ValueIterable extends Iterable {

}
