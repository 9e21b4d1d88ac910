/*
 * The flags are fixed once built; the constructor takes them as given and does not check that at
 * most one is true.
 */
package unnamed;

/** Where an audio book's chapter files are: all on the device, some downloading, or waiting in the queue. */
public final class AudioDownloadState {
    public final boolean isDownloaded;
    public final boolean isDownloading;
    public final boolean isQueued;

    public AudioDownloadState(boolean isDownloaded, boolean isDownloading, boolean isQueued) {
        this.isDownloaded = isDownloaded;
        this.isDownloading = isDownloading;
        this.isQueued = isQueued;
    }
}
