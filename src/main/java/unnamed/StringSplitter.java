/*
 * Splits a character sequence into strings by draining a SplitIterator built from the handler and
 * this splitter. The matcher is fixed to DelimiterMatcher.INSTANCE and the limit to
 * Integer.MAX_VALUE.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StringSplitter {
    public final TaggedHandler handler;
    public final DelimiterMatcher matcher;
    public final int limit;

    public StringSplitter(TaggedHandler taggedHandler) {
        this.handler = taggedHandler;
        this.matcher = DelimiterMatcher.INSTANCE;
        this.limit = Integer.MAX_VALUE;
    }

    public final List split(CharSequence input) {
        TaggedHandler taggedHandler = this.handler;
        SplitIterator splitIterator = new SplitIterator(taggedHandler, this, input);
        ArrayList arrayList = new ArrayList();
        while (splitIterator.hasNext()) {
            arrayList.add((String) splitIterator.next());
        }
        // Returns a read-only view, so callers cannot add or remove pieces.
        return Collections.unmodifiableList(arrayList);
    }
}
