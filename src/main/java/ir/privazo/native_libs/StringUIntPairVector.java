/*
 * Has no constructor: ePUB.toc sets cPtr and ownsMemory directly. Each pair from get is marked as
 * owning its handle, so its caller must delete it as well as the vector.
 */
package ir.privazo.native_libs;

/** A list of (string, unsigned int) pairs held by the native engine, such as search hits. */
public class StringUIntPairVector {
    public transient long cPtr;
    public transient boolean ownsMemory;

    public long size() {
        return native_libsJNI.F164c29498c5153d48b9ebb4b551be2ed(cPtr, this);
    }

    public StringUIntPair get(int i) {
        return new StringUIntPair(native_libsJNI.F0425c472acb7b4798c38fe6822d98836(cPtr, this, i), true);
    }

    public synchronized void delete() {
        if (cPtr != 0 && ownsMemory) {
            ownsMemory = false;
            native_libsJNI.delete_StringUIntPairVector(cPtr);
        }
        cPtr = 0;
    }
}
