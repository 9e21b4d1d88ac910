/*
 * Kotlin function object for a library book view's event streams; each call posts a ReaderTask to
 * the view rather than redrawing, so the redraw runs later on the UI thread. id picks task mode 0
 * or 1.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A library book view's handlers, by id: 0 the playing book changed and 2 a book, download, sample
 * or subscription event arrived (both redraw the download and subscription state, the events only
 * for this book or for every book); 1 the playing book's progress changed; 3 the last opened book
 * changed (the progress row is redrawn).
 */
public final class ViewEventHandler implements Function1<Object, Unit> {
    private final LibraryBookItemView view;
    private final int id;

    public ViewEventHandler(LibraryBookItemView view, int id) {
        this.view = view;
        this.id = id;
    }

    @Override
    public Unit invoke(Object value) {
        // A view not bound to a book ignores every event.
        if (view.book == null) {
            return Unit.INSTANCE;
        }
        switch (id) {
            case 0:
                view.post(new ReaderTask(view, 0));
                break;
            case 2:
                // An event of an unknown type gives -1 and redraws every bound view; a typed event
                // redraws only the view showing that book, e.g. a DownloadEvent for book 7 reaches
                // only the view whose book id is 7.
                int bookId = eventBookId(value);
                if (bookId == -1 || bookId == view.book.getId()) {
                    view.post(new ReaderTask(view, 0));
                }
                break;
            // Ids 1, 3 and any other value all post mode 1.
            default:
                view.post(new ReaderTask(view, 1));
                break;
        }
        return Unit.INSTANCE;
    }

    private static int eventBookId(Object event) {
        if (event instanceof BookEvent) return ((BookEvent) event).bookId;
        if (event instanceof DownloadEvent) return ((DownloadEvent) event).bookId;
        if (event instanceof SampleEvent) return ((SampleEvent) event).bookId;
        if (event instanceof SubscriptionEvent) return ((SubscriptionEvent) event).bookId;
        return -1;
    }
}
