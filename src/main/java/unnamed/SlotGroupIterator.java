/*
 * Iterates a Compose SlotTable's groups from start up to end, stepping over each group's whole
 * size so that only groups at the starting level are returned. It records the table version at
 * construction and fails fast on any later change.
 */
package unnamed;

import androidx.compose.runtime.SlotTable;
import androidx.compose.runtime.SlotTableKt;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

public final class SlotGroupIterator implements Iterator, MappedMarker {
    public int index;
    public final int end;
    public final SlotTable table;
    public final int version;

    public SlotGroupIterator(int start, SlotTable table, int end) {
        Intrinsics.checkNotNullParameter(table, "table");
        this.table = table;
        this.end = end;
        this.index = start;
        this.version = table.getVersion$runtime_release();
        // Refuses to start while a writer is active on the table.
        if (table.getWriter$runtime_release()) {
            throw new ConcurrentModificationException();
        }
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.index < this.end;
    }

    @Override // java.util.Iterator
    public final Object next() {
        SlotTable table = this.table;
        // A changed version means the table was modified after this iterator was made, so next
        // throws instead of returning stale groups.
        if (table.getVersion$runtime_release() == this.version) {
            int i = this.index;
            // Skips the group together with everything nested in it: at index 2 with group size 3,
            // the next index is 5.
            this.index = SlotTableKt.groupSize(table.getGroups(), i) + i;
            return new TableGroup(i, table, this.version);
        }
        throw new ConcurrentModificationException();
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
