/*
 * An immutable report, built once a bulk action ends and tagged with the action that produced it.
 */
package unnamed;

import java.util.Set;

/**
 * How a bulk action ended: the books it changed (count), those it failed on (errorCount) and those
 * it left alone as not eligible (skippedCount), the bytes it freed, and the ids of the books it
 * removed or hid.
 */
public final class BulkActionResult {
    public final BulkActionType actionType;
    public final int count;
    public final int errorCount;
    public final int skippedCount;
    /**
     * A long, so that freed sizes above 2 GB still fit.
     */
    public final long totalBytes;
    /**
     * The set is kept as given, not copied.
     */
    public final Set<Integer> deletedBookIds;

    public BulkActionResult(BulkActionType actionType, int count, int errorCount, int skippedCount, long totalBytes, Set<Integer> deletedBookIds) {
        this.actionType = actionType;
        this.count = count;
        this.errorCount = errorCount;
        this.skippedCount = skippedCount;
        this.totalBytes = totalBytes;
        this.deletedBookIds = deletedBookIds;
    }
}
