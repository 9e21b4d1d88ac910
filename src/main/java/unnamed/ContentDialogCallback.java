/*
 * When the contents dialog reports a picked node, wraps its chapter index and title in a
 * ContentItem marked "toc" with a zero last field and hands it to the reader activity.
 */
package unnamed;

import ir.zennetro.mybook.reader.epub.EpubReaderActivity;

/** Opens the chapter of a table-of-contents entry picked in the contents dialog. */
public final class ContentDialogCallback implements TocItemSelector {
    private final EpubReaderActivity activity;

    public ContentDialogCallback(EpubReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTocItemSelected(TocNode node) {
        ContentItem item = new ContentItem(node.chapterIndex, node.title, "toc", 0);
        activity.contentDialogItemSelected(item);
    }
}
