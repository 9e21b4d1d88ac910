/*
 * Builds a table-of-contents tree whose nodes link up to their parent and down to their children,
 * so the tree can be walked either way from any entry. Only the child list and pageNumber change
 * after construction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** An entry of the book's table of contents: its title, the chapter it opens and its sub-entries. */
public final class TocNode {
    public final String title;
    public final int chapterIndex;
    public final TocNode parent;
    public final List<TocNode> children = new ArrayList<>();
    /** The page number shown beside the entry, worked out when first shown; 0 until then. */
    public int pageNumber;

    public TocNode(String title, int chapterIndex, TocNode parent) {
        this.title = title;
        this.chapterIndex = chapterIndex;
        this.parent = parent;
    }
}
