/*
 * A mutable record for one queued file: a new record starts as waiting (110), and progress derives
 * its percent from the two byte counts.
 */
package unnamed;

/**
 * One file of the download queue: its id, the book and file type (BookFile types; 8 an audio
 * chapter), where it comes from and goes, and how far it got. status: 100 running, 110 waiting,
 * 120 paused, 130 failed, 140 done, 150 stopped for lack of storage, 190 none.
 */
public final class DownloadInfo extends BaseDownloadInfo {
    public static final int STATUS_RUNNING = 100;
    public static final int STATUS_PENDING = 110;
    public static final int STATUS_PAUSED = 120;
    public static final int STATUS_FAILED = 130;
    public static final int STATUS_DONE = 140;
    public static final int STATUS_NO_STORAGE = 150;
    public static final int STATUS_NONE = 190;

    public int id;
    public int bookId;
    public int fileType;
    public String url;
    public String filePath;
    public String key;
    public boolean isSubscription;
    public int status = STATUS_PENDING;
    public long totalBytes;
    public long downloadedBytes;

    /** The part downloaded, 0 to 100; 0 while the size is unknown. */
    public int progress() {
        // Multiplying before dividing keeps whole percents in long arithmetic: 750 of 1000 bytes
        // gives 75000 / 1000 = 75. A total of zero or less returns 0 instead of dividing.
        return totalBytes <= 0 ? 0 : (int) (downloadedBytes * 100 / totalBytes);
    }
}
