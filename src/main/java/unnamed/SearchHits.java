/*
 * Keeps a hit's length and packed position next to a mutable list of chapter indices that is
 * filled after construction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Where one search hit is shown: the chapters (indices) of the pages it lands on, its length and its position. */
public final class SearchHits {
    public final List<Integer> indices = new ArrayList<>();
    public final int length;
    private final long offset;

    public SearchHits(int length, long offset) {
        this.length = length;
        this.offset = offset;
    }

    /** The hit's position: paragraph id in the high 32 bits, offset in the low 32 bits. */
    public long getOffset() {
        // For example, paragraph 5 at offset 12 is (5L << 32) | 12 = 21474836492.
        return offset;
    }
}
