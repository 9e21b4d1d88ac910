/*
 * A Map.Entry view over another entry whose values are zzcr holders. Reads unwrap the holder, and
 * writes accept only zzdo values.
 */
package unnamed;

import com.google.android.gms.internal.clearcut.zzcr;
import com.google.android.gms.internal.clearcut.zzdo;

import java.util.Map;

public final class LazyFieldEntry implements Map.Entry {
    public Map.Entry entry;

    @Override
    public final Object getKey() {
        return this.entry.getKey();
    }

    @Override
    public final Object getValue() {
        zzcr lazyField = (zzcr) this.entry.getValue();
        // A null holder reads as null; otherwise the value comes from the holder's zzbr.
        return lazyField == null ? null : lazyField.zzbr();
    }

    @Override
    public final Object setValue(Object value) {
        // The new value goes to zzi on the existing holder. Any value that is not a zzdo throws
        // IllegalArgumentException.
        if (value instanceof zzdo) {
            return ((zzcr) this.entry.getValue()).zzi((zzdo) value);
        }
        throw new IllegalArgumentException("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
    }
}
