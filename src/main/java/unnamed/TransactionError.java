/*
 * Holds the caller's Realm until the transaction reports its failure. The id only labels the log
 * line, and the Realm is closed before anything is logged.
 */
package unnamed;

import android.util.Log;

import io.realm.Realm;

/** Ends a library write that failed (id 8: a book's shelves): closes the caller's Realm and logs why. */
public final class TransactionError implements Realm.Transaction.OnError {
    private final Realm realm;
    private final int id;

    public TransactionError(Realm realm, int id) {
        this.realm = realm;
        this.id = id;
    }

    @Override
    public void onError(Throwable error) {
        realm.close();
        Log.e("LibraryTransaction", "library write " + id + " failed", error);
    }
}
