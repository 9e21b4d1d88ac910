package unnamed;

/** Turns the pages of the EPUB reader's two page views. */
public interface PageNavigator {
    /** Lays out the next page in the back view; false on the last page. */
    boolean advancePage();

    /** Lays out the previous page in the back view; false on the first page. */
    boolean reflowPage();

    /** Brings the back view, holding the laid-out page, to the front. */
    void swapReaderViews(boolean jumping);
}
