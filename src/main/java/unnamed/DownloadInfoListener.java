/*
 * Two callbacks: a status change arrives with the status it left, and a byte-progress change
 * arrives with the record alone.
 */
package unnamed;

/** Told of the download queue's changes: a record's status changed (from oldStatus), or its progress. */
public interface DownloadInfoListener {
    void onInfoChange(BaseDownloadInfo info, int oldStatus);

    void onProgressChange(BaseDownloadInfo info);
}
