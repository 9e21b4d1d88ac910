/*
 * Mutable holder pairing one item and an owner state with an untyped child list.
 */
package unnamed;

import java.util.ArrayList;

public final class ChildRegistry implements ChildHolder {
    public ArrayList children;
    public ItemData item;
    public ChildState owner;
}
