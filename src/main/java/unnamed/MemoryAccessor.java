/*
 * Abstract accessor with two shared instances created at class load, heapAccessor and
 * directAccessor. Subclasses copy bytes between zzcg buffers and store an object at an offset.
 */
package unnamed;

import com.google.android.gms.internal.clearcut.zzcg;

public abstract class MemoryAccessor {

    public static final HeapMemoryAccessor heapAccessor = new HeapMemoryAccessor();
    public static final DirectMemoryAccessor directAccessor = new DirectMemoryAccessor();

    public abstract void copyBytes(zzcg target, zzcg source, long offset);

    public abstract void putObject(long offset, Object obj);

}
