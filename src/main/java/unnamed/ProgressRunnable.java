/*
 * Carries a book view, a percentage and a kind to a later run, which shows the progress on that
 * view. It passes true only for kind 0, so any other kind is treated like 1.
 */
package unnamed;

/** Posted download progress of a library book view: kind 0 its audio files, 1 its text, in percent. */
public final class ProgressRunnable implements Runnable {
    private final LibraryBookItemView view;
    private final int percent;
    private final int kind;

    public ProgressRunnable(LibraryBookItemView view, int percent, int kind) {
        this.view = view;
        this.percent = percent;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.showDownloadProgress(percent, kind == 0);
    }
}
