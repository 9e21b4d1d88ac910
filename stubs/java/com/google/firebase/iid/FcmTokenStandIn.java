// Stand-in for Google's FCM token service (the instance-ID library and Google's servers behind it),
// which can't be reached here. FirebaseMessaging asks the FirebaseInstanceIdInternal component for
// its token when one is installed; this registrar, named under ComponentDiscoveryService in the
// manifest, installs one that makes a random token on the first request and keeps it in the app's
// private preferences until it is deleted. No push ever reaches the app through it.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FcmTokenStandIn implements ComponentRegistrar {

    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(FirebaseInstanceIdInternal.class)
                .add(Dependency.required(Context.class))
                .factory(container -> new Tokens(container.get(Context.class)))
                .build());
    }

    static final class Tokens implements FirebaseInstanceIdInternal {
        private static final String TOKEN = "token";
        private static final String ID = "id";

        private final SharedPreferences store;
        private final List<NewTokenListener> listeners = new CopyOnWriteArrayList<>();

        Tokens(Context context) {
            store = context.getSharedPreferences("fcm_token_stand_in", Context.MODE_PRIVATE);
        }

        @Override
        public synchronized String getId() {
            if (!store.contains(ID)) {
                store.edit().putString(ID, UUID.randomUUID().toString()).apply();
            }
            return store.getString(ID, null);
        }

        @Override
        public String getToken() {
            return store.getString(TOKEN, null);
        }

        @Override
        public Task<String> getTokenTask() {
            String token;
            synchronized (this) {
                token = getToken();
                if (token != null) {
                    return Tasks.forResult(token);
                }
                // The token is made locally from the stored id and a dashless random UUID, so no
                // server has issued or knows it.
                token = getId() + ":" + UUID.randomUUID().toString().replace("-", "");
                store.edit().putString(TOKEN, token).apply();
            }
            for (NewTokenListener listener : listeners) {
                listener.onNewToken(token);
            }
            return Tasks.forResult(token);
        }

        @Override
        public void deleteToken(String senderId, String scope) {
            // Both arguments are ignored: the one stored token is dropped locally, with no server
            // call and no listener notified, and the next getTokenTask makes a new one.
            store.edit().remove(TOKEN).apply();
        }

        @Override
        public void addNewTokenListener(NewTokenListener listener) {
            listeners.add(listener);
        }
    }
}
