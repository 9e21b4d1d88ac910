/*
 * Contract for a comment list source that can be reset, refreshed and read.
 */
package unnamed;

import java.util.List;

public interface CommentSource {
    void reset();
    void refresh();

    List getItems();
}
