/*
 * One object serves as both the success listener and the error listener of an asynchronous
 * transaction, so the two outcomes share the same ending.
 */
package unnamed;

import io.realm.Realm;
import kotlin.jvm.functions.Function0;

/** Ends an asynchronous library write either way: closes the caller's Realm, then runs the follow-up. */
public final class RealmTransactionCallback implements Realm.Transaction.OnSuccess, Realm.Transaction.OnError {
    private final Realm realm;
    private final Function0<?> then;

    public RealmTransactionCallback(Realm realm, Function0<?> then) {
        this.realm = realm;
        this.then = then;
    }

    @Override
    public void onSuccess() {
        // The Realm is closed before the follow-up runs, so the follow-up must not use this Realm
        // instance.
        realm.close();
        then.invoke();
    }

    @Override
    public void onError(Throwable error) {
        // The error is not passed on, so the follow-up runs exactly as it does after a success.
        realm.close();
        then.invoke();
    }
}
