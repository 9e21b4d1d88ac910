/*
 * Adapts the event bus's one-argument callback to the reader activity. Every event it receives is
 * cast to PageChangedEvent and handed to the activity's page-change handler through a static
 * accessor.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ir.zennetro.mybook.reader.epub.EpubReaderActivity;

/** Passes the events the reader observes on the event flow bus to it (3: a book's pages changed). */
public final class ReaderEventHandler implements Function1<Object, Unit> {
    private final EpubReaderActivity activity;
    private final int id;

    public ReaderEventHandler(EpubReaderActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public Unit invoke(Object event) {
        // The cast throws ClassCastException for any other event type, so this handler must be
        // registered only for page-changed events.
        EpubReaderActivity.accessOnPageChanged(activity, (PageChangedEvent) event);
        return Unit.INSTANCE;
    }
}
