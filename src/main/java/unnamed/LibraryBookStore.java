/*
 * Applies local edits to stored books inside a Realm transaction, then posts a book update and a
 * library refresh on the event bus. Both methods lock the repository's DbRepository, open a Realm
 * and close it in finally, so a failing transaction still releases it.
 */
package unnamed;

import io.realm.Realm;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.repository.model.db.DbRepository;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import kotlin.jvm.functions.Function1;

/**
 * Writes a change the server accepted for a library book into the books the device keeps, then
 * tells the library lists to reload.
 */
public final class LibraryBookStore {
    private LibraryBookStore() {
    }

    /** Changes the kept book (nothing when the device does not keep it). */
    public static void update(PrivazoAppRepository repository, EventFlowBus bus, int bookId, Function1<BookWrapper, ?> change) {
        DbRepository db = repository.dbRepository;
        synchronized (db) {
            Realm realm = db.realmDb.getRealm();
            try {
                realm.executeTransaction(r -> {
                    BookWrapper book = DbRepository.findBook(r, bookId);
                    // A missing book is skipped without error, yet both events below are still
                    // posted.
                    if (book != null) {
                        change.invoke(book);
                        r.insertOrUpdate(book);
                    }
                });
            } finally {
                realm.close();
            }
        }
        // Events go out after the lock is released; if the transaction threw, they are never
        // posted.
        bus.post(new BookUpdatedEvent(bookId));
        bus.post(new LibraryRefreshEvent());
    }

    /** Forgets the kept book. */
    public static void remove(PrivazoAppRepository repository, EventFlowBus bus, int bookId) {
        DbRepository db = repository.dbRepository;
        synchronized (db) {
            Realm realm = db.realmDb.getRealm();
            try {
                // Deletes every row with that id, so duplicates all go and finding none changes
                // nothing.
                realm.executeTransaction(r -> r.where(BookWrapper.class).equalTo("id", bookId).findAll().deleteAllFromRealm());
            } finally {
                realm.close();
            }
        }
        bus.post(new BookUpdatedEvent(bookId));
        bus.post(new LibraryRefreshEvent());
    }
}
