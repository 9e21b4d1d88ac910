/*
 * One-method callback that receives the TocNode chosen from the table of contents.
 */
package unnamed;

/** Told when a table-of-contents entry is picked. */
public interface TocItemSelector {
    void onTocItemSelected(TocNode node);
}
