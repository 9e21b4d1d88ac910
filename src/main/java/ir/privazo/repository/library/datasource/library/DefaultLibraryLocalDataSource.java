/*
 * Reads and writes the library's books in the Realm that realmDb opens, each method holding this
 * object's lock and closing its own Realm on return. getBooks copies rows out before the Realm
 * closes, then filters, sorts and pages the detached copies. saveBooks merges the incoming books
 * with the stored ones in one transaction.
 */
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
     * A page of the visible books the user owns or borrowed that list a file of the type (5, an audio
     * file), the last bought or read first.
     */
    public synchronized List<BookWrapper> getBooks(int offset, int count, int fileType) {
        List<BookWrapper> books = new ArrayList<>();
        try (Realm realm = realmDb.getRealm()) {
            for (BookWrapper book : realm.copyFromRealm(realm.where(BookWrapper.class).notEqualTo("ownershipState", 0)
                    .equalTo("isVisible", Boolean.TRUE).findAll())) {
                // The file type sits in each book's list of files, so it is matched here on the
                // copies rather than in the query.
                if (book.getFileRefs() != null && book.getFileRefs().stream().anyMatch(file -> file.getType() == fileType)) {
                    books.add(book);
                }
            }
        }
        // Example: a book bought at 100 and opened at 500 sorts by 500, ahead of one bought at 300
        // and opened at 200.
        books.sort(Comparator.comparingLong((BookWrapper book) -> Math.max(book.getPurchaseDate(), book.getLastOpenedDate())).reversed());
        // Clamping keeps subList in range: with 5 matches, offset 4 and count 3 give one book and
        // offset 10 an empty list; the copy detaches the page from the sorted list.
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
                            // Must run before insertOrUpdate, which overwrites the stored row with
                            // the incoming values.
                            book.keepDeviceState(kept);
                        }
                    }
                    r.insertOrUpdate(books);
                }
                // Removal runs after the upserts, so a book that is both sent and removed ends up
                // deleted.
                if (removedBookIds != null && !removedBookIds.isEmpty()) {
                    r.where(BookWrapper.class).in("id", removedBookIds.toArray(new Integer[0])).findAll().deleteAllFromRealm();
                }
            });
        }
    }
}
