/*
 * Runs the interactors that reach the backend, with their providers built by hand and trampoline
 * schedulers, so each execute finishes before the next line. One SharedPreferenceProvider is
 * shared by the Retrofit, identity and cache providers, so a token stored by logging in or
 * refreshing is the one later requests use. Each test gets a started backend and a fresh database.
 * The test registers on the default EventBus to record ExitFromAppEvent. Results arrive in a
 * TestSupport.Answer, whose value and error fields the assertions read.
 */
package ir.quadebex.android.injection.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import c8.LogoutInteractor;
import f8.GetBooksFromServerAndSaveInteractor;
import i8.GetAppSettingsFromServerAndSaveInteractor;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import ir.quadebex.android.TestSupport;
import ir.quadebex.android.TestSupport.Answer;
import ir.quadebex.android.db.AppDatabase;
import ir.quadebex.android.event.system.ExitFromAppEvent;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.pojo.settings.AppSettings;
import ir.quadebex.backend.BackendServer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The jobs that reach the server, run through the interactors and providers as the Dagger graph
 * builds them, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    /**
     * Trampoline runs work on the calling thread; the same instance serves as both schedulers an
     * interactor takes.
     */
    private final Scheduler now = Schedulers.trampoline();
    /**
     * Filled by onEvent with each ExitFromAppEvent posted during the test; it stays empty unless a
     * refresh is refused.
     */
    private final List<Object> events = new ArrayList<>();
    private BackendServer server;
    private AppDatabase database;
    private SharedPreferenceProvider preferences;
    private RetrofitServiceProvider retrofit;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startBackend();
        database = TestSupport.freshDatabase();
        preferences = new SharedPreferenceProvider();
        retrofit = new RetrofitServiceProvider(preferences);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps events from later tests out of this instance's list.
        EventBus.getDefault().unregister(this);
        TestSupport.stopBackend(server);
    }

    @Subscribe
    public void onEvent(ExitFromAppEvent event) {
        events.add(event);
    }

    private AuthentificationProvider authentification() {
        // Built on the shared preferences, so logging out clears the very token the other
        // providers send.
        return new AuthentificationProvider(new RetrofitServiceIdentityProvider(preferences), preferences);
    }

    @Test
    public void settingsAreFetchedFromTheServerAndSaved() {
        // The settings are stored against the signed-in user, which is why the saved userId is
        // compared with the active user in the database.
        TestSupport.logIn(preferences);
        Answer<AppSettings> answer = new Answer<>();
        new GetAppSettingsFromServerAndSaveInteractor(now, now, new AppSettingsProvider(retrofit, preferences),
                new AppSettingsCacheProvider()).execute(null, answer);
        assertNull(answer.error);
        AppSettings saved = new AppSettingsCacheProvider().getAppSettings().blockingGet();
        assertEquals(answer.value.getMinVersionCode(), saved.getMinVersionCode());
        assertEquals(database.usersDao().getActiveUser().getUserId(), saved.getUserId());
    }

    @Test
    public void anExpiredTokenIsRefreshedAndARefusedRefreshLogsOut() throws Exception {
        // A negative lifetime makes the login issue a token that is already expired. The lifetime
        // is then restored, so the refreshed token is valid.
        server.setAccessTokenLifetime(-60);
        TestSupport.logIn(preferences);
        String expired = preferences.getToken();
        server.setAccessTokenLifetime(3600);
        LibraryProvider library = new LibraryProvider(retrofit, preferences);
        // The library call still returns both books, and the stored token differs from the expired
        // one. This shows the refresh happened inside the request, with no exit event posted.
        assertEquals(2, library.getLibraryBooks().blockingGet().size());
        assertTrue(!expired.equals(preferences.getToken()));
        assertTrue(events.isEmpty());

        // After the user is revoked the refresh is refused. materialize turns the failure into a
        // notification, so blockingGet returns it instead of throwing. Exactly one exit event must
        // then be posted.
        TestSupport.admin(server, "_admin/revoke", "{\"user\":\"" + TestSupport.DEMO_EMAIL + "\"}");
        assertNotNull(library.getLibraryBooks().materialize().blockingGet().getError());
        assertEquals(1, events.size());
        Answer<Boolean> loggedOut = new Answer<>();
        // Logout reports TRUE, leaves the stored token as the empty string and removes the active
        // user from the database.
        new LogoutInteractor(now, now, authentification()).execute(null, loggedOut);
        assertEquals(Boolean.TRUE, loggedOut.value);
        assertEquals("", preferences.getToken());
        assertNull(database.usersDao().getActiveUser());
    }

    @Test
    public void libraryBooksAreFetchedAndCachedInTheDatabase() {
        TestSupport.logIn(preferences);
        Answer<List<AudioBook>> answer = new Answer<>();
        // The interactor fetches the two books and caches them under the active user. The chapters
        // are saved too: the first cached book has two.
        new GetBooksFromServerAndSaveInteractor(now, now, new LibraryProvider(retrofit, preferences),
                new LibraryCacheProvider(preferences, null)).execute(null, answer);
        assertNull(answer.error);
        assertEquals(2, answer.value.size());
        String userId = database.usersDao().getActiveUser().getUserId();
        List<AudioBook> cached = database.libraryDao().getBooksByUserIdSingle(userId).blockingGet();
        assertEquals(2, cached.size());
        assertEquals(2, database.audioBookChaptersDao().getChaptersByAudioBookID(cached.get(0).getIdentifier()).size());
    }
}
