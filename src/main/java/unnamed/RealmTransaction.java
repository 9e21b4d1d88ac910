/*
 * A Realm.Transaction whose execute body is chosen by the integer type, so one class serves two
 * different writes. Each constructor fills only the fields its own write needs: the book and
 * shelves for type 3, the callback for type 2. All other fields are left null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmResults;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.dataprovider.data.LibraryUserCategory;
import ir.privazo.repository.library.datasource.library.DefaultLibraryLocalDataSource;
import kotlin.jvm.functions.Function1;

/**
 * The library's writes to its store, picked by type: 2 removes the sample books, handing them to the
 * callback first; 3 puts the book on the shelves given (and on no other).
 */
public final class RealmTransaction implements Realm.Transaction {
    private final int type;
    private final BookWrapper book;
    private final List<LibraryUserCategory> shelves;
    private final Function1<? super List<BookWrapper>, ?> onSamplesRemoved;

    public RealmTransaction(DefaultLibraryLocalDataSource dataSource, BookWrapper book, int type, List<LibraryUserCategory> shelves) {
        this.type = type;
        this.book = book;
        this.shelves = shelves;
        this.onSamplesRemoved = null;
    }

    public RealmTransaction(int type, Function1<? super List<BookWrapper>, ?> onSamplesRemoved, DefaultLibraryLocalDataSource dataSource) {
        this.type = type;
        this.book = null;
        this.shelves = null;
        this.onSamplesRemoved = onSamplesRemoved;
    }

    @Override
    public void execute(Realm realm) {
        // Any type other than 2 or 3 throws, and Realm cancels a transaction whose execute body
        // throws.
        switch (type) {
            case 2: {
                RealmResults<BookWrapper> samples = realm.where(BookWrapper.class).equalTo("sample", Boolean.TRUE).findAll();
                // copyFromRealm makes detached copies before the delete. The callback therefore
                // gets books it can still read after the managed rows are gone; the managed
                // results themselves would become invalid.
                onSamplesRemoved.invoke(realm.copyFromRealm(samples));
                samples.deleteAllFromRealm();
                break;
            }
            case 3: {
                // Looks the book up again by id inside this transaction, so the write changes the
                // stored managed object rather than the caller's instance. A book that is not
                // stored is left alone.
                BookWrapper stored = realm.where(BookWrapper.class).equalTo("id", book.getId()).findFirst();
                if (stored != null) {
                    // A new list replaces the categories entirely, so shelves missing from the
                    // argument are dropped. An empty list takes the book off every shelf.
                    stored.setCategories(new ArrayList<>(shelves));
                    realm.insertOrUpdate(stored);
                }
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown library transaction " + type);
        }
    }
}
