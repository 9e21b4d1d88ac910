/*
 * A Runnable that, whenever it runs, hides the download overlay through the shared presenter
 * instance.
 */
package unnamed;

/** The download under the overlay (id 3) was paused or stopped: the overlay goes, so the user sees the book again. */
public final class ShowRunnable implements Runnable {
    public final int id;

    public ShowRunnable(int id) {
        this.id = id;
    }

    @Override
    public void run() {
        DownloadOverlayPresenter.INSTANCE.hideOverlay();
    }
}
