package ir.zennetro.mybook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import ir.privazo.player.service.AudioPlayerService;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.quadebex.android.TestSupport;
import ir.quadebex.backend.BackendServer;
import unnamed.ResponseCallback;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What version 10's tests and its start command share: the stand-in backend (its clients pointed at
 * it by TestSupport) with the Rx work run in line, the player service the main screen binds, and the
 * seed's demo user logged in through the app's repository.
 */
final class V10Start {

    private V10Start() {
    }

    /** Starts the backend and makes the app's Rx work run on the calling thread. */
    static BackendServer startBackend() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        return TestSupport.startBackend();
    }

    static void stop(BackendServer server) {
        TestSupport.stopBackend(server);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        PushTestSupport.reset();
    }

    /**
     * What the system does when the main screen binds the player: the service is created and the
     * binder its onBind answers is handed to the connection (Robolectric hands none unless told).
     */
    static void providePlayerService() {
        Application app = RuntimeEnvironment.getApplication();
        AudioPlayerService service = Robolectric.buildService(AudioPlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioPlayerService.class),
                service.onBind(new Intent(app, AudioPlayerService.class)));
    }

    /** Logs the seed's demo user in with the password, as the log-in screen does; fails if refused. */
    static void logIn(PrivazoAppRepository repository) {
        String[] failure = {"no answer"};
        repository.api.loginWithPassword(TestSupport.DEMO_EMAIL, TestSupport.DEMO_PASSWORD, new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                failure[0] = null;
            }

            @Override
            public void onError(String message) {
                failure[0] = message;
            }
        });
        if (failure[0] != null) {
            throw new AssertionError("log-in failed: " + failure[0]);
        }
    }
}
