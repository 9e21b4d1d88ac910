/*
 * Static helpers shared by the sign-in presenters. tokenRequest builds the base form of a token
 * request to the identity server. watchNetworkReturn turns a connectivity stream into one callback
 * per recovery. refreshSettingsThen runs the settings fetch and then a continuation. The class
 * keeps no state of its own; each watcher keeps its lost flag inside its own subscriber.
 */
package m8;

import android.net.NetworkInfo;

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;

import java.util.HashMap;

import a8.ControlStateInternetConnectionInteractor;
import i8.GetAppSettingsFromServerAndSaveInteractor;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.subscribers.ResourceSubscriber;
import ir.quadebex.android.model.pojo.settings.AppSettings;
import ir.quadebex.android.util.KeyClass;

/**
 * What the presenters of the registration screens do alike.
 */
final class Registration {

    private Registration() {
    }

    /**
     * A token request to the identity server with the grant, for the app's client and scope; the
     * caller adds what the grant takes.
     */
    static HashMap<String, String> tokenRequest(String grantType) {
        // A new map on every call, so callers can add fields without touching one another's
        // requests. client_id, client_secret and scope all come from KeyClass.
        HashMap<String, String> authData = new HashMap<>();
        authData.put("grant_type", grantType);
        authData.put("client_id", KeyClass.CLIENT_ID);
        authData.put("client_secret", KeyClass.CLIENT_SECRET);
        authData.put("scope", KeyClass.scope);
        return authData;
    }

    /**
     * Runs onReturn each time the network comes back after it was lost.
     */
    static void watchNetworkReturn(ControlStateInternetConnectionInteractor interactor, Runnable onReturn) {
        // Each call creates its own subscriber, so every presenter's watcher tracks loss on its
        // own.
        interactor.execute(null, new ResourceSubscriber<Connectivity>() {
            // Starts false, so a CONNECTED state seen on subscribing does not fire onReturn. For
            // example, the states DISCONNECTED, CONNECTED, CONNECTED fire it once.
            private boolean lost;

            @Override
            public void onNext(Connectivity connectivity) {
                // Any state other than CONNECTED counts as lost, including CONNECTING.
                if (connectivity.state() != NetworkInfo.State.CONNECTED) {
                    lost = true;
                } else if (lost) {
                    lost = false;
                    onReturn.run();
                }
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * After a sign-in the app settings are fetched again for the new user; then runs once they
     * arrive or fail to, for the sign-in stands either way.
     */
    static void refreshSettingsThen(GetAppSettingsFromServerAndSaveInteractor interactor, Runnable then) {
        interactor.execute(null, new DisposableSingleObserver<AppSettings>() {
            @Override
            public void onSuccess(AppSettings appSettings) {
                then.run();
            }

            @Override
            public void onError(Throwable e) {
                // The error itself is dropped, so the continuation cannot tell which branch ran.
                then.run();
            }
        });
    }
}
