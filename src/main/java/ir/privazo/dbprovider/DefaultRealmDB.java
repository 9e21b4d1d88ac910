/*
 * Hilt singleton around Realm. Realm.init runs once, at construction, before getRealm can be
 * called on this object. Every getRealm call opens the default configuration.
 */
package ir.privazo.dbprovider;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.hilt.android.qualifiers.ApplicationContext;
import io.realm.Realm;

/** Opens the app's Realm store; each getRealm is a new instance the caller closes. */
@Singleton
public class DefaultRealmDB {

    @Inject
    public DefaultRealmDB(@ApplicationContext Context context) {
        Realm.init(context);
    }

    public Realm getRealm() {
        return Realm.getDefaultInstance();
    }
}
