/*
 * Holds the caller's Realm until the transaction succeeds, then closes it. The id and data source
 * passed to the constructor are not kept.
 */
package unnamed;

import io.realm.Realm;
import ir.privazo.repository.library.datasource.library.DefaultLibraryLocalDataSource;

/** Ends a library write that went through (id 26: a book's shelves): closes the caller's Realm. */
public final class TransactionSuccess implements Realm.Transaction.OnSuccess {
    private final Realm realm;

    public TransactionSuccess(int id, Realm realm, DefaultLibraryLocalDataSource dataSource) {
        this.realm = realm;
    }

    @Override
    public void onSuccess() {
        realm.close();
    }
}
