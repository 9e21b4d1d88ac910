/*
 * Pairs a title with a chapter index in final fields, and nothing here checks that they match.
 */
package unnamed;

/** The chapter a page is in, as its header shows it. */
public final class PageHeader {
    public final String title;
    public final int chapterIndex;

    public PageHeader(String title, int chapterIndex) {
        this.title = title;
        this.chapterIndex = chapterIndex;
    }
}
