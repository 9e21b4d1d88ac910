/*
 * Gives the contents dialog a page label for each node. It asks the reader's EPUB controller which
 * page the chapter starts on, then passes that number through PortionFormatter.
 */
package unnamed;

import ir.zennetro.mybook.reader.epub.EpubReaderActivity;

/** The reader's page numbers for the contents dialog: the number of the page a chapter starts on. */
public final class ContentPageCallback implements PageNumberCreator {
    private final EpubReaderActivity activity;

    public ContentPageCallback(EpubReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public String pageNumberOf(TocNode node) {
        // Nodes with a negative chapter index get an empty label and never reach the controller.
        if (node.chapterIndex < 0) return "";
        PageLocation start = new PageLocation(0, 0, node.chapterIndex, 0, 0);
        return PortionFormatter.format(String.valueOf(EpubReaderActivity.getEpubController(activity).getPageNumber(start)));
    }
}
