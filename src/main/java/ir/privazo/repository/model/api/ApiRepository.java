/*
 * Forwards the app's server calls to the API objects held by the injected provider and hands each
 * answer back to the caller's listener through one of several observer or consumer classes. Most
 * requests carry the session string from commonServiceProxy. Several catalog, search and
 * paged-list reads, such as fetchDefault, fetchRange and fetchPaged, carry its auth token instead,
 * and some, such as fetchAllLists and the check-in reads, add neither. The repository keeps no
 * mutable state of its own: its five fields are set once in the constructor, while four methods
 * write the session into the request object the caller passed in. The later calls funnel through
 * the private helpers send, signIn, updateBook and voteComment, and requestBookFile streams a
 * response body to storage through writeFile before reporting the path.
 */
package ir.privazo.repository.model.api;

import android.app.Application;

import ir.zennetro.mybook.core.CoreListener;
import ir.zennetro.mybook.dialogfragments.ActionDialogFragment;
import ir.zennetro.mybook.dialogfragments.CheckoutDialogFragment;
import ir.zennetro.mybook.dialogfragments.FormDialogFragment;
import ir.zennetro.mybook.dialogfragments.LimitDialogFragment;
import ir.zennetro.mybook.dialogfragments.MessageDialogFragment;
import ir.zennetro.mybook.dialogfragments.RequestDialogFragment;
import ir.zennetro.mybook.fragments.FormFragment;
import ir.zennetro.mybook.fragments.checkin.CheckinTokenHandler;
import ir.quadebex.android.R;
import ir.privazo.apiprovider.ApiProviderImpl;
import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.repository.callback.GenericPostServiceResponseCallback;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.privazo.worker.myworkers.ReportWorker;
import ir.privazo.worker.myworkers.RequestWorker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit.Callback;
import okhttp3.ResponseBody;
import retrofit2.Response;

import unnamed.Account;
import unnamed.AccountCallback;
import unnamed.ApiProvider;
import unnamed.AppUtils;
import unnamed.BaseResponse;
import unnamed.BookFilters;
import unnamed.BookHighlightPushRequest;
import unnamed.BookListCallback;
import unnamed.CallbackHelper;
import unnamed.CheckCallback;
import unnamed.CheckRequest;
import unnamed.CheckoutApi;
import unnamed.CheckoutRequest;
import unnamed.CodeRequest;
import unnamed.ContentApi;
import unnamed.DetailsCallback;
import unnamed.DumpApi;
import unnamed.DumpRequest;
import unnamed.DumpResponse;
import unnamed.EntryCallback;
import unnamed.ErrorConsumer;
import unnamed.FeedCallback;
import unnamed.FeedbackCallback;
import unnamed.FeedbackRequest;
import unnamed.FieldValues;
import unnamed.FieldsCallback;
import unnamed.FilterCallback;
import unnamed.FilterConsumer;
import unnamed.FilterRequest;
import unnamed.FormRequest;
import unnamed.HandlerCallback;
import unnamed.HandlerConsumer;
import unnamed.HandlerRequest;
import unnamed.IdRequest;
import unnamed.InfoCallback;
import unnamed.InfoConsumer;
import unnamed.LibraryCategoryRequest;
import unnamed.ListCallback;
import unnamed.ListEntry;
import unnamed.ListRequest;
import unnamed.ListsConsumer;
import unnamed.Logger;
import unnamed.LookupApi;
import unnamed.LookupCallback;
import unnamed.LookupConsumer;
import unnamed.LookupRequest;
import unnamed.MessageRequest;
import unnamed.NameCallback;
import unnamed.NamedTextRequest;
import unnamed.OrderRequest;
import unnamed.PageOneConsumer;
import unnamed.PageThreeConsumer;
import unnamed.PageTwoConsumer;
import unnamed.PagedCallback;
import unnamed.PagedConsumer;
import unnamed.PagedSlugConsumer;
import unnamed.PairConsumer;
import unnamed.PairListConsumer;
import unnamed.PdfHighlightPushRequest;
import unnamed.CredentialsRequest;
import unnamed.ProfileCallback;
import unnamed.ProfileRequest;
import unnamed.PurchaseRequest;
import unnamed.QueryConsumer;
import unnamed.RangeConsumer;
import unnamed.RatingRequest;
import unnamed.RecordRequest;
import unnamed.ReplyCallback;
import unnamed.RepositoryResponseObserver;
import unnamed.RequestHandle;
import unnamed.ResponseCallback;
import unnamed.ResultCallback;
import unnamed.ResultListener;
import unnamed.RetrofitCallbackConsumer;
import unnamed.SearchCallback;
import unnamed.ServerCallback;
import unnamed.ServerErrorConsumer;
import unnamed.ServerResultConsumer;
import unnamed.ServiceResponseObserver;
import unnamed.SessionData;
import unnamed.SessionListener;
import unnamed.SessionRequest;
import unnamed.SessionInfoHolder;
import unnamed.SessionTextRequest;
import unnamed.SortedConsumer;
import unnamed.StateCallback;
import unnamed.StateConsumer;
import unnamed.StateRequest;
import unnamed.StateUpdateConsumer;
import unnamed.StatusCallback;
import unnamed.StatusListener;
import unnamed.SuccessConsumer;
import unnamed.SyncRequest;
import unnamed.TextRequest;
import unnamed.TokenConsumer;
import unnamed.TypeCodeConsumer;
import unnamed.UrlApi;
import unnamed.UrlCallback;
import unnamed.UrlConsumer;
import unnamed.UrlResultCallback;
import unnamed.UserApi;
import unnamed.UserIdRequest;
import unnamed.UserManagementApi;
import unnamed.UserRequest;

/**
 * Every request method works the same way: it takes an API object from the injected provider,
 * builds one request, chains observeOn(main thread).subscribeOn(io) and subscribes an observer to it. Each method
 * casts apiProvider to ApiProviderImpl, so if any other ApiProvider implementation is injected,
 * every call throws ClassCastException. Methods that check the network first report network_error
 * to the callback synchronously, on the calling thread, and return without sending anything.
 * Methods without that check send the request regardless and leave any failure to their consumers.
 */
public class ApiRepository implements IApiRepository {

    /**
     * Supplies the network_error and server_error strings, the Context handed to each observer,
     * and the external files directory under which requestBookFile writes.
     */
    public final Application application;
    /**
     * Declared as the interface, yet every method casts it to ApiProviderImpl and reads its API
     * objects from there. Some come through accessor methods such as contentApi() and booksApi(),
     * others through fields followed by get(), such as userApi, checkoutApi and myListsApi.
     */
    public final ApiProvider apiProvider;
    /**
     * Passed to every observer this class builds, and asked directly by requestBookFile to turn a
     * download error into the text given to onError.
     */
    public final CallbackHelper callbackHelper;
    /**
     * Asked for the session, auth token, account info and app info on each call rather than having
     * them copied into this class, so each request uses what the proxy returns at the moment it is
     * built.
     */
    public final CommonServiceProxy commonServiceProxy;
    public final EventFlowBus eventFlowBus;

    /**
     * The ApiProvider argument is named service but is stored in apiProvider. The constructor only
     * stores the five dependencies; no request is made until a method is called.
     */
    @Inject
    public ApiRepository(Application application, ApiProvider service, CallbackHelper callbackHelper, CommonServiceProxy commonServiceProxy, EventFlowBus eventFlowBus) {
        this.apiProvider = service;
        this.callbackHelper = callbackHelper;
        this.application = application;
        this.commonServiceProxy = commonServiceProxy;
        this.eventFlowBus = eventFlowBus;
    }

    // Forwards the outcome message of a finished request to the response callback.
    public static void notifyResult(ApiRepository repository, GenericPostServiceResponseCallback callback, ResponseCallback onResponse) {
        // Both branches pass the same message field, so the text comes from the finished callback
        // whichever way the request ended. A true success flag selects onSuccessMessage and
        // anything else selects onFailure.
        if (callback.success) {
            onResponse.onSuccessMessage(callback.message);
        } else {
            onResponse.onFailure(callback.message);
        }
    }

    /**
     * Writes the current session into the caller's syncData before sending, so the passed object
     * is changed as a side effect. When offline, the method returns before that write and syncData
     * keeps whatever session it had. showMessage is only forwarded to ServiceResponseObserver;
     * this method never reads it.
     */
    @Override
    public final void updateSession(SessionData syncData, boolean showMessage, SessionListener sessionUpdateCallback) {
        if (!AppUtils.isNetworkAvailable()) {
            sessionUpdateCallback.onError(application.getResources().getString(R.string.network_error));
            return;
        }
        syncData.session = commonServiceProxy.getSession();
        final UserApi service = ((ApiProviderImpl) apiProvider).userApi.get();
        Single observable = service.updateSession(syncData).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        observable.subscribe(new ServiceResponseObserver(callbackHelper, application.getApplicationContext(), showMessage, sessionUpdateCallback));
    }

    /**
     * There is no network check and no request body here: fetchContext takes no arguments, and
     * ServiceResponseObserver receives the listener with the tag 14. Any offline failure therefore
     * reaches the listener later through the observer instead of synchronously.
     */
    @Override
    public final void sendWithContext(ResultListener callback) {
        Single observable = ((ApiProviderImpl) apiProvider).userManagementApi().fetchContext().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        observable.subscribe(new ServiceResponseObserver(callbackHelper, application.getApplicationContext(), callback, 14));
    }

