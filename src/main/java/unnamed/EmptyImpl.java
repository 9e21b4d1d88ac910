/*
 * Marker implementation with no state or behavior; its instances only satisfy the Marker type.
 */
package unnamed;

public final class EmptyImpl implements Marker {
   public EmptyImpl() {
   }
}
