/*
 * Reacts to the answer of an order on behalf of MainActivity. Both outcomes first stop the
 * activity's progress indicator. Success then opens the book's table of contents and passes
 * shouldLaunchPlayer through, while failure shows the given message in a failure toast. isPreview
 * plays no part in either path.
 */
package unnamed;

import ir.privazo.dataprovider.data.BookWrapper;
import ir.zennetro.mybook.MainActivity;

/**
 * The answer to ordering a book's audio (the full book, or its preview): once ordered, the book's
 * table of contents opens.
 */
public final class OrderBookCallback implements ResultCallback {
    public final MainActivity activity;
    public final boolean isPreview;
    public final BookWrapper book;
    public final boolean shouldLaunchPlayer;

    public OrderBookCallback(MainActivity activity, boolean isPreview, BookWrapper book, boolean shouldLaunchPlayer) {
        this.activity = activity;
        this.isPreview = isPreview;
        this.book = book;
        this.shouldLaunchPlayer = shouldLaunchPlayer;
    }

    @Override
    public void onSuccess(String message) {
        activity.stopProgress();
        MainActivity.displayBookTOC(activity, book, shouldLaunchPlayer);
    }

    @Override
    public void onError(String message) {
        activity.stopProgress();
        Toaster.INSTANCE.showFailure(activity, message);
    }
}
