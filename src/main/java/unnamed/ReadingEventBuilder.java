/*
 * Collects the optional parts of a reading event through chained setters, each of which returns
 * the same builder. build then creates the ReadingEvent from these parts and from the user and
 * book ids fixed at construction.
 */
package unnamed;

import ir.privazo.dataprovider.data.ReadingEvent;

/** Starts the record of a reading session of one user in one book. */
public class ReadingEventBuilder {
    private final int userId;
    private final int bookId;
    private String openPage;
    private BookFileType type;
    private String filePath;

    public ReadingEventBuilder(int userId, int bookId) {
        this.userId = userId;
        this.bookId = bookId;
    }

    public ReadingEventBuilder openPage(String openPage) {
        this.openPage = openPage;
        return this;
    }

    public ReadingEventBuilder type(BookFileType type) {
        this.type = type;
        return this;
    }

    public ReadingEventBuilder filePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public ReadingEvent build() {
        // Only TYPE_PDF is labelled "PDF"; any other type, and a type never set, is labelled
        // "EPUB". An openPage or filePath that was never set passes through as null.
        return new ReadingEvent(userId, bookId, type == BookFileType.TYPE_PDF ? "PDF" : "EPUB", filePath, openPage);
    }
}
