/*
 * Helpers the tests share. startBackend starts a BackendServer with port 0, seeds it from a JSON
 * file and publishes its address in the system property ApiInterceptor reads; stopBackend undoes
 * both. admin and adminGet call the server's endpoints over plain HTTP. freshDatabase and logIn
 * prepare app state, and Answer captures what a Single-based interactor emitted. The backend must
 * be started before any client that reads the property sends a request.
 */
package ir.quadebex.android;

import ir.quadebex.android.db.AppDatabase;
import ir.quadebex.backend.BackendServer;

import c8.AuthentificationInteractor;

import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.quadebex.android.injection.provider.AuthentificationProvider;
import ir.quadebex.android.injection.provider.RetrofitServiceIdentityProvider;
import ir.quadebex.android.injection.provider.SharedPreferenceProvider;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;

import network.ApiInterceptor;

/**
 * What the tests share: the stand-in backend seeded from stubs/backend/seed.json with the app's
 * clients pointed at it, an empty database, and an observer that keeps what an interactor answered.
 */
public final class TestSupport {

    /**
     * logIn sends these credentials; the log-in succeeds only if the seeded backend accepts them.
     */
    public static final String DEMO_EMAIL = "demo@audiobook.example";
    public static final String DEMO_PASSWORD = "demo1234";

    private TestSupport() {
    }

    public static BackendServer startBackend() throws Exception {
        BackendServer server = BackendServer.start(0);
        // The seed path is relative, so tests must run with the project directory as the working
        // directory.
        server.seed(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8));
        // A system property is global to the JVM, so two backends started at once would overwrite
        // each other's address.
        System.setProperty(ApiInterceptor.SERVER_PROPERTY, server.baseUrl());
        return server;
    }

    /**
     * Lets the messages shown time out (KeyClass.TOAST_LENGTH_LONG). A test ends with this: the
     * snackbars' manager outlives the test, and a message shown while an earlier one is still up
     * waits behind it held only weakly, so that a garbage collection in between loses it.
     */
    public static void letMessagesTimeOut() {
        // Advances Robolectric's main looper by five seconds, running every message scheduled
        // within that span, including the snackbar timeouts.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    public static void stopBackend(BackendServer server) {
        // The property is cleared first, so no later client is pointed at the stopped server's
        // address.
        System.clearProperty(ApiInterceptor.SERVER_PROPERTY);
        server.stop();
    }

    public static void admin(BackendServer server, String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Any 2xx passes: 204 / 100 is 2, while 409 / 100 is 4, which throws with the path and the
        // code.
        if (connection.getResponseCode() / 100 != 2) {
            throw new IllegalStateException(path + " answered " + connection.getResponseCode());
        }
    }

    /** GET of an admin endpoint (e.g. "_admin/otp?phone=…"): the body it answered, or null on a 404. */
    public static String adminGet(BackendServer server, String pathAndQuery) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + pathAndQuery).openConnection();
        // getResponseCode sends the GET; HttpURLConnection keeps the code, so the later calls make
        // no new request.
        if (connection.getResponseCode() == 404) {
            return null;
        }
        if (connection.getResponseCode() / 100 != 2) {
            throw new IllegalStateException(pathAndQuery + " answered " + connection.getResponseCode());
        }
        try (java.io.InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The database every test sees: the program's in-memory test instance (main-thread queries
     * allowed, so interactors can run on Schedulers.trampoline()), emptied.
     */
    public static AppDatabase freshDatabase() {
        AppDatabase database = AppDatabase.getTestInstance(RuntimeEnvironment.getApplication());
        // Runs on every call, so each test starts with no rows, whatever earlier tests stored.
        database.clearAllTables();
        return database;
    }

    /** Signs the demo user in with the password grant, as the log-in screen does. */
    public static void logIn(SharedPreferenceProvider preferences) {
        HashMap<String, String> form = new HashMap<>();
        form.put("grant_type", "password");
        form.put("username", DEMO_EMAIL);
        form.put("password", DEMO_PASSWORD);
        // With trampoline schedulers the interactor works on the calling thread, so answer is
        // filled by the time execute returns and can be checked at once.
        Answer<Boolean> answer = new Answer<>();
        new AuthentificationInteractor(Schedulers.trampoline(), Schedulers.trampoline(),
                new AuthentificationProvider(new RetrofitServiceIdentityProvider(preferences), preferences))
                .execute(form, answer);
        // A null value, left by an error or by no answer at all, also counts as failure; the
        // recorded error becomes the cause.
        if (!Boolean.TRUE.equals(answer.value)) {
            throw new AssertionError("log-in failed", answer.error);
        }
    }

    /**
     * Records the single outcome of a Single: value on success or error on failure, with the other
     * left null; the fields are public so tests read them directly.
     */
    public static class Answer<T> extends DisposableSingleObserver<T> {
        public T value;
        public Throwable error;

        @Override
        public void onSuccess(T t) {
            value = t;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
        }
    }
}
