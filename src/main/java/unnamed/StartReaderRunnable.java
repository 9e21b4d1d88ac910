/*
 * Captures an activity, file type, path and book id, so that opening the reader can be postponed
 * and run later as a Runnable.
 */
package unnamed;

import ir.zennetro.mybook.MainActivity;

/**
 * Opens a book's reader (EPUB or PDF) once the player question is settled.
 */
public final class StartReaderRunnable implements Runnable {
    public final MainActivity activity;
    public final BookFileType type;
    public final String path;
    public final int bookId;

    public StartReaderRunnable(MainActivity activity, BookFileType type, String path, int bookId) {
        this.activity = activity;
        this.type = type;
        this.path = path;
        this.bookId = bookId;
    }

    @Override
    public void run() {
        // Delegates to the activity's static starter with the captured values; nothing is read
        // again at run time.
        MainActivity.startReaderForType(activity, type, path, bookId);
    }
}
