package ir.quadebex.android.event.downloading.book;

/**
 * When pause downloading event occurred
 */
public class PauseSyncDownloadingBookEvent {
    /**
     * Holds no state; the event's type alone carries the meaning.
     */
    public PauseSyncDownloadingBookEvent() {
    }
}
