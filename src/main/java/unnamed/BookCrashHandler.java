/*
 * Holds the handler that was installed before it and passes the same thread and error on to it
 * once the cleanup has run. If there was no previous handler, the error goes no further than this
 * class.
 */
package unnamed;

import java.io.File;

import ir.zennetro.mybook.reader.epub.EpubReaderActivity;

/**
 * Installed while a book is open: a crash drops the book's ".cached" layout data, which a later open rebuilds,
 * before the crash goes on to the handler that was there before.
 */
public final class BookCrashHandler implements Thread.UncaughtExceptionHandler {
    private final EpubReaderActivity activity;
    private final String storagePath;
    private final Thread.UncaughtExceptionHandler previous;

    public BookCrashHandler(EpubReaderActivity activity, String storagePath, Thread.UncaughtExceptionHandler previous) {
        this.activity = activity;
        this.storagePath = storagePath;
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        // Any exception from checking or deleting the file is swallowed, so the forwarding below
        // always runs.
        try {
            // The layout data sits next to the book file: for storagePath "/x/book.epub" the file
            // is "/x/book.epub.cached".
            File cached = new File(storagePath + ".cached");
            if (cached.exists()) cached.delete();
        } catch (Exception ignored) {
            // The crash itself is what must be reported.
        }
        if (previous != null) previous.uncaughtException(thread, error);
    }
}
