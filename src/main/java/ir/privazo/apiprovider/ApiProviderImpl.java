/*
 * One object owns the HTTP stack for the listed API interfaces and the client headers attached to
 * every call. The constructor builds the OkHttp client, then the Retrofit instance on it, then one
 * memoized Lazy per interface, so each Retrofit proxy is created only on its first get() and
 * reused afterwards. registerSession writes the header values and the session into shared fields,
 * and addClientHeaders reads them on every outgoing request, so calls made before registration go
 * out with no Session header.
 */
package ir.privazo.apiprovider;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import network.ApiInterceptor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.ApiProvider;
import unnamed.CheckoutApi;
import unnamed.ContentApi;
import unnamed.DumpApi;
import unnamed.InvitationRepository;
import unnamed.LookupApi;
import unnamed.TokenStore;
import unnamed.UrlApi;
import unnamed.UserApi;
import unnamed.UserManagementApi;

/**
 * Builds version 10's API services (Retrofit with RxJava 2 over one OkHttp client) against
 * BASE_URL. Every request carries the client headers and, once a session is registered, the
 * session; network.ApiInterceptor sends it to the server the quadebex.server system property
 * names, when set.
 */
@Singleton
public class ApiProviderImpl implements ApiProvider, InvitationRepository {

    /**
     * Retrofit resolves every relative endpoint path against this base, and Retrofit's baseUrl
     * requires it to end with a slash.
     */
    public static final String BASE_URL = "https://api.bookapp.example/";

    /** The session the requests carry; emptied by MainActivity.invalidateSession. */
    public final TokenStore tokenStore = new TokenStore();

    /**
     * volatile because registerSession writes these on the caller's thread while OkHttp reads them
     * in addClientHeaders on its own threads; each field is published on its own, not as a group.
     */
    private volatile String appVersion = "";
    private volatile String appVersionName = "";
    private volatile String appName = "";

    /**
     * Built once in the constructor and used by every service Lazy when it is first resolved.
     */
    private final Retrofit retrofit;

    /**
     * Each Lazy is a DoubleCheck, so the first get() creates the Retrofit proxy under a lock and
     * every later get() returns the same proxy.
     */
    public final Lazy<UserApi> userApi;
    public final Lazy<CoreApi> coreApi;
    public final Lazy<CheckoutApi> checkoutApi;
    public final Lazy<MyListsApi> myListsApi;
    public final Lazy<PagedListApi> pagedListApi;
    public final Lazy<UrlApi> urlApi;
    public final Lazy<ListsApi> listsApi;
    public final Lazy<LookupApi> lookupApi;
    public final Lazy<DumpApi> dumpApi;
    public final Lazy<InvitationApi> invitationApi;
    /**
     * These are reached only through the accessor methods below, while callers read the public
     * fields above and call get() themselves.
     */
    private final Lazy<ContentApi> contentApi;
    private final Lazy<CatalogApi> catalogApi;
    private final Lazy<SearchApi> searchApi;
    private final Lazy<BooksApi> booksApi;
    private final Lazy<UserManagementApi> userManagementApi;
    private final Lazy<CheckinApi> checkinApi;
    private final Lazy<WorkerApi> workerApi;
    private final Lazy<LibraryApi> libraryApi;
    private final Lazy<LibraryService> libraryService;

    @Inject
    public ApiProviderImpl() {
        // Interceptors run in the order added, so ApiInterceptor already sees the headers set by
        // addClientHeaders. Connecting may take up to 30 seconds and each read up to 60.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(this::addClientHeaders)
                .addInterceptor(new ApiInterceptor())
                .build();
        // setLenient lets Gson accept JSON that strict parsing rejects, such as unquoted names,
        // and the RxJava 2 adapter lets service methods return Observable, Single or Completable.
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .build();
        // Creating the Lazies does no Retrofit work; a proxy appears only when first requested.
        userApi = service(UserApi.class);
        coreApi = service(CoreApi.class);
        checkoutApi = service(CheckoutApi.class);
        myListsApi = service(MyListsApi.class);
        pagedListApi = service(PagedListApi.class);
        urlApi = service(UrlApi.class);
        listsApi = service(ListsApi.class);
        lookupApi = service(LookupApi.class);
        dumpApi = service(DumpApi.class);
        invitationApi = service(InvitationApi.class);
        contentApi = service(ContentApi.class);
        catalogApi = service(CatalogApi.class);
        searchApi = service(SearchApi.class);
        booksApi = service(BooksApi.class);
        userManagementApi = service(UserManagementApi.class);
        checkinApi = service(CheckinApi.class);
        workerApi = service(WorkerApi.class);
        libraryApi = service(LibraryApi.class);
        libraryService = service(LibraryService.class);
    }

    /**
     * The lambda reads the retrofit field only when first called, after the constructor has
     * assigned it.
     */
    private <T> Lazy<T> service(Class<T> type) {
        return DoubleCheck.lazy(() -> retrofit.create(type));
    }

    /**
     * Resolves the Lazy, so the first call for an API creates its proxy and later calls return the
     * same one.
     */
    public ContentApi contentApi() {
        return contentApi.get();
    }

    public CatalogApi catalogApi() {
        return catalogApi.get();
    }

    public SearchApi searchApi() {
        return searchApi.get();
    }

    public BooksApi booksApi() {
        return booksApi.get();
    }

    public UserManagementApi userManagementApi() {
        return userManagementApi.get();
    }

    public CheckinApi checkinApi() {
        return checkinApi.get();
    }

    public WorkerApi workerApi() {
        return workerApi.get();
    }

    public LibraryApi libraryApi() {
        return libraryApi.get();
    }

    public LibraryService libraryService() {
        return libraryService.get();
    }

    /** Makes every later request carry this session and the app's version, version name and name. */
    public void registerSession(String version, String versionName, String appName, String session) {
        this.appVersion = version;
        this.appVersionName = versionName;
        this.appName = appName;
        // The session is written last and each field separately, so a request built while this
        // runs can carry the new version headers with the old session.
        tokenStore.token = session;
    }

    /**
     * Rebuilds the request with the three App- headers from the fields; header() replaces any
     * earlier value of the same name. The Session header is added only when the stored token is
     * non-null and non-empty.
     */
    private Response addClientHeaders(Interceptor.Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder()
                .header("App-Version", appVersion)
                .header("App-Version-Name", appVersionName)
                .header("App-Name", appName);
        // Read once into a local, so the checks and the header use the same value even if
        // registerSession changes it meanwhile.
        String session = tokenStore.token;
        if (session != null && !session.isEmpty()) {
            request.header("Session", session);
        }
        // proceed hands the rebuilt request to the next interceptor, ApiInterceptor, and returns
        // the Response it yields.
        return chain.proceed(request.build());
    }
}
