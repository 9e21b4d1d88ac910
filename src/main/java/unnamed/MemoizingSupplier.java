/*
 * Wraps another zzdj so its zza is called once and the result reused; value and initialized are
 * transient, so a deserialized copy starts uninitialized and calls the delegate again.
 */
package unnamed;

import com.google.android.gms.internal.auth.zzdj;

import java.io.Serializable;

/**
 * A supplier which memoizes the value returned by another supplier and is itself serializable.
 */
public final class MemoizingSupplier implements Serializable, zzdj {
    public final zzdj delegate;
    public transient Object value;
    public transient volatile boolean initialized;

    public MemoizingSupplier(zzdj delegate) {
        this.delegate = delegate;
    }

    @Override
    public final String toString() {
        Object resolvedValue;
        if (this.initialized) {
            resolvedValue = StringHelper.concat("<supplier that returned ", String.valueOf(this.value), ">");
        } else {
            resolvedValue = this.delegate;
        }

        return StringHelper.concat("Suppliers.memoize(", resolvedValue.toString(), ")");
    }

    @Override
    public final Object zza() {
        // Double-checked locking: the volatile initialized is written after value, so a thread
        // reading it as true also sees value; if delegate.zza throws, initialized stays false and
        // the next call tries again.
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    Object result = this.delegate.zza();
                    this.value = result;
                    this.initialized = true;
                    return this.value;
                }
            }
        }

        return this.value;
    }
}
