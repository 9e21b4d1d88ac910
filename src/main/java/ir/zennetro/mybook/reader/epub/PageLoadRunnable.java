/*
 * A task the reader posts to open its book file through its controller.
 */
package ir.zennetro.mybook.reader.epub;

/**
 * Opens the reader's book once the page views are laid out. After a configuration change the new controller
 * opens it again and the reader returns to the page it showed.
 */
public class PageLoadRunnable implements Runnable {
    private final EpubReaderActivity activity;
    private final boolean orientationChanged;

    public PageLoadRunnable(EpubReaderActivity activity, boolean orientationChanged) {
        this.activity = activity;
        this.orientationChanged = orientationChanged;
    }

    @Override
    public void run() {
        // The task may run after the activity has finished or been destroyed. Opening the book
        // then would load into a dead screen, so the task stops.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        // Opens the book from its file's storage path.
        EpubReaderActivity.getEpubController(activity).open(EpubReaderActivity.getBookFile(activity).getStoragePath());
    }
}
