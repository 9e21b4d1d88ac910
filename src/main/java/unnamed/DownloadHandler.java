/*
 * Declares the download queue that books' files pass through. enqueue adds a book's audio, or a
 * single file whose record id it returns. That id is the handle for getDownloadInfo,
 * pauseDownload, resumeDownload and removeDownloadById, and listeners added with addListener
 * follow each record's status and progress. The static getters read a listener's BaseDownloadInfo
 * as a DownloadInfo.
 */
package unnamed;

import ir.privazo.core.utils.StorageNotFoundException;
import ir.privazo.dataprovider.data.BookWrapper;

/**
 * Downloads books' files for reading and listening offline: a queue of records (DownloadInfo), one
 * per file, that listeners follow.
 */
public interface DownloadHandler {
    /** True when the book is the user's and not all of its files are on the device. */
    boolean canDownload(BookWrapper book);

    /** Queues the book's audio for download. */
    void enqueue(BookWrapper book);

    /**
     * Queues one file of the book (fileType: a BookFile type, 8 an audio chapter) from url to
     * filePath, and returns its record's id.
     */
    int enqueue(BookWrapper book, String url, int fileType, String key, boolean isSubscription, String filePath)
            throws StorageNotFoundException;

    /** The book's audio is waiting in the queue. */
    boolean hasAudioDownload(BookWrapper book);

    /** Takes the book out of the download queue. */
    void removeDownload(BookWrapper book);

    /** The record, or null when none. */
    DownloadInfo getDownloadInfo(int downloadId);

    /**
     * pauseDownload, resumeDownload and removeDownloadById take the record id that the single-file
     * enqueue returned.
     */
    void pauseDownload(int downloadId);

    void resumeDownload(int downloadId);

    void removeDownloadById(int downloadId);

    /** The book's failed records are forgotten (a paused one stays paused), so that a start begins them anew. */
    void resetDownloadState(int bookId);

    /** Drops the book's sample downloads. */
    void removeFromSampleQueue(int bookId);

    /** The book has a text file download (running, waiting, stopped or done). */
    boolean hasTextDownload(BookWrapper book);

    /** Audio files of the book are on the device or on their way. */
    boolean hasAudioDownloads(BookWrapper book);

    /** The book's full text is on the device. */
    boolean isBookDownloaded(BookWrapper book);

    boolean isAudioBookDownloaded(BookWrapper book);

    boolean isAudioDownloadRunning(BookWrapper book);

    void pauseAudioDownload(BookWrapper book);

    AudioDownloadState getAudioDownloadState(BookWrapper book);

    /**
     * How far the user got in the book, 0 to 100 (0 before it was opened), by holder: the book, or the
     * player's copy of it, which knows where the playback is.
     */
    int getProgressPercent(BookWrapper book, BookWrapper holder);

    /** Deletes the files the book's downloads wrote, and their records. */
    void deleteDownloadedFiles(int bookId);

    /** Listeners hear of the records' changes on the main thread. */
    void addListener(DownloadInfoListener listener);

    void removeListener(DownloadInfoListener listener);

    DownloadTransaction getDownloadTransaction();

    /**
     * Each static getter casts to DownloadInfo, so a BaseDownloadInfo of another subtype throws
     * ClassCastException; bookId, status and fileType come back boxed as Integer.
     */
    static Integer getBookId(BaseDownloadInfo info) {
        return ((DownloadInfo) info).bookId;
    }

    static Integer getStatus(BaseDownloadInfo info) {
        return ((DownloadInfo) info).status;
    }

    static Integer getFileType(BaseDownloadInfo info) {
        return ((DownloadInfo) info).fileType;
    }

    /**
     * Delegates to DownloadInfo.progress, so a record whose size is still unknown reads as 0.
     */
    static int getProgress(BaseDownloadInfo info) {
        return ((DownloadInfo) info).progress();
    }
}
