package ir.quadebex.android.event.downloading.apk;

/**
 * When apk downloaded event occurred
 */
public class ApkDownloadedEvent {
    /**
     * Holds no state; the event's type alone carries the meaning.
     */
    public ApkDownloadedEvent() {
    }
}
