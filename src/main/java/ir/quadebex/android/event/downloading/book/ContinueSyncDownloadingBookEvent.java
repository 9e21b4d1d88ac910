package ir.quadebex.android.event.downloading.book;

/**
 * When continue downloading event occurred
 */
public class ContinueSyncDownloadingBookEvent {
    /**
     * Holds no state; the event's type alone carries the meaning.
     */
    public ContinueSyncDownloadingBookEvent() {
    }
}
