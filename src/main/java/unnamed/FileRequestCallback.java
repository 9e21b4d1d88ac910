/*
 * Receives the outcome of the reader's file request. Success needs no work here, and a failure
 * becomes a long toast over the reader.
 */
package unnamed;

import android.widget.Toast;

import ir.zennetro.mybook.reader.epub.EpubReaderActivity;

/**
 * The answer to the reader's request for its book's file (6: asked on the first page of a subscriber's book). The
 * repository keeps the file it gets; a refusal is shown to the reader.
 */
public final class FileRequestCallback extends ResponseCallback {
    private final EpubReaderActivity activity;
    private final int id;

    public FileRequestCallback(EpubReaderActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onSuccess(Object response) {
    }

    @Override
    public void onError(String message) {
        // A null or empty message shows nothing, and a finishing activity is skipped so no toast
        // appears while the reader closes.
        if (message != null && !message.isEmpty() && !activity.isFinishing()) {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }
}
