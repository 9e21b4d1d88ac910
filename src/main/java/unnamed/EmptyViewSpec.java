/*
 * Fixes showButton to false, so the context needs no store-button host.
 */
package unnamed;

/** The empty view of one library category (see EmptyViewHolder for the types), without the store button. */
public final class EmptyViewSpec extends EmptyViewHolder {
    public EmptyViewSpec(int type) {
        super(type, false);
    }
}
