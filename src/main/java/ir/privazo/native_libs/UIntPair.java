/*
 * Has neither ownsMemory nor delete, so this wrapper never frees the native pair behind cPtr.
 */
package ir.privazo.native_libs;

/** A pair of unsigned ints held by the native engine, such as the first and last paragraph of a section. */
public class UIntPair {
    public transient long cPtr;

    public UIntPair(long cPtr) {
        this.cPtr = cPtr;
    }

    public long getFirst() {
        return native_libsJNI.Fe08f088290ed9fa474c7d4b9c475d62b(cPtr, this);
    }

    public long getSecond() {
        return native_libsJNI.UIntPair_second(cPtr, this);
    }
}
