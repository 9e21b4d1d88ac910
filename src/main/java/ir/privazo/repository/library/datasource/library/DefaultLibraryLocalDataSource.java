package ir.privazo.repository.library.datasource.library;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.realm.Realm;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.dbprovider.DefaultRealmDB;

/**
 * The library's books as the device keeps them. Readers of realmDb lock this object around the
 * read, as its own methods do.
 */
@Singleton
public class DefaultLibraryLocalDataSource {
    public final DefaultRealmDB realmDb;

    @Inject
    public DefaultLibraryLocalDataSource(DefaultRealmDB realmDb) {
        this.realmDb = realmDb;
    }

    /**
     * A page of the visible books the user owns or borrowed, in the order of the sort: 1 last bought,
     * 2 last read, 3 by title, 4 by the part read, 5 last bought or read.
     */
    public synchronized List<BookWrapper> getBooks(int offset, int count, int sortId) {
        List<BookWrapper> books;
        try (Realm realm = realmDb.getRealm()) {
            books = realm.copyFromRealm(realm.where(BookWrapper.class).notEqualTo("ownershipState", 0)
                    .equalTo("isVisible", Boolean.TRUE).findAll());
        }
        Comparator<BookWrapper> order;
        switch (sortId) {
            case 1:
                order = Comparator.comparingLong(BookWrapper::getPurchaseDate).reversed();
                break;
            case 2:
                order = Comparator.comparingLong(BookWrapper::getLastOpenedDate).reversed();
                break;
            case 3:
                order = Comparator.comparing(book -> book.getTitle() == null ? "" : book.getTitle());
                break;
            case 4:
                order = Comparator.comparingDouble(BookWrapper::getReadPortion).reversed();
                break;
            default:
                order = Comparator.comparingLong((BookWrapper book) -> Math.max(book.getPurchaseDate(), book.getLastOpenedDate())).reversed();
                break;
        }
        books.sort(order);
        int from = Math.min(offset, books.size());
        return new ArrayList<>(books.subList(from, Math.min(from + count, books.size())));
    }

    /**
     * Stores the books the server sent, each keeping what the device knew of it, and forgets the ones
     * it removed from the library.
     */
    public synchronized void saveBooks(List<BookWrapper> books, List<Integer> removedBookIds) {
        try (Realm realm = realmDb.getRealm()) {
            realm.executeTransaction(r -> {
                if (books != null) {
                    for (BookWrapper book : books) {
                        BookWrapper kept = r.where(BookWrapper.class).equalTo("id", book.getId()).findFirst();
                        if (kept != null) {
                            book.keepDeviceState(kept);
                        }
                    }
                    r.insertOrUpdate(books);
                }
                if (removedBookIds != null && !removedBookIds.isEmpty()) {
                    r.where(BookWrapper.class).in("id", removedBookIds.toArray(new Integer[0])).findAll().deleteAllFromRealm();
                }
            });
        }
    }
}
