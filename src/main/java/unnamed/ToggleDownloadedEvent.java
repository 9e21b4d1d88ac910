/*
 * An immutable event carrying one flag that is set at construction, so a posted event cannot
 * change afterwards.
 */
package unnamed;

/** Tells a library list to show only downloaded books, or all. */
public final class ToggleDownloadedEvent {
    public final boolean downloadedOnly;

    public ToggleDownloadedEvent(boolean downloadedOnly) {
        this.downloadedOnly = downloadedOnly;
    }
}
