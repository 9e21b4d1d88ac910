package ir.quadebex.android.event.downloading.apk;

/**
 * When apk downloading has error event occurred
 */
public class ErrorDownloadingApkEvent {
    /**
     * Holds no state; the event's type alone carries the meaning.
     */
    public ErrorDownloadingApkEvent() {
    }
}
