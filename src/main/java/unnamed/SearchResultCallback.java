/*
 * Formats a hit's page label by passing the hit's page, whether stored or built by getPage, to the
 * reader activity's page-number formatter.
 */
package unnamed;

import ir.zennetro.mybook.reader.epub.EpubReaderActivity;

/** The reader's page labels for the search dialog's hits: "page of pages" of the page a hit is on. */
public final class SearchResultCallback {
    private final EpubReaderActivity activity;

    public SearchResultCallback(EpubReaderActivity activity) {
        this.activity = activity;
    }

    public String pageLabel(SearchResult result) {
        return EpubReaderActivity.getFullPageNumberString(activity, result.getPage());
    }
}