    /**
     * Builds a UserIdRequest from the session, contactId and the stored account's id. The account
     * is read here with no logged-in test, unlike submitContact, which asks isUserLoggedIn before
     * touching the account.
     */
    @Override
    public final void sendUserRequest(int contactId, ActionDialogFragment callback) {
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        final ContentApi service = ((ApiProviderImpl) apiProvider).contentApi();
        Single observable = service.sendUserRequest(new UserIdRequest(commonServiceProxy.getSession(), contactId, commonServiceProxy.getAccountInfo().id)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        observable.subscribe(new GenericPostServiceResponseCallback<>(callbackHelper, application, callback));
    }

    /**
     * Sends only the auth token, with no network check. The same Callback receives both outcomes
     * through two RetrofitCallbackConsumer instances, tagged 2 for the result and 3 for the error.
     */
    @Override
    public final void fetchDefault(Callback onResponse) {
        Single observable = ((ApiProviderImpl) apiProvider).catalogApi().fetchDefault(commonServiceProxy.getAuthToken()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        RetrofitCallbackConsumer dd = new RetrofitCallbackConsumer(onResponse, 2);
        RetrofitCallbackConsumer onerror = new RetrofitCallbackConsumer(onResponse, 3);
        // Each subscription here takes two instances of the same consumer class over the same
        // callback, differing only in their int tag. The tag values change from method to method,
        // so a pair copied from elsewhere carries that method's tags with it.
        observable.subscribe(dd, onerror);
    }

    /**
     * Passes the auth token, id and sorting, with a fixed 10 as the last argument, and has no
     * network check. fetchSorted has the same shape and differs only in the endpoint and the
     * consumer class.
     */
    @Override
    public final void fetchRange(int id, String sorting, BookListCallback onResponse) {
        Single observable = ((ApiProviderImpl) apiProvider).searchApi().fetchRange(commonServiceProxy.getAuthToken(), id, sorting, 10).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        RangeConsumer dd = new RangeConsumer(onResponse, 0);
        RangeConsumer onerror = new RangeConsumer(onResponse, 1);
        observable.subscribe(dd, onerror);
    }

    /**
     * fetchById, fetchFeed, fetchEntry, fetchEntryDetails and fetchByFlag all send the same
     * literal first argument followed by the int. None of them adds a session or auth token, and
     * all report through GenericPostServiceResponseCallback.
     */
    @Override
    public final void fetchById(int id, LookupCallback onResponse) {
        if (!AppUtils.isNetworkAvailable()) {
            onResponse.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        Single observable = ((ApiProviderImpl) apiProvider).booksApi().fetchById("", id).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        observable.subscribe(new GenericPostServiceResponseCallback<>(callbackHelper, application, onResponse));
    }

    /**
     * Same shape as fetchById, but it calls fetchFeed and reports to a FeedCallback. When offline,
     * the failure text goes to callback.onFailure before anything is sent.
     */
    @Override
    public final void fetchFeed(int id, FeedCallback callback) {
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        Single observable = ((ApiProviderImpl) apiProvider).booksApi().fetchFeed("", id).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        observable.subscribe(new GenericPostServiceResponseCallback<>(callbackHelper, application, callback));
    }

    /**
     * Identical to fetchEntryDetails except for the endpoint called. Both report to an
     * EntryCallback through paramsCallback.onFailure when offline.
     */
    @Override
    public final void fetchEntry(int id, EntryCallback paramsCallback) {
        if (!AppUtils.isNetworkAvailable()) {
            paramsCallback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        Single observable = ((ApiProviderImpl) apiProvider).booksApi().fetchEntry("", id).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        observable.subscribe(new GenericPostServiceResponseCallback<>(callbackHelper, application, paramsCallback));
    }

    /**
     * Differs from fetchEntry only in calling fetchEntryDetails on the books API.
     */
    @Override
    public final void fetchEntryDetails(int id, EntryCallback paramsCallback) {
        if (!AppUtils.isNetworkAvailable()) {
            paramsCallback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        Single observable = ((ApiProviderImpl) apiProvider).booksApi().fetchEntryDetails("", id).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        observable.subscribe(new GenericPostServiceResponseCallback<>(callbackHelper, application, paramsCallback));
    }

    /**
     * The auth token, id and sorting are followed by a fixed 10, as in fetchRange. SortedConsumer
     * receives the result with tag 0 and the error with tag 1.
     */
    @Override
    public final void fetchSorted(int id, String sorting, BookListCallback onResponse) {
        Single observable = ((ApiProviderImpl) apiProvider).searchApi().fetchSorted(commonServiceProxy.getAuthToken(), id, sorting, 10).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        SortedConsumer dd = new SortedConsumer(onResponse, 0);
        SortedConsumer onerror = new SortedConsumer(onResponse, 1);
        observable.subscribe(dd, onerror);
    }

    /**
     * Unlike most paired consumers here, success and error use two different classes:
     * SuccessConsumer with tag 2 and ErrorConsumer with tag 21. fetchWithCode uses the same two
     * classes with 3 and 20. coreApi is read through get() on a field, and the call takes no
     * arguments.
     */
    @Override
    public final void fetchAll(CoreListener onResponse) {
        Single observable = ((ApiProviderImpl) apiProvider).coreApi.get().fetchAll().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        SuccessConsumer dd = new SuccessConsumer(onResponse, 2);
        ErrorConsumer onerror = new ErrorConsumer(onResponse, 21);
        observable.subscribe(dd, onerror);
    }

    /**
     * The API receives sortId, the auth token, typeCode and a fixed 18, in that order. The
     * consumer constructors here take the tag first and the listener second, the reverse of
     * RangeConsumer and most other consumers in this class.
     */
    @Override
    public final void fetchPageThree(int sortId, int typeCode, ResultListener onResponse) {
        Single observable = ((ApiProviderImpl) apiProvider).catalogApi().fetchPageThree(sortId, commonServiceProxy.getAuthToken(), typeCode, 18).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        PageThreeConsumer dd = new PageThreeConsumer(0, onResponse);
        PageThreeConsumer onerror = new PageThreeConsumer(1, onResponse);
        observable.subscribe(dd, onerror);
    }

    /**
     * Mirrors fetchPageThree exactly, with the same argument order and the same tag-first consumer
     * constructors, calling fetchPageTwo instead.
     */
    @Override
    public final void fetchPageTwo(int sortId, int typeCode, ResultListener onResponse) {
        Single observable = ((ApiProviderImpl) apiProvider).catalogApi().fetchPageTwo(sortId, commonServiceProxy.getAuthToken(), typeCode, 18).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        PageTwoConsumer dd = new PageTwoConsumer(0, onResponse);
        PageTwoConsumer onerror = new PageTwoConsumer(1, onResponse);
        observable.subscribe(dd, onerror);
    }

    /**
     * The query is sent exactly as given, untrimmed, together with the auth token and a fixed 10.
     * QueryConsumer receives both outcomes, and there is no network check.
     */
    @Override
    public final void fetchByQuery(String query, BookListCallback onResponse) {
        Single observable = ((ApiProviderImpl) apiProvider).searchApi().fetchByQuery(commonServiceProxy.getAuthToken(), query, 10).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        QueryConsumer dd = new QueryConsumer(onResponse, 0);
        QueryConsumer onerror = new QueryConsumer(onResponse, 1);
        observable.subscribe(dd, onerror);
    }

    /**
     * The parameters are declared as typeCode, sortId, the reverse of fetchPageTwo and
     * fetchPageThree, and each is passed in its declared order. The API's first argument is
     * therefore typeCode here but sortId in the other two. With typeCode 3 and sortId 7 the call
     * becomes fetchPageOne(3, token, 7, 18).
     */
    @Override
    public final void fetchPageOne(int typeCode, int sortId, ResultListener onResponse) {
        Single observable = ((ApiProviderImpl) apiProvider).catalogApi().fetchPageOne(typeCode, commonServiceProxy.getAuthToken(), sortId, 18).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        PageOneConsumer dd = new PageOneConsumer(0, onResponse);
        PageOneConsumer onerror = new PageOneConsumer(1, onResponse);
        observable.subscribe(dd, onerror);
    }

    /**
     * All four arguments are packed into a FilterRequest, with no session or token added.
     * myListsApi is reached through get(), and FilterConsumer takes both outcomes.
     */
    @Override
    public final void fetchFiltered(int sortId, int typeCode, boolean ordered, boolean age, FilterCallback onResponse) {
        Single observable = ((ApiProviderImpl) apiProvider).myListsApi.get().fetchFiltered(new FilterRequest(sortId, typeCode, ordered, age)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        FilterConsumer dd = new FilterConsumer(onResponse, 0);
        FilterConsumer onerror = new FilterConsumer(onResponse, 1);
        observable.subscribe(dd, onerror);
    }

    /**
     * The IdRequest carries the session and the id. The same two-argument IdRequest form is used
     * by fetchForUser, fetchWithDialog, fetchByIdList, shareBook and the updateBook calls.
     */
    @Override
    public final void fetchByIdWithResult(int id, ResponseCallback onResponse) {
        if (!AppUtils.isNetworkAvailable()) {
            onResponse.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        final ContentApi service = ((ApiProviderImpl) apiProvider).contentApi();
        Single observable = service.fetchByIdWithResult(new IdRequest(commonServiceProxy.getSession(), id)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        observable.subscribe(new GenericPostServiceResponseCallback<>(callbackHelper, application, onResponse));
    }

    /**
     * Takes no input from the caller. The SessionTextRequest holds the session, two nulls and the
     * client info from AppUtils.buildClientInfo. submitDialogRequest builds the identical request
     * for a different endpoint.
     */
    @Override
    public final void fetchSingle(RequestDialogFragment message) {
        if (!AppUtils.isNetworkAvailable()) {
            message.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        Single observable = ((ApiProviderImpl) apiProvider).userManagementApi().submitSingle(new SessionTextRequest(commonServiceProxy.getSession(), null, null, AppUtils.buildClientInfo(""))).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        observable.subscribe(new GenericPostServiceResponseCallback<>(callbackHelper, application, message));
    }

    /**
     * publisherName is the only argument and is sent untrimmed. No session or token is added.
     */
    @Override
    public final void fetchByName(String publisherName, NameCallback result) {
        if (!AppUtils.isNetworkAvailable()) {
            result.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        Single observable = ((ApiProviderImpl) apiProvider).searchApi().fetchByName(publisherName).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        observable.subscribe(new GenericPostServiceResponseCallback<>(callbackHelper, application, result));
    }

    /**
     * The url string is passed unchanged, unlike fetchEncodedUrl, which decodes and re-encodes it
     * first. The session travels separately in a SessionRequest body.
     */
    @Override
    public final void fetchByUrl(String url, UrlCallback onResponse) {
        if (!AppUtils.isNetworkAvailable()) {
            onResponse.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        Single observable = ((ApiProviderImpl) apiProvider).searchApi().fetchByUrl(url, new SessionRequest(commonServiceProxy.getSession())).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        observable.subscribe(new GenericPostServiceResponseCallback<>(callbackHelper, application, onResponse));
    }

    /**
     * The query is passed unchanged beside a SessionRequest holding the session, the same layout
     * fetchByUrl uses against its own endpoint.
     */
    @Override
    public final void fetchByKey(String query, SearchCallback onResponse) {
        if (!AppUtils.isNetworkAvailable()) {
            onResponse.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        Single observable = ((ApiProviderImpl) apiProvider).searchApi().fetchByKey(query, new SessionRequest(commonServiceProxy.getSession())).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        observable.subscribe(new GenericPostServiceResponseCallback<>(callbackHelper, application, onResponse));
    }

    /**
     * Same literal-first shape as fetchById, with flag as the int that follows it.
     */
    @Override
    public final void fetchByFlag(int flag, ResponseCallback result) {
        if (!AppUtils.isNetworkAvailable()) {
            result.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        Single observable = ((ApiProviderImpl) apiProvider).booksApi().fetchByFlag("", flag).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        observable.subscribe(new GenericPostServiceResponseCallback<>(callbackHelper, application, result));
    }

    /**
     * name is sent alone and untrimmed. Unlike fetchByKey, no SessionRequest accompanies it.
     */
    @Override
    public final void fetchByText(String name, SearchCallback onResponse) {
        if (!AppUtils.isNetworkAvailable()) {
            onResponse.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        Single observable = ((ApiProviderImpl) apiProvider).searchApi().fetchByText(name).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        observable.subscribe(new GenericPostServiceResponseCallback<>(callbackHelper, application, onResponse));
    }

    /**
     * There is no network check. The id alone goes to the checkout API, and
     * ServiceResponseObserver receives tag 10 with the listener.
     */
    @Override
    public final void fetchDetails(int id, DetailsCallback onResponse) {
        Single observable = ((ApiProviderImpl) apiProvider).checkoutApi.get().fetchDetails(id).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        observable.subscribe(new ServiceResponseObserver(callbackHelper, application.getApplicationContext(), onResponse, 10));
    }

    /**
     * The caller's list is sent unchanged inside a ListRequest, together with the session and
     * AppUtils.getClientId(). Because the parameter is a raw ArrayList, nothing in this method
     * checks its element type.
     */
    @Override
    public final void checkAppUpdates(ArrayList colors, ResponseCallback onResponse) {
        if (!AppUtils.isNetworkAvailable()) {
            onResponse.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        Single observable = ((ApiProviderImpl) apiProvider).userManagementApi().submitList(new ListRequest(commonServiceProxy.getSession(), AppUtils.getClientId(), colors)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        observable.subscribe(new GenericPostServiceResponseCallback<>(callbackHelper, application, onResponse));
    }

    /**
     * bookId is trimmed before it goes into the RatingRequest, so " 12 " is sent as "12". A null
     * bookId throws NullPointerException on the calling thread once the network check has passed.
     * submitDetailedItem posts to this same submitRating endpoint with a longer RatingRequest.
     */
    @Override
    public final void submitRating(int i, String bookId, float book, ResponseCallback onResponse) {
        if (!AppUtils.isNetworkAvailable()) {
            onResponse.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        Single observable = ((ApiProviderImpl) apiProvider).booksApi().submitRating(new RatingRequest(commonServiceProxy.getSession(), i, bookId.trim(), book)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        observable.subscribe(new GenericPostServiceResponseCallback<>(callbackHelper, application, onResponse));
    }

    /**
     * Apart from the null slot, the auth token, id, sorting, desc and count go through in their
     * declared order. PagedConsumer receives the result with tag 0 and the error with tag 1.
     */
    @Override
    public final void fetchPaged(int id, String sorting, boolean desc, int count, PagedCallback onResponse) {
        // fetchPaged passes null in the
        // position where fetchPagedBySlug passes slug.
        Single observable = ((ApiProviderImpl) apiProvider).pagedListApi.get().fetchPaged(commonServiceProxy.getAuthToken(), null, id, sorting, desc, count).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        PagedConsumer dd = new PagedConsumer(onResponse, 0);
        PagedConsumer onerror = new PagedConsumer(onResponse, 1);
        observable.subscribe(dd, onerror);
    }

    /**
     * Takes no desc or count, so the API method called here has four arguments against
     * fetchPaged's six. Its consumer class is PagedSlugConsumer rather than PagedConsumer.
     */
    @Override
    public final void fetchPagedBySlug(String slug, int id, String sorting, PagedCallback onResponse) {
        Single observable = ((ApiProviderImpl) apiProvider).pagedListApi.get().fetchPagedBySlug(commonServiceProxy.getAuthToken(), slug, id, sorting).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        PagedSlugConsumer dd = new PagedSlugConsumer(onResponse, 0);
        PagedSlugConsumer onerror = new PagedSlugConsumer(onResponse, 1);
        observable.subscribe(dd, onerror);
    }

    @Override
    public final void pullPdfHighlights(int authorId, String phone, String firstName, RequestWorker callback) {
        // There is no network check here; signed out, the account id is -1. Offline failures
        // arrive only through the observer.
        int id = commonServiceProxy.getAccountInfo().id;
        // The API receives authorId, the account id, firstName and then phone, which is the
        // reverse of how phone and firstName are declared in this method. ServiceResponseObserver
        // gets tag 8 and false.
        Single observable = ((ApiProviderImpl) apiProvider).workerApi().sendRequestWithIds(authorId, id, firstName, phone).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        observable.subscribe(new ServiceResponseObserver(callbackHelper, application.getApplicationContext(), callback, 8, false));

    }

    /**
     * Returns a fresh RequestHandle(4) once the request is subscribed. It returns null both when
     * offline and when the encoding step fails, so callers must handle null. Both early exits
     * report through onLoadError rather than onFailure.
     */
    @Override
    public final RequestHandle fetchEncodedUrl(String requestUrl, LookupCallback onResponse) {
        if (!AppUtils.isNetworkAvailable()) {
            onResponse.onLoadError(application.getResources().getString(R.string.network_error));
            return null;
        }
        try {
            String decodeUrl = URLDecoder.decode(requestUrl, "UTF-8");
            String encodeedUrl = URLEncoder.encode(decodeUrl, "UTF-8");

            // UrlResultCallback wraps the caller's listener together with this repository. Both
            // UrlConsumer instances receive that wrapper and the repository, not onResponse
            // itself.
            UrlResultCallback callback = new UrlResultCallback(0, this, onResponse);
            UrlApi decoller = ((ApiProviderImpl) apiProvider).urlApi.get();
            Single observable = decoller.resolveUrl(encodeedUrl).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            UrlConsumer dd = new UrlConsumer(this, callback, 0);
            UrlConsumer onerror = new UrlConsumer(this, callback, 1);
            observable.subscribe(dd, onerror);

            RequestHandle d = new RequestHandle(4);
            return d;

        } catch (UnsupportedEncodingException e) {
            // Reports through onLoadError, like the offline branch, and then returns null instead
            // of a handle.
            onResponse.onLoadError("");
            return null;
        }
    }

    /**
     * There is no network check. The account id is read from commonServiceProxy and inserted
     * second, so the API gets author, id, appCode, email: email and appCode go out in the reverse
     * of their declared order. ServiceResponseObserver receives tag 6 and false.
     */
    @Override
    public final void sendWorkerRequest(int author, String email, String appCode, final RequestWorker callback) {
        int id = commonServiceProxy.getAccountInfo().id;
        Single observable = ((ApiProviderImpl) apiProvider).workerApi().sendWorkerRequest(author, id, appCode, email).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        observable.subscribe(new ServiceResponseObserver(callbackHelper, application.getApplicationContext(), callback, 6, false));
    }

    /**
     * When offline this reports to onError rather than onFailure. The request is watched by
     * ServiceResponseObserver with tag 5 instead of GenericPostServiceResponseCallback.
     */
    @Override
    public final void fetchForUser(int id, LimitDialogFragment callback) {
        if (!AppUtils.isNetworkAvailable()) {
            callback.onError(application.getResources().getString(R.string.network_error));
            return;
        }

        final ContentApi service = ((ApiProviderImpl) apiProvider).contentApi();
        Single observable = service.fetchForUser(new IdRequest(commonServiceProxy.getSession(), id))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        observable.subscribe(new ServiceResponseObserver(callbackHelper, application.getApplicationContext(), callback, 5));

    }

    /**
     * Sends the session and id in an IdRequest, like fetchByIdList and fetchByIdWithResult,
     * against the fetchWithDialog endpoint.
     */
    @Override
    public final void fetchWithDialog(int id, ActionDialogFragment callback) {
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(application.getResources().getString(R.string.network_error));
            return;

        }

        final ContentApi service = ((ApiProviderImpl) apiProvider).contentApi();
        Single observable = service.fetchWithDialog(new IdRequest(commonServiceProxy.getSession(), id))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        observable.subscribe(new GenericPostServiceResponseCallback<>(callbackHelper, application, callback));

    }

    /**
     * There is no network check. The CodeRequest packs the session, type and orderId, and success
     * and error use SuccessConsumer with tag 3 and ErrorConsumer with tag 20.
     */
    @Override
    public final void fetchWithCode(int type, String orderId, ResultListener onResponse) {
        CodeRequest requestObj = new CodeRequest(commonServiceProxy.getSession(), type, orderId);
        final ContentApi service = ((ApiProviderImpl) apiProvider).contentApi();
        Single observable = service.fetchWithCode(requestObj).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        SuccessConsumer dd = new SuccessConsumer(onResponse, 3);
        ErrorConsumer onerror = new ErrorConsumer(onResponse, 20);
        observable.subscribe(dd, onerror);
    }



    /**
     * Sends the same literal first argument as the books API lookups, followed by count, with no
     * session.
     */
    @Override
    public final void fetchByCount(int count, ActionDialogFragment callback) {

        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }

        final ContentApi service = ((ApiProviderImpl) apiProvider).contentApi();
        Single observable = service.fetchByCount("", count)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        observable.subscribe(new GenericPostServiceResponseCallback<>(callbackHelper, application, callback));
    }


    /**
     * Logs a fixed marker and sends the caller's SyncRequest with no network check. Unlike
     * updateSession, nothing here writes the session into data, so it goes out with whatever the
     * caller set. RepositoryResponseObserver receives this repository and tag 0.
     */
    @Override
    public final void keepUpdate(SyncRequest data, ResponseCallback onResponse) {
        Logger.log("Communicator:keepUpdate");


        Single observable = ((ApiProviderImpl) apiProvider).userManagementApi().keepUpdate(data).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        observable.subscribe(new RepositoryResponseObserver(this, callbackHelper, application.getApplicationContext(), onResponse, 0));
    }

    /**
     * The id is sent alone to the search API, after the usual network check, with no session or
     * token.
     */
    @Override
    public final void fetchByIdSimple(int id, LookupCallback onResponse) {
        if (!AppUtils.isNetworkAvailable()) {
            onResponse.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        Single observable = ((ApiProviderImpl) apiProvider).searchApi().fetchByIdSimple(id).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        observable.subscribe(new GenericPostServiceResponseCallback<>(callbackHelper, application, onResponse));

    }

    /**
     * Every parameter is passed through in its declared order after the auth token. The tags 0 and
     * 1 are one of the four pairs RetrofitCallbackConsumer receives in this class: 0/1, 2/3, 4/5
     * and 6/7.
     */
    @Override
    public final void requestWithCallback(String encRequest, int count, String type, boolean eventRequest, int statId, Callback result) {
        Single observable = ((ApiProviderImpl) apiProvider).catalogApi().requestEncoded(commonServiceProxy.getAuthToken(), encRequest,
                count, type, eventRequest, statId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

        RetrofitCallbackConsumer dd = new RetrofitCallbackConsumer(result, 0);
        RetrofitCallbackConsumer onerror = new RetrofitCallbackConsumer(result, 1);
        observable.subscribe(dd, onerror);
    }

    /**
     * Calls the check-in API's fetchStatus with no arguments and no network check. InfoConsumer
     * takes both outcomes.
     */
    @Override
    public final void getCheckInIntro(InfoCallback onResponse) {
        Single observable = ((ApiProviderImpl) apiProvider).checkinApi().fetchStatus().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

        InfoConsumer dd = new InfoConsumer(onResponse, 0);
        InfoConsumer onerror = new InfoConsumer(onResponse, 1);
        observable.subscribe(dd, onerror);
    }

    /**
     * Posts the caller's request object as built, with no session added and no network check.
     * ServiceResponseObserver receives tag 9.
     */
    @Override
    public final void pushHighlights(BookHighlightPushRequest requestContainer, ReportWorker callback) {

        Single observable = ((ApiProviderImpl) apiProvider).workerApi().requestWithContext(requestContainer).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        observable.subscribe(new ServiceResponseObserver(callbackHelper, application.getApplicationContext(), callback, 9));

    }

    /**
     * Like pushHighlights, but it posts through submitWorkerReport, and ServiceResponseObserver
     * receives tag 7.
     */
    @Override
    public final void pushPdfHighlights(PdfHighlightPushRequest report, ReportWorker callback) {
        Single observable = ((ApiProviderImpl) apiProvider).workerApi().submitWorkerReport(report).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        observable.subscribe(new ServiceResponseObserver(callbackHelper, application.getApplicationContext(), callback, 7));
    }

    /**
     * The API takes page first, then the auth token, then suffix, so the call order differs from
     * this method's parameter order of suffix, page.
     */
    @Override
    public final void fetchWithSuffix(String suffix, int page, Callback onResponse) {

        Single observable = ((ApiProviderImpl) apiProvider).catalogApi().fetchWithSuffix(page, commonServiceProxy.getAuthToken(), suffix).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

        RetrofitCallbackConsumer dd = new RetrofitCallbackConsumer(onResponse, 6);
        RetrofitCallbackConsumer onerror = new RetrofitCallbackConsumer(onResponse, 7);
        observable.subscribe(dd, onerror);

    }

    /**
     * Sends the auth token, id and a fixed 18. The tag-first consumer constructor matches the
     * fetchPage methods.
     */
    @Override
    public final void fetchByTypeCode(int id, ResultListener result) {
        Single observable = ((ApiProviderImpl) apiProvider).catalogApi().fetchByTypeCode(commonServiceProxy.getAuthToken(), id, 18).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        TypeCodeConsumer dd = new TypeCodeConsumer(0, result);
        TypeCodeConsumer onerror = new TypeCodeConsumer(1, result);
        observable.subscribe(dd, onerror);
    }

    @Override
    public final void fetchAllLists(ListCallback onResponse) {
        // Unlike the other calls, this observable is subscribed exactly as the API returns it,
        // without the observeOn/subscribeOn chain. The same holds for dumpDB.
        Single<Response<List<ListEntry>>> observable = ((ApiProviderImpl) apiProvider).listsApi.get().fetchAllLists();
        // ListsConsumer receives the result and the error. Because no scheduler is set, both run
        // on whatever thread the returned Single emits on.
        ListsConsumer dd = new ListsConsumer(onResponse, 0);
        ListsConsumer onerror = new ListsConsumer(onResponse, 1);
        observable.subscribe(dd, onerror);
    }

    /**
     * The LookupRequest is sent as the caller built it, with no session or token added and no
     * network check.
     */
    @Override
    public final void fetchByRequest(LookupRequest requestContainer, ListCallback onResponse) {
        Single observable = ((ApiProviderImpl) apiProvider).lookupApi.get().fetchByRequest(requestContainer).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        LookupConsumer dd = new LookupConsumer(onResponse, 0);
        LookupConsumer onerror = new LookupConsumer(onResponse, 1);
        observable.subscribe(dd, onerror);
    }

    /**
     * The argument order is region, auth token, page and a fixed 5. Both strings pass unchanged,
     * and PairConsumer takes its tag before the listener.
     */
    @Override
    public final void fetchPair(String region, String page, ResultListener result) {

        Single observable = ((ApiProviderImpl) apiProvider).searchApi().fetchPair(region, commonServiceProxy.getAuthToken(), page, 5).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

        PairConsumer dd = new PairConsumer(0, result);
        PairConsumer onerror = new PairConsumer(1, result);
        observable.subscribe(dd, onerror);
    }


    /**
     * Gets a token from the check-in API with no arguments. TokenConsumer hands both outcomes to
     * the CheckinTokenHandler.
     */
    @Override
    public final void fetchToken(CheckinTokenHandler callback) {
        Single observable = ((ApiProviderImpl) apiProvider).checkinApi().getToken().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        TokenConsumer dd = new TokenConsumer(callback, 0);
        TokenConsumer onerror = new TokenConsumer(callback, 1);
        observable.subscribe(dd, onerror);
    }

    /**
     * StateUpdateConsumer handles this write. fetchState below reads through StateConsumer, and
     * both report to a StateCallback.
     */
    @Override
    public final void requestState(StateRequest libraryStateData, StateCallback onResponse) {

        Single observable = ((ApiProviderImpl) apiProvider).checkinApi().updateState(libraryStateData).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

        StateUpdateConsumer dd = new StateUpdateConsumer(onResponse, 0);
        StateUpdateConsumer onerror = new StateUpdateConsumer(onResponse, 1);
        observable.subscribe(dd, onerror);

    }

    /**
     * Reads the state with no arguments and no network check, the read counterpart of
     * requestState.
     */
    @Override
    public final void fetchState(StateCallback onResponse) {
        Single observable = ((ApiProviderImpl) apiProvider).checkinApi().getState().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

        StateConsumer dd = new StateConsumer(onResponse, 0);
        StateConsumer onerror = new StateConsumer(onResponse, 1);
        observable.subscribe(dd, onerror);

    }

    /**
     * The fixed 10 sits between bookId and sort, unlike fetchRange and fetchSorted, where it comes
     * last.
     */
    @Override
    public final void fetchPairWithListener(String bookId, String sort, BookListCallback onResponse) {

        Single observable = ((ApiProviderImpl) apiProvider).searchApi().fetchPairWithListener(commonServiceProxy.getAuthToken(), bookId, 10, sort).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

        PairListConsumer dd = new PairListConsumer(onResponse, 0);
        PairListConsumer onerror = new PairListConsumer(onResponse, 1);
        observable.subscribe(dd, onerror);
    }


    /**
     * Sends a ProfileRequest holding the session, three nulls, the app info and true.
     * updateUserProfile uses the same constructor with real values in the null slots, and both use
     * RepositoryResponseObserver with tag 3.
     */
    @Override
    public final void refreshUserProfile(ProfileCallback callback) {
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        Single observable = ((ApiProviderImpl) apiProvider).userManagementApi()
                .submitProfile(new ProfileRequest(commonServiceProxy.getSession(), null, null, null, commonServiceProxy.getAppInfo(), true))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

        observable.subscribe(new RepositoryResponseObserver(this, callbackHelper, application, callback, 3));

    }

    /**
     * When offline this reports through onError. The observer is built from application itself
     * rather than getApplicationContext(), and receives tag 3 plus showMessage.
     */
    @Override
    public final void orderBook(OrderRequest requestContainer, boolean showMessage, ResultCallback result) {
        if (!AppUtils.isNetworkAvailable()) {
            result.onError(application.getResources().getString(R.string.network_error));
            return;
        }
        Single observable = ((ApiProviderImpl) apiProvider).checkinApi()
                .submitOrder(requestContainer).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        observable.subscribe(new ServiceResponseObserver(callbackHelper, application, result, 3, showMessage));

    }

    /**
     * Sends only the session in a SessionRequest. ServiceResponseObserver receives tag 13, and an
     * offline failure goes to onError.
     */
    @Override
    public final void fetchCurrentUser(ResultCallback result) {
        if (!AppUtils.isNetworkAvailable()) {
            result.onError(application.getResources().getString(R.string.network_error));
            return;
        }
        final UserManagementApi service = ((ApiProviderImpl) apiProvider).userManagementApi();
        Single observable = service.fetchCurrentUser(new SessionRequest(commonServiceProxy.getSession()))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

        observable.subscribe(new ServiceResponseObserver(callbackHelper, application.getApplicationContext(), result, 13));
    }

    /**
     * The message is trimmed before sending, so a null message throws NullPointerException after
     * the network check. ServiceResponseObserver is built here with no tag, the shortest of its
     * constructor forms in this class.
     */
    @Override
    public final void submitStrings(String message, MessageDialogFragment callback) {

        if (!AppUtils.isNetworkAvailable()) {
            callback.onError(application.getResources().getString(R.string.network_error));
            return;
        }
        Single responseObservable = ((ApiProviderImpl) apiProvider).userManagementApi()
                .submitMessage(new MessageRequest(commonServiceProxy.getSession(), message.trim())).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        responseObservable.subscribe(new ServiceResponseObserver(callbackHelper, application, callback));

    }

    /**
     * The caller's sessionId and the stored session go out as separate arguments: the first on its
     * own, the second inside a SessionRequest body.
     */
    @Override
    public final void fetchWithAccount(String sessionId, AccountCallback onResponse) {
        if (!AppUtils.isNetworkAvailable()) {
            onResponse.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }

        Single observable = ((ApiProviderImpl) apiProvider).searchApi().fetchWithAccount(sessionId, new SessionRequest(commonServiceProxy.getSession())).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        observable.subscribe(new GenericPostServiceResponseCallback<>(callbackHelper, application, onResponse));
    }

    /**
     * This is the only method in the class that returns the Disposable, which lets a caller cancel
     * the request; when offline it returns null after onError. The server_error text is read once
     * before subscribing and shared by both consumers. isInner reaches only the success-side
     * ServerResultConsumer, along with this repository.
     */
    @Override
    public final Disposable fetchWithServerError(UserRequest request, final boolean isInner, ServerCallback callback) {
        if (!AppUtils.isNetworkAvailable()) {
            callback.onError(application.getResources().getString(R.string.network_error));
            return null;
        }
        final String serverError = application.getApplicationContext().getResources().getString(R.string.server_error);

        final UserApi service = ((ApiProviderImpl) apiProvider).userApi.get();

        Single observable = service.requestWithResult(request).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        ServerResultConsumer dd = new ServerResultConsumer(this, callback, serverError, isInner);
        ServerErrorConsumer onerror = new ServerErrorConsumer(0, callback, serverError);
        Disposable observer = observable.subscribe(dd, onerror);
        return observer;
    }

    /**
     * The trimmed message goes into the third slot of SessionTextRequest. submitTrimmed puts its
     * text into the second slot instead, so the two methods fill different fields of the same
     * request type.
     */
    @Override
    public final void submitSearch(String message, ResponseCallback onResponse) {

        if (!AppUtils.isNetworkAvailable()) {
            onResponse.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        Single responseObservable = ((ApiProviderImpl) apiProvider).userManagementApi()
                .submitSearchText(new SessionTextRequest(commonServiceProxy.getSession(), null, message.trim(), AppUtils.buildClientInfo(""))).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

        responseObservable.subscribe(new GenericPostServiceResponseCallback<>(callbackHelper, application, onResponse));

    }

    /**
     * The text is trimmed and sent with a FieldValues whose only non-null slot is the fourth.
     * submitWithNames fills the first slot instead.
     */
    @Override
    public final void submitRequestText(String text, RequestDialogFragment callback) {

        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        String auth = commonServiceProxy.getSession();
        Single responseObservable = ((ApiProviderImpl) apiProvider).userManagementApi()
                .submitRequestText(new TextRequest(auth, new FieldValues(null, null, null, "", null), text.trim(), commonServiceProxy.getAppInfo()))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

        responseObservable.subscribe(new GenericPostServiceResponseCallback<>(callbackHelper, application, callback));

    }

    @Override
    public final void sendBookSuggestion(String firstName, String lastName, String date, String price, FieldsCallback paramsCallback) {
        // Unlike submitTwoFields, none of the four caller values is trimmed before it goes into
        // the request.
        if (!AppUtils.isNetworkAvailable()) {
            paramsCallback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        // sendBookSuggestion, submitTwoFields and submitContact all post through submitFeedback.
        // They differ in the third argument and in which of the trailing slots are filled. Here
        // the four caller values fill the last four slots.
        FeedbackRequest requestContainer = new FeedbackRequest(commonServiceProxy.getSession(), "", 2, 0, firstName, lastName, date, price);
        Single observable = ((ApiProviderImpl) apiProvider).userManagementApi().submitFeedback(requestContainer)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());


        observable.subscribe(new GenericPostServiceResponseCallback<>(callbackHelper, application, paramsCallback));

    }

    /**
     * Posts through the same submitRating endpoint as submitRating, using the six-argument
     * RatingRequest that adds itemRef and the caller's list. Only name is trimmed, so a null name
     * throws NullPointerException.
     */
    @Override
    public final void submitDetailedItem(int subject, String name, float title, int itemRef, ArrayList data, FieldsCallback callback) {
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }

        Single observable = ((ApiProviderImpl) apiProvider).booksApi().submitRating(new RatingRequest(commonServiceProxy.getSession(), subject, name.trim(), title, itemRef, data))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

        observable.subscribe(new GenericPostServiceResponseCallback<>(callbackHelper, application, callback));

    }

    /**
     * Both strings are trimmed, so a null in either throws NullPointerException after the network
     * check.
     */
    @Override
    public final void submitTwoFields(String feedbackItem, String description, FeedbackCallback submitCallback) {

        if (!AppUtils.isNetworkAvailable()) {
            submitCallback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }

        // feedbackItem fills the second slot and description the last, with the three slots
        // between left null. The third and fourth slots hold 1 and 0.
        FeedbackRequest requestContainer = new FeedbackRequest(commonServiceProxy.getSession(), feedbackItem.trim(), 1, 0, null, null, null, description.trim());

        Single observable = ((ApiProviderImpl) apiProvider).userManagementApi().submitFeedback(requestContainer)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

        observable.subscribe(new GenericPostServiceResponseCallback<>(callbackHelper, application, submitCallback));
    }

    @Override
    public final void submitRecord(RecordRequest record, StatusCallback callback) {
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }

        Single observable = ((ApiProviderImpl) apiProvider).userManagementApi().submitRecord(record).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

        // The observer is built with the two-argument constructor and then configured field by
        // field: the listener is the callback, reportError is true and reportSuccess is false. All
        // three must be set before the subscribe call below, since subscribing starts the request.
        GenericPostServiceResponseCallback callbacka = new GenericPostServiceResponseCallback<>(callbackHelper, application);
        callbacka.listener = callback;
        callbacka.reportError = true;
        callbacka.reportSuccess = false;

        observable.subscribe(callbacka);

    }

    /**
     * Posts the caller's CheckoutRequest unchanged through checkoutApi.get(), after the network
     * check.
     */
    @Override
    public final void fetchWithLoader(CheckoutRequest mainRequestContainer, CheckoutDialogFragment callback) {
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }

        final CheckoutApi service = ((ApiProviderImpl) apiProvider).checkoutApi.get();
        Single observable = service.submitCheckout(mainRequestContainer).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

        observable.subscribe(new GenericPostServiceResponseCallback<>(callbackHelper, application, callback));

    }

    /**
     * Sends the id alone to the checkout API. The answer goes to the StatusCallback through
     * GenericPostServiceResponseCallback with its default settings.
     */
    @Override
    public final void fetchCheckout(int id, StatusCallback callback) {
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }

        final CheckoutApi service = ((ApiProviderImpl) apiProvider).checkoutApi.get();
        Single observable = service.fetchCheckout(id).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

        observable.subscribe(new GenericPostServiceResponseCallback<>(callbackHelper, application, callback));
    }

    /**
     * There is no network check. The request goes to the lookup API as built, and HandlerConsumer
     * receives both outcomes with tags 0 and 1.
     */
    @Override
    public final void fetchWithHandler(HandlerRequest request, HandlerCallback callback) {

        LookupApi service = ((ApiProviderImpl) apiProvider).lookupApi.get();
        Single observable = service.fetchWithHandler(request)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

        HandlerConsumer dd = new HandlerConsumer(callback, 0);
        HandlerConsumer onerror = new HandlerConsumer(callback, 1);

        observable.subscribe(dd, onerror);

    }

    /**
     * The CheckRequest is posted unchanged to the search API, after the network check.
     */
    @Override
    public final void submitCheck(CheckRequest request, CheckCallback callback) {

        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(application.getResources().getString(R.string.network_error));
            return;

        }
        Single observable = ((ApiProviderImpl) apiProvider).searchApi().submitCheck(request).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

        observable.subscribe(new GenericPostServiceResponseCallback<>(callbackHelper, application, callback));

    }

    /**
     * limit is sent alone. When offline, the failure goes to listener.onError, and
     * ServiceResponseObserver receives tag 1.
     */
    @Override
    public final void fetchWithStatus(int limit, StatusListener listener) {
        if (!AppUtils.isNetworkAvailable()) {
            listener.onError(application.getResources().getString(R.string.network_error));
            return;
        }
        Single observable = ((ApiProviderImpl) apiProvider).booksApi().fetchWithStatus(limit).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

        observable.subscribe(new ServiceResponseObserver(callbackHelper, application, listener, 1));

    }

    @Override
    public final void dumpDB(DumpRequest dumpRequest, Callback callback) {

        DumpApi service = ((ApiProviderImpl) apiProvider).dumpApi.get();

        // As in fetchAllLists, the observable is subscribed without the observeOn/subscribeOn chain
        // every other method adds.
        Single<Response<DumpResponse>> observable = service.dumpDB(dumpRequest);


        // There is no network check either. The callback receives both outcomes through
        // RetrofitCallbackConsumer with tags 4 and 5.
        RetrofitCallbackConsumer dd = new RetrofitCallbackConsumer(callback, 4);
        RetrofitCallbackConsumer onerror = new RetrofitCallbackConsumer(callback, 5);
        observable.subscribe(dd, onerror);

    }


    /**
     * Builds the same SessionTextRequest as fetchSingle, with the session, two nulls and the
     * client info, and posts it to submitDialogRequest.
     */
    @Override
    public final void submitDialogRequest(FormDialogFragment button) {
        if (!AppUtils.isNetworkAvailable()) {
            button.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }

        Single observable = ((ApiProviderImpl) apiProvider).userManagementApi()
                .submitDialogRequest(new SessionTextRequest(commonServiceProxy.getSession(), null, null, AppUtils.buildClientInfo("")))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());


        observable.subscribe(new GenericPostServiceResponseCallback<>(callbackHelper, application, button));

    }

    /**
     * The trimmed text fills the second slot of SessionTextRequest, so a null text throws
     * NullPointerException after the network check.
     */
    @Override
    public final void submitTrimmed(String text, ResponseCallback onResponse) {
        if (!AppUtils.isNetworkAvailable()) {
            onResponse.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        Single responseObservable = ((ApiProviderImpl) apiProvider).userManagementApi()
                .submitTrimmedText(new SessionTextRequest(commonServiceProxy.getSession(), text.trim(), null, AppUtils.buildClientInfo(""))).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

        responseObservable.subscribe(new GenericPostServiceResponseCallback<>(callbackHelper, application, onResponse));

    }

    /**
     * When offline this reports to callback.onError. The FormRequest is sent unchanged, with
     * ServiceResponseObserver tag 0.
     */
    @Override
    public final void submitForm(FormRequest requestContainer, FormFragment callback) {
        if (!AppUtils.isNetworkAvailable()) {
            callback.onError(application.getResources().getString(R.string.network_error));
            return;
        }

        Single observable = ((ApiProviderImpl) apiProvider).searchApi().submitForm(requestContainer).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

        observable.subscribe(new ServiceResponseObserver(callbackHelper, application, callback, 0));
    }

    @Override
    public final void submitContact(int issueItem, String message, String receiver, FeedbackCallback callback) {

        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }

        // A logged-out user sends contact at its initial value. For a logged-in user, the email is
        // used unless AppUtils.isEmpty(user.email) holds, in which case the phone is sent instead. The
        // account is read only after isUserLoggedIn passes.
        String contact = "";
        if (AppUtils.isUserLoggedIn()) {
            Account user = commonServiceProxy.getAccountInfo();
            contact = !AppUtils.isEmpty(user.email) ? user.email : user.phone;
        }
        String auth = commonServiceProxy.getSession();
        // contact takes the second slot, and 4 and issueItem the next two. message and receiver
        // fill the fifth and last slots, and message is sent untrimmed here.
        FeedbackRequest requestContainer = new FeedbackRequest(auth, contact, 4, issueItem, message, null, null, receiver);
        Single observable = ((ApiProviderImpl) apiProvider).userManagementApi().submitFeedback(requestContainer)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

        observable.subscribe(new GenericPostServiceResponseCallback<>(callbackHelper, application, callback));

    }

    /**
     * firstName goes into the first FieldValues slot untrimmed, while message is trimmed, so a
     * null message throws NullPointerException after the network check.
     */
    @Override
    public final void submitWithNames(String firstName, String message, final FormDialogFragment callback) {

        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }

        String auth = commonServiceProxy.getSession();
        Single responseObservable = ((ApiProviderImpl) apiProvider).userManagementApi()
                .submitWithNames(new NamedTextRequest(auth, new FieldValues(firstName, null, null, null, null), message.trim(), commonServiceProxy.getAppInfo()))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        responseObservable.subscribe(new GenericPostServiceResponseCallback<>(callbackHelper, application, callback));

    }

    /**
     * Same IdRequest layout as fetchWithDialog, posted to fetchByIdList, and reporting to an
     * ActionDialogFragment.
     */
    @Override
    public final void fetchByIdList(int id, ActionDialogFragment onResponse) {
        if (!AppUtils.isNetworkAvailable()) {
            onResponse.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }

        final ContentApi service = ((ApiProviderImpl) apiProvider).contentApi();
        Single observable = service.fetchByIdList(new IdRequest(commonServiceProxy.getSession(), id)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        observable.subscribe(new GenericPostServiceResponseCallback<>(callbackHelper, application, onResponse));
    }

    /**
     * parentId is read from the request and sent as its own argument, beside the request object
     * that still holds it. ServiceResponseObserver receives tag 2, and an offline failure goes to
     * onError.
     */
    @Override
    public final void submitItem(RatingRequest splitRequest, ReplyCallback callback) {
        if (!AppUtils.isNetworkAvailable()) {
            callback.onError(application.getResources().getString(R.string.network_error));
            return;
        }
        Single observable = ((ApiProviderImpl) apiProvider).booksApi().submitReply(splitRequest.parentId, splitRequest).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        observable.subscribe(new ServiceResponseObserver(callbackHelper, application, callback, 2));

    }

    /**
     * Uses the three-argument IdRequest with type and value. createUserCategory uses the same form
     * with 0 and a title.
     */
    @Override
    public final void submitWithType(int type, String value, ResponseCallback onResponse) {
        if (!AppUtils.isNetworkAvailable()) {
            onResponse.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        final ContentApi service = ((ApiProviderImpl) apiProvider).contentApi();
        Single observable = service.submitWithType(new IdRequest(commonServiceProxy.getSession(), type, value)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        observable.subscribe(new GenericPostServiceResponseCallback<>(callbackHelper, application, onResponse));

    }

    @Override
    public final void loginWithGoogle(String cost, List typeCodes, ResponseCallback onResponse) {
        if (!AppUtils.isNetworkAvailable()) {
            onResponse.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }

        // A null typeCodes picks the ProfileRequest form without a list and a
        // RepositoryResponseObserver with tag 1. Any non-null list, even an empty one, picks the
        // form that carries it and the observer constructor without a tag. cost is placed after
        // the app info in both branches.
        if (typeCodes == null) {
            Single observable = ((ApiProviderImpl) apiProvider).userManagementApi().submitWithOptionalList(new ProfileRequest(commonServiceProxy.getSession(), null, null, null, commonServiceProxy.getAppInfo(), cost, true)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

            observable.subscribe(new RepositoryResponseObserver(this, callbackHelper, application, onResponse, 1));
        } else {
            Single observable = ((ApiProviderImpl) apiProvider).userManagementApi().submitWithOptionalList(new ProfileRequest(commonServiceProxy.getSession(), null, null, null, commonServiceProxy.getAppInfo(), cost, typeCodes, true)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            observable.subscribe(new RepositoryResponseObserver(this, callbackHelper, application, onResponse));
        }

    }


    // ---- The calls the rest of version 10 makes by name ----

    /** Sends a named call unless offline, and hands the answer (or the failure text) to the callback. */
    private void send(Single<? extends BaseResponse> request, ResponseCallback callback) {
        // The caller builds the Single before send runs, so the API object's method has already
        // been called even when offline; what the offline branch skips is the subscription.
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        // Uses GenericPostServiceResponseCallback with its default settings. Calls that need
        // different reporting, such as requestPurchase, build their own observer instead of going
        // through send.
        request.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new GenericPostServiceResponseCallback<>(callbackHelper, application, callback));
    }

    /**
     * getQuickLinks, getRestrictedConfig, getGenres and getAvatars each send just the session to
     * coreApi through send. Each therefore reports an offline state synchronously and delivers the
     * answer to the ResponseCallback.
     */
    @Override
    public final void getQuickLinks(ResponseCallback callback) {
        send(((ApiProviderImpl) apiProvider).coreApi.get().getQuickLinks(commonServiceProxy.getSession()), callback);
    }

    @Override
    public final void getRestrictedConfig(ResponseCallback callback) {
        send(((ApiProviderImpl) apiProvider).coreApi.get().getRestrictedConfig(commonServiceProxy.getSession()), callback);
    }

    @Override
    public final void getGenres(ResponseCallback callback) {
        send(((ApiProviderImpl) apiProvider).coreApi.get().getGenres(commonServiceProxy.getSession()), callback);
    }

    /** Keeps the genres the user chose on the account. */
    @Override
    public final void updateGenres(List genres, ResponseCallback callback) {
        // Uses the list-carrying ProfileRequest form with null where the login path places cost.
        // submitProfile is the same endpoint that refreshUserProfile and updateUserProfile use.
        send(((ApiProviderImpl) apiProvider).userManagementApi().submitProfile(new ProfileRequest(commonServiceProxy.getSession(),
                null, null, null, commonServiceProxy.getAppInfo(), null, genres, true)), callback);
    }

    /**
     * Sends only the session to the user management API through send.
     */
    @Override
    public final void getTransactions(ResponseCallback callback) {
        send(((ApiProviderImpl) apiProvider).userManagementApi().getTransactions(commonServiceProxy.getSession()), callback);
    }

    /**
     * bookId precedes refId in the API call, although refId comes first in this method's
     * parameters; the session comes last.
     */
    @Override
    public final void getBookDetails(String refId, int bookId, ResponseCallback callback) {
        send(((ApiProviderImpl) apiProvider).booksApi().getBookDetails(bookId, refId, commonServiceProxy.getSession()), callback);
    }

    @Override
    public final void getCommentInfo(int bookId, ResponseCallback callback) {
        send(((ApiProviderImpl) apiProvider).booksApi().getCommentInfo(bookId, commonServiceProxy.getSession()), callback);
    }

    /**
     * The bookId is sent with the session to the myLists API through send.
     */
    @Override
    public final void getUserCategories(int bookId, ResponseCallback callback) {
        send(((ApiProviderImpl) apiProvider).myListsApi.get().getUserCategories(bookId, commonServiceProxy.getSession()), callback);
    }

    /**
     * Goes to the API's updateBook directly rather than the private helper. The helper always
     * sends null in the refId slot, while this call fills that slot with refId under the action
     * bookmark.
     */
    @Override
    public final void addBookmark(int bookId, String refId, ResponseCallback callback) {
        send(((ApiProviderImpl) apiProvider).myListsApi.get().updateBook(bookId, "bookmark", refId, new IdRequest(commonServiceProxy.getSession(), bookId)), callback);
    }

    @Override
    public final void removeBookmark(int bookId, ResponseCallback callback) {
        // removeBookmark, moveBookToArchive, restoreBook, deleteBook, addToRead and removeFromRead
        // differ only in the action string they hand to the private updateBook.
        updateBook(bookId, "unbookmark", callback);
    }

    @Override
    public final void moveBookToArchive(int bookId, ResponseCallback callback) {
        updateBook(bookId, "archive", callback);
    }

    @Override
    public final void restoreBook(int bookId, ResponseCallback callback) {
        updateBook(bookId, "restore", callback);
    }

    @Override
    public final void deleteBook(int bookId, ResponseCallback callback) {
        updateBook(bookId, "delete", callback);
    }

    @Override
    public final void addToRead(int bookId, ResponseCallback callback) {
        updateBook(bookId, "read", callback);
    }

    @Override
    public final void removeFromRead(int bookId, ResponseCallback callback) {
        updateBook(bookId, "unread", callback);
    }

    /**
     * The bookId is sent twice, once as its own argument and once inside the IdRequest with the
     * session, and the reference id slot is always null here.
     */
    private void updateBook(int bookId, String action, ResponseCallback callback) {
        send(((ApiProviderImpl) apiProvider).myListsApi.get().updateBook(bookId, action, null, new IdRequest(commonServiceProxy.getSession(), bookId)), callback);
    }

    @Override
    public final void removeCategory(LibraryCategoryRequest request, ResponseCallback callback) {
        // Overwrites request.session on the caller's object before sending, even when send then
        // stops because there is no network.
        request.session = commonServiceProxy.getSession();
        send(((ApiProviderImpl) apiProvider).myListsApi.get().removeCategory(request), callback);
    }

    @Override
    public final void requestPurchase(PurchaseRequest request, boolean showMessage, ResponseCallback callback) {
        // The session is stored on the request and the observer is built before the network check.
        // When offline, the caller's request still receives the session, but the observer is never
        // subscribed.
        request.session = commonServiceProxy.getSession();
        GenericPostServiceResponseCallback<ResponseCallback> observer = new GenericPostServiceResponseCallback<>(callbackHelper, application, callback);
        // showMessage becomes the observer's reportSuccess flag, which is why this call builds its
        // own observer instead of using send.
        observer.reportSuccess = showMessage;
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        ((ApiProviderImpl) apiProvider).checkoutApi.get().requestPurchase(request)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(observer);
    }

    /**
     * A book's purchase asked to open it: the answer (BookDownloadInfo) carries the file to download
     * when the user may have it (a sample, a bought book, a subscription book with time left), else
     * the payment page.
     */
    @Override
    public final void requestBookDownloadInfo(PurchaseRequest request, boolean showMessage, ResponseCallback callback) {
        // Follows requestPurchase step for step, including writing the session before the network
        // check. The only difference is that it calls requestBookDownloadInfo on the checkout API.
        request.session = commonServiceProxy.getSession();
        GenericPostServiceResponseCallback<ResponseCallback> observer = new GenericPostServiceResponseCallback<>(callbackHelper, application, callback);
        observer.reportSuccess = showMessage;
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        ((ApiProviderImpl) apiProvider).checkoutApi.get().requestBookDownloadInfo(request)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(observer);
    }

    @Override
    public final void shareBook(int bookId, String refId, ResponseCallback callback) {
        // The bookId is passed both alone and inside an IdRequest with the session, after refId in
        // the argument list.
        send(((ApiProviderImpl) apiProvider).booksApi().shareBook(bookId, refId, new IdRequest(commonServiceProxy.getSession(), bookId)), callback);
    }

    /**
     * Downloads the book's full file to filePath in the app's storage (where its download keeps it) and
     * then hands that path to the callback; the file is written on the io thread, over any file already there.
     */
    @Override
    public final void requestBookFile(int bookId, String filePath, ResponseCallback callback) {
        // The map sits before observeOn, so with subscribeOn(io) writeFile runs on the io thread,
        // and only the returned path crosses to the main thread for onSuccess. An IOException from
        // writeFile becomes the stream's error, which callbackHelper.errorMessage turns into the
        // text passed to onError.
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        ((ApiProviderImpl) apiProvider).booksApi().getBookFile(bookId, commonServiceProxy.getSession())
                .map(body -> writeFile(body, new File(application.getExternalFilesDir(null), filePath).getPath()))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(callback::onSuccess, error -> callback.onError(callbackHelper.errorMessage(application, error)));
    }

    /**
     * Copies the body to filePath and returns that same path, so the map can pass it on.
     * FileOutputStream truncates any existing file before the first write.
     */
    private static String writeFile(ResponseBody body, String filePath) throws IOException {
        File file = new File(filePath);
        File dir = file.getParentFile();
        // Missing parent directories are created. A path with no parent skips the step, and a
        // failed mkdirs throws IOException, which reaches the subscriber's error handler.
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        // Try-with-resources closes out and then in, the reverse of their opening order, even when
        // a read or write throws.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // A read may return fewer bytes than the buffer holds, so only n bytes are written
            // each time. A 20000-byte body could arrive as reads of 8192, 8192 and 3616 before -1
            // ends the loop.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return filePath;
    }

    @Override
    public final void fetchComments(int offset, ResponseCallback callback) {
        // The three comment fetches share getComments and differ in which of the two middle slots
        // holds a value: none here, ownerId in fetchUserComments, and targetId in
        // fetchTargetComments. Because an int and null share each slot, those API parameters take
        // a reference type.
        send(((ApiProviderImpl) apiProvider).contentApi().getComments(commonServiceProxy.getSession(), null, null, offset), callback);
    }

    @Override
    public final void fetchUserComments(int ownerId, int offset, ResponseCallback callback) {
        send(((ApiProviderImpl) apiProvider).contentApi().getComments(commonServiceProxy.getSession(), ownerId, null, offset), callback);
    }

    @Override
    public final void fetchTargetComments(int targetId, int offset, ResponseCallback callback) {
        send(((ApiProviderImpl) apiProvider).contentApi().getComments(commonServiceProxy.getSession(), null, targetId, offset), callback);
    }

    @Override
    public final void getQuoteComments(String quoteId, String lastId, ResponseCallback callback) {
        // quoteId and lastId come before the session here, whereas getQuotes puts the session
        // first.
        send(((ApiProviderImpl) apiProvider).contentApi().getQuoteComments(quoteId, lastId, commonServiceProxy.getSession()), callback);
    }

    @Override
    public final void getQuotesByBookId(int bookId, String lastId, ResponseCallback callback) {
        // getQuotes takes the session, bookId, userId, filterId and lastId. Each of the three
        // quote fetches that use it fills exactly one of the middle three and leaves the others
        // null.
        send(((ApiProviderImpl) apiProvider).contentApi().getQuotes(commonServiceProxy.getSession(), bookId, null, null, lastId), callback);
    }

    @Override
    public final void getQuotesByUserId(int userId, String lastId, ResponseCallback callback) {
        send(((ApiProviderImpl) apiProvider).contentApi().getQuotes(commonServiceProxy.getSession(), null, userId, null, lastId), callback);
    }

    @Override
    public final void getMyQuotes(String lastId, ResponseCallback callback) {
        // Calls getLikedQuotes, not getQuotes, with only the session and lastId.
        send(((ApiProviderImpl) apiProvider).contentApi().getLikedQuotes(commonServiceProxy.getSession(), lastId), callback);
    }

    @Override
    public final void getFilteredQuotes(String lastId, String filterId, ResponseCallback callback) {
        send(((ApiProviderImpl) apiProvider).contentApi().getQuotes(commonServiceProxy.getSession(), null, null, filterId, lastId), callback);
    }

    @Override
    public final void likeComment(int commentId, ResponseCallback callback) {
        // likeComment, dislikeComment and removeCommentVote send the strings like, dislike and
        // none through voteComment.
        voteComment(commentId, "like", callback);
    }

    @Override
    public final void dislikeComment(int commentId, ResponseCallback callback) {
        voteComment(commentId, "dislike", callback);
    }

    @Override
    public final void removeCommentVote(int commentId, ResponseCallback callback) {
        voteComment(commentId, "none", callback);
    }

    private void voteComment(int commentId, String vote, ResponseCallback callback) {
        // commentId and vote are separate arguments, with the session alone in a SessionRequest
        // body.
        send(((ApiProviderImpl) apiProvider).contentApi().voteComment(commentId, vote, new SessionRequest(commonServiceProxy.getSession())), callback);
    }

    /** The pictures the user may choose for the profile. */
    @Override
    public final void getAvatars(ResponseCallback callback) {
        send(((ApiProviderImpl) apiProvider).coreApi.get().getAvatars(commonServiceProxy.getSession()), callback);
    }

    /** A page of a book list from offset: the books its filters (refId) choose, in its order. */
    @Override
    public final void getBookList(BookFilters filters, int order, int offset, ResponseCallback callback) {
        // A null filters object sends null in the refId slot instead of throwing. order and offset
        // pass through unchanged before the session.
        send(((ApiProviderImpl) apiProvider).booksApi().getBookList(filters == null ? null : filters.refId, order, offset,
                commonServiceProxy.getSession()), callback);
    }

    @Override
    public final void sendQuoteComment(String quoteId, String text, ResponseCallback callback) {
        // The text goes untrimmed into the second slot of SessionTextRequest, the same slot that
        // submitTrimmed and sendQuote fill.
        send(((ApiProviderImpl) apiProvider).contentApi().sendQuoteComment(quoteId,
                new SessionTextRequest(commonServiceProxy.getSession(), text, null, AppUtils.buildClientInfo(""))), callback);
    }

    /** Sends a quote the user took from the book; the listener hears the new quote's id. */
    @Override
    public final void sendQuote(int bookId, String text, ResultListener callback) {
        // When offline this reports to onError on the ResultListener. This ServiceResponseObserver
        // form takes false before the listener, an argument order that differs from the
        // tag-carrying forms used elsewhere.
        if (!AppUtils.isNetworkAvailable()) {
            callback.onError(application.getResources().getString(R.string.network_error));
            return;
        }
        ((ApiProviderImpl) apiProvider).contentApi().sendQuote(bookId,
                new SessionTextRequest(commonServiceProxy.getSession(), text, null, AppUtils.buildClientInfo("")))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new ServiceResponseObserver(callbackHelper, application, false, callback));
    }

    /** The cells of a store page (0 the subscription page). */
    @Override
    public final void getStorePage(int pageType, ResponseCallback callback) {
        // pageType goes first and the session second, through send.
        send(((ApiProviderImpl) apiProvider).catalogApi().getStorePage(pageType, commonServiceProxy.getSession()), callback);
    }

    /** Makes a new shelf in the user's library; the answer lists the shelf made. */
    @Override
    public final void createUserCategory(String title, ResponseCallback callback) {
        // The three-argument IdRequest carries 0 and the title beside the session.
        send(((ApiProviderImpl) apiProvider).myListsApi.get().createCategory(new IdRequest(commonServiceProxy.getSession(), 0, title)), callback);
    }

    /** Logs in with a phone number or e-mail and its password; a done log-in keeps the session and account. */
    @Override
    public final void loginWithPassword(String username, String password, ResponseCallback callback) {
        // The username and password are passed as given, without trimming, together with the app
        // info, and this method shares signIn with register.
        signIn(((ApiProviderImpl) apiProvider).userManagementApi().login(new CredentialsRequest(username, password, commonServiceProxy.getAppInfo())), callback);
    }

    /** Signs up a new account with a phone number or e-mail and a password, and logs it in. */
    @Override
    public final void register(String username, String password, ResponseCallback callback) {
        signIn(((ApiProviderImpl) apiProvider).userManagementApi().register(new CredentialsRequest(username, password, commonServiceProxy.getAppInfo())), callback);
    }

    /**
     * The Singles from both callers are typed to SessionInfoHolder. The observer is
     * RepositoryResponseObserver with this repository and tag 1, the same tag the null-list branch
     * of the profile login uses.
     */
    private void signIn(Single<SessionInfoHolder> request, ResponseCallback callback) {
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        request.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new RepositoryResponseObserver(this, callbackHelper, application, callback, 1));
    }

    /** Changes the account's nickname, e-mail, phone or password (null ones stay); the account is kept. */
    @Override
    public final void updateUserProfile(String nickname, String email, String phone, String password, ProfileCallback callback) {
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        ProfileRequest request = new ProfileRequest(commonServiceProxy.getSession(), nickname, email, phone, commonServiceProxy.getAppInfo(), true);
        // password is assigned after construction because the six-argument ProfileRequest form
        // used here has no parameter for it. Tag 3 on the observer matches refreshUserProfile.
        request.password = password;
        ((ApiProviderImpl) apiProvider).userManagementApi().submitProfile(request)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new RepositoryResponseObserver(this, callbackHelper, application, callback, 3));
    }

    /** Deletes the user's own comment. */
    @Override
    public final void deleteComment(int commentId, ResponseCallback callback) {
        // The commentId is sent alone, with the session in a SessionRequest body, through send.
        send(((ApiProviderImpl) apiProvider).contentApi().deleteComment(commentId, new SessionRequest(commonServiceProxy.getSession())), callback);
    }

    /** Follows (or stops following) what value names under property (an author, a publisher …). */
    @Override
    public final void setFollowing(String value, String property, boolean follow, boolean notify, ResponseCallback callback) {
        // The API receives property before value, the reverse of this method's parameter order,
        // while follow and notify pass through unchanged.
        send(((ApiProviderImpl) apiProvider).contentApi().setFollowing(property, value, follow, notify, new SessionRequest(commonServiceProxy.getSession())), callback);
    }
}
