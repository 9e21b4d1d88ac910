/*
 * The contract between the downloader service and one book's notification: init once, then any
 * number of progress updates, then remove.
 */
package notification;

import android.app.NotificationManager;

import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.services.DownloaderService;

/**
 * The notification of one book's download: it shows the book and how much of it has been
 * downloaded, and keeps the downloader service in the foreground while it shows.
 */
public interface DownloadingNotification {

    /**
     * Call this first: in BookDownloadNotification the other two methods do nothing until it has
     * run.
     */
    void init(DownloaderService service, NotificationManager notificationManager, AudioBook audioBook);

    /**
     * Shows the downloaded share of the book, in percent (1..100).
     */
    void updateProgress(int percent);

    /**
     * Takes the notification away; later progress updates are ignored.
     */
    void remove();
}
