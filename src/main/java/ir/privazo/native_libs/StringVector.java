/*
 * get returns plain Java strings, so only the vector itself needs delete. delete frees the native
 * list once, and only when it is owned, then zeroes cPtr.
 */
package ir.privazo.native_libs;

/** A list of strings held by the native engine. */
public class StringVector {
    public transient long cPtr;
    protected transient boolean ownsMemory;

    public StringVector(long cPtr, boolean ownsMemory) {
        this.cPtr = cPtr;
        this.ownsMemory = ownsMemory;
    }

    public long size() {
        return native_libsJNI.Ff02405bd538392098e86fa1d6acbb7c4(cPtr, this);
    }

    public String get(int i) {
        return native_libsJNI.StringVector_get(cPtr, this, i);
    }

    public synchronized void delete() {
        if (cPtr != 0 && ownsMemory) {
            ownsMemory = false;
            native_libsJNI.delete_StringVector(cPtr);
        }
        cPtr = 0;
    }
}
