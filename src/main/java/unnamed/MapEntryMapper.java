/*
 * Iterator adapter over Map.Entry elements. It yields each entry's key when mode is 0 and each
 * entry's value for any other mode, so one class provides both key and value iteration.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntryMapper extends MappingIterator {
    public final int mode;

    public MapEntryMapper(final Iterator iterator, final int mode) {
        super(iterator);
        this.mode = mode;
    }

    @Override
    public final Object transform(final Object o) {
        switch (this.mode) {
            case 0:
                return ((Map.Entry)o).getKey();
            default:
                return ((Map.Entry)o).getValue();
        }
    }
}
