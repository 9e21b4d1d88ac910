/*
 * Compose snapshot record holding one int: create copies the current value into a fresh record,
 * and assign overwrites it from another record.
 */
package unnamed;

import androidx.compose.runtime.snapshots.StateRecord;

public final class IntStateRecord extends StateRecord {
    public int value;

    public IntStateRecord(int i) {
        this.value = i;
    }

    @Override // androidx.compose.runtime.snapshots.StateRecord
    public final void assign(StateRecord value) {
        KotlinIntrinsics.checkNotNullParameter(value, "value");
        // Any record that is not an IntStateRecord throws ClassCastException.
        this.value = ((IntStateRecord) value).value;
    }

    @Override // androidx.compose.runtime.snapshots.StateRecord
    public final StateRecord create() {
        return new IntStateRecord(this.value);
    }
}
