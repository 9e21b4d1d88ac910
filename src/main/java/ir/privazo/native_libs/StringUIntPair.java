/*
 * Wraps a native pair behind the handle in cPtr and reads both values through native calls. A pair
 * built from Java values owns its memory; one built from a handle owns it only when told so.
 */
package ir.privazo.native_libs;

/** A (string, unsigned int) pair held by the native engine: a section path and a position in it. */
public class StringUIntPair {
    public transient long cPtr;
    protected transient boolean ownsMemory;

    public StringUIntPair(long cPtr, boolean ownsMemory) {
        this.cPtr = cPtr;
        this.ownsMemory = ownsMemory;
    }

    public StringUIntPair(String first, long second) {
        this(native_libsJNI.new_StringUIntPair(first, second), true);
    }

    public String getFirst() {
        return native_libsJNI.F2d81f8062312b186fb665ee6d467ff38(cPtr, this);
    }

    public long getSecond() {
        return native_libsJNI.Fcac36d3c88f8930f04aa3a00f913b336(cPtr, this);
    }

    public synchronized void delete() {
        // A second delete does nothing, since ownsMemory is cleared. cPtr is zeroed even when the
        // pair is not owned.
        if (cPtr != 0 && ownsMemory) {
            ownsMemory = false;
            native_libsJNI.delete_StringUIntPair(cPtr);
        }
        cPtr = 0;
    }
}
