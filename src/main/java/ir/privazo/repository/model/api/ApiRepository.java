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

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit.Callback;

import unnamed.Account;
import unnamed.AccountCallback;
import unnamed.ApiProvider;
import unnamed.AppUtils;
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
import unnamed.ProfileCallback;
import unnamed.ProfileRequest;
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
import unnamed.SessionTextRequest;
import unnamed.SortedConsumer;
import unnamed.StateCallback;
import unnamed.StateConsumer;
import unnamed.StateRequest;
import unnamed.StateUpdateConsumer;
import unnamed.StatusCallback;
import unnamed.StatusListener;
import unnamed.SuccessConsumer;
import unnamed.TextRequest;
import unnamed.TokenConsumer;
import unnamed.TypeCodeConsumer;
import unnamed.UpdateRequest;
import unnamed.UrlApi;
import unnamed.UrlCallback;
import unnamed.UrlConsumer;
import unnamed.UrlResultCallback;
import unnamed.UserApi;
import unnamed.UserIdRequest;
import unnamed.UserManagementApi;
import unnamed.UserRequest;
import unnamed.WorkerReport;
import unnamed.WorkerRequest;
import unnamed.gj3;
import unnamed.k46;
import unnamed.mq4;
import unnamed.pu5;
import unnamed.y64;
import unnamed.zd;

/**
 * Every request method works the same way: it takes an API object from the injected provider,
 * builds one request, chains .d(zd.a()).g(k46.c) and subscribes an observer to it. Each method
 * casts apiProvider to ApiProviderImpl, so if any other ApiProvider implementation is injected,
 * every call throws ClassCastException. Methods that check the network first report network_error
 * to the callback synchronously, on the calling thread, and return without sending anything.
 * Methods without that check send the request regardless and leave any failure to their consumers.
 */
public class ApiRepository implements IApiRepository {

    public final Application application;
    public final ApiProvider apiProvider;
    public final CallbackHelper callbackHelper;
    public final CommonServiceProxy commonServiceProxy;
    public final EventFlowBus eventFlowBus;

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
        // Only callback.success chooses the branch, and both branches receive the same
        // callback.message.
        if (callback.success) {
            onResponse.onSuccessMessage(callback.message);
        } else {
            onResponse.onFailure(callback.message);
        }
    }

    @Override
    public final void updateSession(SessionData syncData, boolean showMessage, SessionListener sessionUpdateCallback) {
        if (!AppUtils.isNetworkAvailable()) {
            sessionUpdateCallback.onError(application.getResources().getString(R.string.network_error));
            return;
        }
        // This overwrites the caller's syncData.session, so the object passed in is changed. When
        // the network check fails the method returns before this line and syncData is left as it
        // was.
        syncData.session = commonServiceProxy.getSession();
        final UserApi service = ((ApiProviderImpl) apiProvider).userApi.get();
        mq4 observable = service.updateSession(syncData).d(zd.a()).g(k46.c);
        observable.e(new ServiceResponseObserver(callbackHelper, application.getApplicationContext(), showMessage, sessionUpdateCallback));
    }

    @Override
    public final void sendWithContext(ResultListener callback) {
        mq4 observable = ((ApiProviderImpl) apiProvider).userManagementApi().fetchContext().d(zd.a()).g(k46.c);
        // Unlike updateSession, this method does no network check, so the request is attempted
        // even when offline.
        observable.e(new ServiceResponseObserver(callbackHelper, application.getApplicationContext(), callback, 14));
    }

    @Override
    public final void sendUserRequest(int contactId, ActionDialogFragment callback) {
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        final ContentApi service = ((ApiProviderImpl) apiProvider).contentApi();
        // The request carries both the session and the account id, so an account must exist once
        // the network check has passed.
        mq4 observable = service.sendUserRequest(new UserIdRequest(commonServiceProxy.getSession(), contactId, commonServiceProxy.getAccount().id)).d(zd.a()).g(k46.c);
        observable.e(new GenericPostServiceResponseCallback<>(callbackHelper, application, callback));
    }

    @Override
    public final void fetchDefault(Callback onResponse) {
        mq4 observable = ((ApiProviderImpl) apiProvider).catalogApi().fetchDefault(commonServiceProxy.getAuthToken()).d(zd.a()).g(k46.c);
        RetrofitCallbackConsumer dd = new RetrofitCallbackConsumer(onResponse, 2);
        RetrofitCallbackConsumer onerror = new RetrofitCallbackConsumer(onResponse, 3);
        // Each gj3 here is built from two instances of the same consumer class over the same
        // callback, differing only in their int tag. The tag values change from method to method,
        // so a pair copied from elsewhere carries that method's tags with it.
        observable.e(new gj3(dd, onerror));
    }

    @Override
    public final void fetchRange(int id, String sorting, BookListCallback onResponse) {
        mq4 observable = ((ApiProviderImpl) apiProvider).searchApi().fetchRange(commonServiceProxy.getAuthToken(), id, sorting, 10).d(zd.a()).g(k46.c);
        RangeConsumer dd = new RangeConsumer(onResponse, 0);
        RangeConsumer onerror = new RangeConsumer(onResponse, 1);
        observable.e(new gj3(dd, onerror));
    }

    @Override
    public final void fetchById(int id, LookupCallback onResponse) {
        if (!AppUtils.isNetworkAvailable()) {
            onResponse.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        mq4 observable = ((ApiProviderImpl) apiProvider).booksApi().fetchById("", id).d(zd.a()).g(k46.c);
        observable.e(new GenericPostServiceResponseCallback<>(callbackHelper, application, onResponse));
    }

    @Override
    public final void fetchFeed(int id, FeedCallback callback) {
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        mq4 observable = ((ApiProviderImpl) apiProvider).booksApi().fetchFeed("", id).d(zd.a()).g(k46.c);
        observable.e(new GenericPostServiceResponseCallback<>(callbackHelper, application, callback));
    }

    @Override
    public final void fetchEntry(int id, EntryCallback paramsCallback) {
        if (!AppUtils.isNetworkAvailable()) {
            paramsCallback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        mq4 observable = ((ApiProviderImpl) apiProvider).booksApi().fetchEntry("", id).d(zd.a()).g(k46.c);
        observable.e(new GenericPostServiceResponseCallback<>(callbackHelper, application, paramsCallback));
    }

    @Override
    public final void fetchEntryDetails(int id, EntryCallback paramsCallback) {
        if (!AppUtils.isNetworkAvailable()) {
            paramsCallback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        mq4 observable = ((ApiProviderImpl) apiProvider).booksApi().fetchEntryDetails("", id).d(zd.a()).g(k46.c);
        observable.e(new GenericPostServiceResponseCallback<>(callbackHelper, application, paramsCallback));
    }

    @Override
    public final void fetchSorted(int id, String sorting, BookListCallback onResponse) {
        mq4 observable = ((ApiProviderImpl) apiProvider).searchApi().fetchSorted(commonServiceProxy.getAuthToken(), id, sorting, 10).d(zd.a()).g(k46.c);
        SortedConsumer dd = new SortedConsumer(onResponse, 0);
        SortedConsumer onerror = new SortedConsumer(onResponse, 1);
        observable.e(new gj3(dd, onerror));
    }

    @Override
    public final void fetchAll(CoreListener onResponse) {
        mq4 observable = ((ApiProviderImpl) apiProvider).coreApi.get().fetchAll().d(zd.a()).g(k46.c);
        SuccessConsumer dd = new SuccessConsumer(onResponse, 2);
        ErrorConsumer onerror = new ErrorConsumer(onResponse, 21);
        observable.e(new gj3(dd, onerror));
    }

    @Override
    public final void fetchPageThree(int sortId, int typeCode, ResultListener onResponse) {
        mq4 observable = ((ApiProviderImpl) apiProvider).catalogApi().fetchPageThree(sortId, commonServiceProxy.getAuthToken(), typeCode, 18).d(zd.a()).g(k46.c);
        PageThreeConsumer dd = new PageThreeConsumer(0, onResponse);
        PageThreeConsumer onerror = new PageThreeConsumer(1, onResponse);
        observable.e(new gj3(dd, onerror));
    }

    @Override
    public final void fetchPageTwo(int sortId, int typeCode, ResultListener onResponse) {
        mq4 observable = ((ApiProviderImpl) apiProvider).catalogApi().fetchPageTwo(sortId, commonServiceProxy.getAuthToken(), typeCode, 18).d(zd.a()).g(k46.c);
        PageTwoConsumer dd = new PageTwoConsumer(0, onResponse);
        PageTwoConsumer onerror = new PageTwoConsumer(1, onResponse);
        observable.e(new gj3(dd, onerror));
    }

    @Override
    public final void fetchByQuery(String query, BookListCallback onResponse) {
        mq4 observable = ((ApiProviderImpl) apiProvider).searchApi().fetchByQuery(commonServiceProxy.getAuthToken(), query, 10).d(zd.a()).g(k46.c);
        QueryConsumer dd = new QueryConsumer(onResponse, 0);
        QueryConsumer onerror = new QueryConsumer(onResponse, 1);
        observable.e(new gj3(dd, onerror));
    }

    @Override
    public final void fetchPageOne(int typeCode, int sortId, ResultListener onResponse) {
        // Unlike fetchPageTwo and fetchPageThree, this method takes typeCode before sortId and
        // passes typeCode first to the API. The three page calls cannot be swapped by argument
        // position alone.
        mq4 observable = ((ApiProviderImpl) apiProvider).catalogApi().fetchPageOne(typeCode, commonServiceProxy.getAuthToken(), sortId, 18).d(zd.a()).g(k46.c);
        PageOneConsumer dd = new PageOneConsumer(0, onResponse);
        PageOneConsumer onerror = new PageOneConsumer(1, onResponse);
        observable.e(new gj3(dd, onerror));
    }

    @Override
    public final void fetchFiltered(int sortId, int typeCode, boolean ordered, boolean age, FilterCallback onResponse) {
        mq4 observable = ((ApiProviderImpl) apiProvider).myListsApi.get().fetchFiltered(new FilterRequest(sortId, typeCode, ordered, age)).d(zd.a()).g(k46.c);
        FilterConsumer dd = new FilterConsumer(onResponse, 0);
        FilterConsumer onerror = new FilterConsumer(onResponse, 1);
        observable.e(new gj3(dd, onerror));
    }

    @Override
    public final void fetchByIdWithResult(int id, ResponseCallback onResponse) {
        if (!AppUtils.isNetworkAvailable()) {
            onResponse.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        final ContentApi service = ((ApiProviderImpl) apiProvider).contentApi();
        mq4 observable = service.fetchByIdWithResult(new IdRequest(commonServiceProxy.getSession(), id)).d(zd.a()).g(k46.c);
        observable.e(new GenericPostServiceResponseCallback<>(callbackHelper, application, onResponse));
    }

    @Override
    public final void fetchSingle(RequestDialogFragment message) {
        if (!AppUtils.isNetworkAvailable()) {
            message.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        mq4 observable = ((ApiProviderImpl) apiProvider).userManagementApi().submitSingle(new SessionTextRequest(commonServiceProxy.getSession(), null, null, AppUtils.buildClientInfo(""))).d(zd.a()).g(k46.c);
        observable.e(new GenericPostServiceResponseCallback<>(callbackHelper, application, message));
    }

    @Override
    public final void fetchByName(String publisherName, NameCallback result) {
        if (!AppUtils.isNetworkAvailable()) {
            result.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        mq4 observable = ((ApiProviderImpl) apiProvider).searchApi().fetchByName(publisherName).d(zd.a()).g(k46.c);
        observable.e(new GenericPostServiceResponseCallback<>(callbackHelper, application, result));
    }

    @Override
    public final void fetchByUrl(String url, UrlCallback onResponse) {
        if (!AppUtils.isNetworkAvailable()) {
            onResponse.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        // The url is passed on exactly as given. Only fetchEncodedUrl decodes and re-encodes its
        // input.
        mq4 observable = ((ApiProviderImpl) apiProvider).searchApi().fetchByUrl(url, new SessionRequest(commonServiceProxy.getSession())).d(zd.a()).g(k46.c);
        observable.e(new GenericPostServiceResponseCallback<>(callbackHelper, application, onResponse));
    }

    @Override
    public final void fetchByKey(String query, SearchCallback onResponse) {
        if (!AppUtils.isNetworkAvailable()) {
            onResponse.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        mq4 observable = ((ApiProviderImpl) apiProvider).searchApi().fetchByKey(query, new SessionRequest(commonServiceProxy.getSession())).d(zd.a()).g(k46.c);
        observable.e(new GenericPostServiceResponseCallback<>(callbackHelper, application, onResponse));
    }

    @Override
    public final void fetchByFlag(int flag, ResponseCallback result) {
        if (!AppUtils.isNetworkAvailable()) {
            result.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        mq4 observable = ((ApiProviderImpl) apiProvider).booksApi().fetchByFlag("", flag).d(zd.a()).g(k46.c);
        observable.e(new GenericPostServiceResponseCallback<>(callbackHelper, application, result));
    }

    @Override
    public final void fetchByText(String name, SearchCallback onResponse) {
        if (!AppUtils.isNetworkAvailable()) {
            onResponse.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        mq4 observable = ((ApiProviderImpl) apiProvider).searchApi().fetchByText(name).d(zd.a()).g(k46.c);
        observable.e(new GenericPostServiceResponseCallback<>(callbackHelper, application, onResponse));
    }

    @Override
    public final void fetchDetails(int id, DetailsCallback onResponse) {
        mq4 observable = ((ApiProviderImpl) apiProvider).checkoutApi.get().fetchDetails(id).d(zd.a()).g(k46.c);
        observable.e(new ServiceResponseObserver(callbackHelper, application.getApplicationContext(), onResponse, 10));
    }

    @Override
    public final void submitList(ArrayList colors, ResponseCallback onResponse) {
        if (!AppUtils.isNetworkAvailable()) {
            onResponse.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        mq4 observable = ((ApiProviderImpl) apiProvider).userManagementApi().submitList(new ListRequest(commonServiceProxy.getSession(), AppUtils.getClientId(), colors)).d(zd.a()).g(k46.c);
        observable.e(new GenericPostServiceResponseCallback<>(callbackHelper, application, onResponse));
    }

    @Override
    public final void submitRating(int i, String bookId, float book, ResponseCallback onResponse) {
        if (!AppUtils.isNetworkAvailable()) {
            onResponse.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        // bookId is trimmed before sending, so it must be non-null once the network check passes.
        // When offline the method returns first, and a null bookId does not throw.
        mq4 observable = ((ApiProviderImpl) apiProvider).booksApi().submitRating(new RatingRequest(commonServiceProxy.getSession(), i, bookId.trim(), book)).d(zd.a()).g(k46.c);
        observable.e(new GenericPostServiceResponseCallback<>(callbackHelper, application, onResponse));
    }

    @Override
    public final void fetchPaged(int id, String sorting, boolean desc, int count, PagedCallback onResponse) {
        // fetchPaged, fetchPagedBySlug and requestWithCallback are the only calls that add
        // .h(TimeUnit.MILLISECONDS) before the shared chain. fetchPaged passes null in the
        // position where fetchPagedBySlug passes slug.
        mq4 observable = ((ApiProviderImpl) apiProvider).pagedListApi.get().fetchPaged(commonServiceProxy.getAuthToken(), null, id, sorting, desc, count).h(TimeUnit.MILLISECONDS).d(zd.a()).g(k46.c);
        PagedConsumer dd = new PagedConsumer(onResponse, 0);
        PagedConsumer onerror = new PagedConsumer(onResponse, 1);
        observable.e(new gj3(dd, onerror));
    }

    @Override
    public final void fetchPagedBySlug(String slug, int id, String sorting, PagedCallback onResponse) {
        mq4 observable = ((ApiProviderImpl) apiProvider).pagedListApi.get().fetchPagedBySlug(commonServiceProxy.getAuthToken(), slug, id, sorting).h(TimeUnit.MILLISECONDS).d(zd.a()).g(k46.c);
        PagedSlugConsumer dd = new PagedSlugConsumer(onResponse, 0);
        PagedSlugConsumer onerror = new PagedSlugConsumer(onResponse, 1);
        observable.e(new gj3(dd, onerror));
    }

    @Override
    public final void sendRequestWithIds(int authorId, String phone, String firstName, RequestWorker callback) {
        // There is no network check and no null check here, so a missing account throws
        // NullPointerException. Offline failures arrive only through the observer.
        int id = commonServiceProxy.getAccount().id;
        // The API receives the account id in second place and firstName before phone. That is the
        // reverse of this method's own (phone, firstName) parameter order.
        mq4 observable = ((ApiProviderImpl) apiProvider).workerApi().sendRequestWithIds(authorId, id, firstName, phone).d(zd.a()).g(k46.c);
        observable.e(new ServiceResponseObserver(callbackHelper, application.getApplicationContext(), callback, 8, false));

    }

    /**
     * Returns null when the network check fails or when the encoding step throws. Otherwise it
     * returns a new RequestHandle, so callers must check for null before using the handle. Both
     * failure paths report through onLoadError, not onFailure as the other lookups do.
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

            // The consumers below wrap this UrlResultCallback, not onResponse itself. Results
            // therefore reach the caller's callback only by way of it.
            UrlResultCallback callback = new UrlResultCallback(0, this, onResponse);
            UrlApi decoller = ((ApiProviderImpl) apiProvider).urlApi.get();
            mq4 observable = decoller.resolveUrl(encodeedUrl).d(zd.a()).g(k46.c);
            UrlConsumer dd = new UrlConsumer(this, callback, 0);
            UrlConsumer onerror = new UrlConsumer(this, callback, 1);
            observable.e(new gj3(dd, onerror));

            RequestHandle d = new RequestHandle(4);
            return d;

        } catch (UnsupportedEncodingException e) {
            onResponse.onLoadError("");
            return null;
        }
    }

    @Override
    public final void sendWorkerRequest(int author, String email, String appCode, final RequestWorker callback) {
        int id = commonServiceProxy.getAccount().id;
        // As in sendRequestWithIds, the account id is inserted second, and appCode and email reach
        // the API in the opposite order from this method's parameters.
        mq4 observable = ((ApiProviderImpl) apiProvider).workerApi().sendWorkerRequest(author, id, appCode, email).d(zd.a()).g(k46.c);
        observable.e(new ServiceResponseObserver(callbackHelper, application.getApplicationContext(), callback, 6, false));
    }

    @Override
    public final void fetchForUser(int id, LimitDialogFragment callback) {
        if (!AppUtils.isNetworkAvailable()) {
            callback.onError(application.getResources().getString(R.string.network_error));
            return;
        }

        final ContentApi service = ((ApiProviderImpl) apiProvider).contentApi();
        mq4 observable = service.fetchForUser(new IdRequest(commonServiceProxy.getSession(), id))
                .d(zd.a()).g(k46.c);
        observable.e(new ServiceResponseObserver(callbackHelper, application.getApplicationContext(), callback, 5));

    }

    @Override
    public final void fetchWithDialog(int id, ActionDialogFragment callback) {
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(application.getResources().getString(R.string.network_error));
            return;

        }

        final ContentApi service = ((ApiProviderImpl) apiProvider).contentApi();
        mq4 observable = service.fetchWithDialog(new IdRequest(commonServiceProxy.getSession(), id))
                .d(zd.a()).g(k46.c);
        observable.e(new GenericPostServiceResponseCallback<>(callbackHelper, application, callback));

    }

    @Override
    public final void fetchWithCode(int type, String orderId, ResultListener onResponse) {
        CodeRequest requestObj = new CodeRequest(commonServiceProxy.getSession(), type, orderId);
        final ContentApi service = ((ApiProviderImpl) apiProvider).contentApi();
        mq4 observable = service.fetchWithCode(requestObj).d(zd.a()).g(k46.c);
        SuccessConsumer dd = new SuccessConsumer(onResponse, 3);
        ErrorConsumer onerror = new ErrorConsumer(onResponse, 20);
        observable.e(new gj3(dd, onerror));
    }



    @Override
    public final void fetchByCount(int count, ActionDialogFragment callback) {

        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }

        final ContentApi service = ((ApiProviderImpl) apiProvider).contentApi();
        mq4 observable = service.fetchByCount("", count)
                .d(zd.a()).g(k46.c);
        observable.e(new GenericPostServiceResponseCallback<>(callbackHelper, application, callback));
    }


    @Override
    public final void keepUpdate(UpdateRequest data, ResponseCallback onResponse) {
        // There is no network check, so the log line is written and the request is sent on every
        // call.
        Logger.log("Communicator:keepUpdate");


        mq4 observable = ((ApiProviderImpl) apiProvider).userManagementApi().keepUpdate(data).d(zd.a()).g(k46.c);
        observable.e(new RepositoryResponseObserver(this, callbackHelper, application.getApplicationContext(), onResponse, 0));
    }

    @Override
    public final void fetchByIdSimple(int id, LookupCallback onResponse) {
        if (!AppUtils.isNetworkAvailable()) {
            onResponse.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        mq4 observable = ((ApiProviderImpl) apiProvider).searchApi().fetchByIdSimple(id).d(zd.a()).g(k46.c);
        observable.e(new GenericPostServiceResponseCallback<>(callbackHelper, application, onResponse));

    }

    @Override
    public final void requestWithCallback(String encRequest, int count, String type, boolean eventRequest, int statId, Callback result) {
        mq4 observable = ((ApiProviderImpl) apiProvider).catalogApi().requestEncoded(commonServiceProxy.getAuthToken(), encRequest,
                count, type, eventRequest, statId).h(TimeUnit.MILLISECONDS).d(zd.a()).g(k46.c);

        RetrofitCallbackConsumer dd = new RetrofitCallbackConsumer(result, 0);
        RetrofitCallbackConsumer onerror = new RetrofitCallbackConsumer(result, 1);
        observable.e(new gj3(dd, onerror));
    }

    @Override
    public final void requestWithListeners(InfoCallback onResponse) {
        mq4 observable = ((ApiProviderImpl) apiProvider).checkinApi().fetchStatus().d(zd.a()).g(k46.c);

        InfoConsumer dd = new InfoConsumer(onResponse, 0);
        InfoConsumer onerror = new InfoConsumer(onResponse, 1);
        observable.e(new gj3(dd, onerror));
    }

    @Override
    public final void requestWithContext(WorkerRequest requestContainer, ReportWorker callback) {

        mq4 observable = ((ApiProviderImpl) apiProvider).workerApi().requestWithContext(requestContainer).d(zd.a()).g(k46.c);
        observable.e(new ServiceResponseObserver(callbackHelper, application.getApplicationContext(), callback, 9));

    }

    @Override
    public final void submitWorkerReport(WorkerReport report, ReportWorker callback) {
        mq4 observable = ((ApiProviderImpl) apiProvider).workerApi().submitWorkerReport(report).d(zd.a()).g(k46.c);
        observable.e(new ServiceResponseObserver(callbackHelper, application.getApplicationContext(), callback, 7));
    }

    @Override
    public final void fetchWithSuffix(String suffix, int page, Callback onResponse) {

        mq4 observable = ((ApiProviderImpl) apiProvider).catalogApi().fetchWithSuffix(page, commonServiceProxy.getAuthToken(), suffix).d(zd.a()).g(k46.c);

        RetrofitCallbackConsumer dd = new RetrofitCallbackConsumer(onResponse, 6);
        RetrofitCallbackConsumer onerror = new RetrofitCallbackConsumer(onResponse, 7);
        observable.e(new gj3(dd, onerror));

    }

    @Override
    public final void fetchByTypeCode(int id, ResultListener result) {
        mq4 observable = ((ApiProviderImpl) apiProvider).catalogApi().fetchByTypeCode(commonServiceProxy.getAuthToken(), id, 18).d(zd.a()).g(k46.c);
        TypeCodeConsumer dd = new TypeCodeConsumer(0, result);
        TypeCodeConsumer onerror = new TypeCodeConsumer(1, result);
        observable.e(new gj3(dd, onerror));
    }

    @Override
    public final void fetchAllLists(ListCallback onResponse) {
        // Unlike the other calls, this observable is subscribed exactly as the API returns it,
        // without the .d(zd.a()).g(k46.c) chain. The same holds for dumpDB.
        mq4<pu5<List<ListEntry>>> observable = ((ApiProviderImpl) apiProvider).listsApi.get().fetchAllLists();
        ListsConsumer dd = new ListsConsumer(onResponse, 0);
        ListsConsumer onerror = new ListsConsumer(onResponse, 1);
        observable.e(new gj3(dd, onerror));
    }

    @Override
    public final void fetchByRequest(LookupRequest requestContainer, ListCallback onResponse) {
        mq4 observable = ((ApiProviderImpl) apiProvider).lookupApi.get().fetchByRequest(requestContainer).d(zd.a()).g(k46.c);
        LookupConsumer dd = new LookupConsumer(onResponse, 0);
        LookupConsumer onerror = new LookupConsumer(onResponse, 1);
        observable.e(new gj3(dd, onerror));
    }

    @Override
    public final void fetchPair(String region, String page, ResultListener result) {

        mq4 observable = ((ApiProviderImpl) apiProvider).searchApi().fetchPair(region, commonServiceProxy.getAuthToken(), page, 5).d(zd.a()).g(k46.c);

        PairConsumer dd = new PairConsumer(0, result);
        PairConsumer onerror = new PairConsumer(1, result);
        observable.e(new gj3(dd, onerror));
    }


    @Override
    public final void fetchToken(CheckinTokenHandler callback) {
        mq4 observable = ((ApiProviderImpl) apiProvider).checkinApi().getToken().d(zd.a()).g(k46.c);
        TokenConsumer dd = new TokenConsumer(callback, 0);
        TokenConsumer onerror = new TokenConsumer(callback, 1);
        observable.e(new gj3(dd, onerror));
    }

    @Override
    public final void requestState(StateRequest libraryStateData, StateCallback onResponse) {

        mq4 observable = ((ApiProviderImpl) apiProvider).checkinApi().updateState(libraryStateData).d(zd.a()).g(k46.c);

        StateUpdateConsumer dd = new StateUpdateConsumer(onResponse, 0);
        StateUpdateConsumer onerror = new StateUpdateConsumer(onResponse, 1);
        observable.e(new gj3(dd, onerror));

    }

    @Override
    public final void fetchState(StateCallback onResponse) {
        mq4 observable = ((ApiProviderImpl) apiProvider).checkinApi().getState().d(zd.a()).g(k46.c);

        StateConsumer dd = new StateConsumer(onResponse, 0);
        StateConsumer onerror = new StateConsumer(onResponse, 1);
        observable.e(new gj3(dd, onerror));

    }

    @Override
    public final void fetchPairWithListener(String bookId, String sort, BookListCallback onResponse) {

        // The fixed 10 comes before sort in this call. fetchRange and fetchSorted pass their sort
        // string before the 10.
        mq4 observable = ((ApiProviderImpl) apiProvider).searchApi().fetchPairWithListener(commonServiceProxy.getAuthToken(), bookId, 10, sort).d(zd.a()).g(k46.c);

        PairListConsumer dd = new PairListConsumer(onResponse, 0);
        PairListConsumer onerror = new PairListConsumer(onResponse, 1);
        observable.e(new gj3(dd, onerror));
    }


    @Override
    public final void submitProfile(ProfileCallback callback) {
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        mq4 observable = ((ApiProviderImpl) apiProvider).userManagementApi()
                .submitProfile(new ProfileRequest(commonServiceProxy.getSession(), null, null, null, commonServiceProxy.getAppInfo(), true))
                .d(zd.a()).g(k46.c);

        observable.e(new RepositoryResponseObserver(this, callbackHelper, application, callback, 3));

    }

    @Override
    public final void submitOrder(OrderRequest requestContainer, ResultCallback result) {
        if (!AppUtils.isNetworkAvailable()) {
            result.onError(application.getResources().getString(R.string.network_error));
            return;
        }
        mq4 observable = ((ApiProviderImpl) apiProvider).checkinApi()
                .submitOrder(requestContainer).d(zd.a()).g(k46.c);
        observable.e(new ServiceResponseObserver(callbackHelper, application, result, 3, false));

    }

    @Override
    public final void fetchCurrentUser(ResultCallback result) {
        if (!AppUtils.isNetworkAvailable()) {
            application.getResources().getString(R.string.network_error);
            return;
        }
        final UserManagementApi service = ((ApiProviderImpl) apiProvider).userManagementApi();
        mq4 observable = service.fetchCurrentUser(new SessionRequest(commonServiceProxy.getSession()))
                .d(zd.a()).g(k46.c);

        observable.e(new ServiceResponseObserver(callbackHelper, application.getApplicationContext(), result, 13));
    }

    @Override
    public final void submitStrings(String message, MessageDialogFragment callback) {

        if (!AppUtils.isNetworkAvailable()) {
            callback.onError(application.getResources().getString(R.string.network_error));
            return;
        }
        mq4 responseObservable = ((ApiProviderImpl) apiProvider).userManagementApi()
                .submitMessage(new MessageRequest(commonServiceProxy.getSession(), message.trim())).d(zd.a()).g(k46.c);
        responseObservable.e(new ServiceResponseObserver(callbackHelper, application, callback));

    }

    @Override
    public final void fetchWithAccount(String sessionId, AccountCallback onResponse) {
        if (!AppUtils.isNetworkAvailable()) {
            onResponse.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }

        mq4 observable = ((ApiProviderImpl) apiProvider).searchApi().fetchWithAccount(sessionId, new SessionRequest(commonServiceProxy.getSession())).d(zd.a()).g(k46.c);
        observable.e(new GenericPostServiceResponseCallback<>(callbackHelper, application, onResponse));
    }

    /**
     * Returns the observer that was subscribed, so the caller can keep a reference to it. When the
     * network check fails it calls onError and returns null, so callers must check for null.
     */
    @Override
    public final gj3 fetchWithServerError(UserRequest request, final boolean isInner, ServerCallback callback) {
        if (!AppUtils.isNetworkAvailable()) {
            callback.onError(application.getResources().getString(R.string.network_error));
            return null;
        }
        // The server_error text is looked up once, on the calling thread. The same string goes to
        // both consumers, and isInner goes only to the result consumer.
        final String serverError = application.getApplicationContext().getResources().getString(R.string.server_error);

        final UserApi service = ((ApiProviderImpl) apiProvider).userApi.get();

        mq4 observable = service.requestWithResult(request).d(zd.a()).g(k46.c);
        ServerResultConsumer dd = new ServerResultConsumer(this, callback, serverError, isInner);
        ServerErrorConsumer onerror = new ServerErrorConsumer(0, callback, serverError);
        gj3 observer = new gj3(dd, onerror);
        observable.e(observer);
        return observer;
    }

    @Override
    public final void submitSearch(String message, ResponseCallback onResponse) {

        if (!AppUtils.isNetworkAvailable()) {
            onResponse.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        mq4 responseObservable = ((ApiProviderImpl) apiProvider).userManagementApi()
                .submitSearchText(new SessionTextRequest(commonServiceProxy.getSession(), null, message.trim(), AppUtils.buildClientInfo(""))).d(zd.a()).g(k46.c);

        responseObservable.e(new GenericPostServiceResponseCallback<>(callbackHelper, application, onResponse));

    }

    @Override
    public final void submitRequestText(String text, RequestDialogFragment callback) {

        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        String auth = commonServiceProxy.getSession();
        // Only the fourth FieldValues slot is set here. submitWithNames sets the first slot to
        // firstName instead. text is trimmed and must be non-null.
        mq4 responseObservable = ((ApiProviderImpl) apiProvider).userManagementApi()
                .submitRequestText(new TextRequest(auth, new FieldValues(null, null, null, "", null), text.trim(), commonServiceProxy.getAppInfo()))
                .d(zd.a()).g(k46.c);

        responseObservable.e(new GenericPostServiceResponseCallback<>(callbackHelper, application, callback));

    }

    @Override
    public final void submitFourFields(String firstName, String lastName, String date, String price, FieldsCallback paramsCallback) {
        if (!AppUtils.isNetworkAvailable()) {
            paramsCallback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        // submitFourFields, submitTwoFields and submitContact all post through submitFeedback.
        // They differ in the third argument and in which of the trailing slots are filled. Here
        // the four caller values fill the last four slots.
        FeedbackRequest requestContainer = new FeedbackRequest(commonServiceProxy.getSession(), "", 2, 0, firstName, lastName, date, price);
        mq4 observable = ((ApiProviderImpl) apiProvider).userManagementApi().submitFeedback(requestContainer)
                .d(zd.a()).g(k46.c);


        observable.e(new GenericPostServiceResponseCallback<>(callbackHelper, application, paramsCallback));

    }

    @Override
    public final void submitDetailedItem(int subject, String name, float title, int itemRef, ArrayList data, FieldsCallback callback) {
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }

        // This goes through the same booksApi().submitRating endpoint as submitRating, but with
        // the longer RatingRequest that also carries itemRef and data. name is trimmed and must be
        // non-null.
        mq4 observable = ((ApiProviderImpl) apiProvider).booksApi().submitRating(new RatingRequest(commonServiceProxy.getSession(), subject, name.trim(), title, itemRef, data))
                .d(zd.a()).g(k46.c);

        observable.e(new GenericPostServiceResponseCallback<>(callbackHelper, application, callback));

    }

    @Override
    public final void submitTwoFields(String feedbackItem, String description, FeedbackCallback submitCallback) {

        if (!AppUtils.isNetworkAvailable()) {
            submitCallback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }

        // Both feedbackItem and description are trimmed, so neither may be null once the network
        // check passes. description goes in the last slot, the same one submitContact fills with
        // receiver.
        FeedbackRequest requestContainer = new FeedbackRequest(commonServiceProxy.getSession(), feedbackItem.trim(), 1, 0, null, null, null, description.trim());

        mq4 observable = ((ApiProviderImpl) apiProvider).userManagementApi().submitFeedback(requestContainer)
                .d(zd.a()).g(k46.c);

        observable.e(new GenericPostServiceResponseCallback<>(callbackHelper, application, submitCallback));
    }

    @Override
    public final void submitRecord(RecordRequest record, StatusCallback callback) {
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }

        mq4 observable = ((ApiProviderImpl) apiProvider).userManagementApi().submitRecord(record).d(zd.a()).g(k46.c);

        // This constructor takes no listener, so the listener and both report flags are set by
        // hand: errors are reported and a success is not. All three fields are assigned before
        // subscribing, so the first response already sees them.
        GenericPostServiceResponseCallback callbacka = new GenericPostServiceResponseCallback<>(callbackHelper, application);
        callbacka.listener = callback;
        callbacka.reportError = true;
        callbacka.reportSuccess = false;

        observable.e(callbacka);

    }

    @Override
    public final void fetchWithLoader(CheckoutRequest mainRequestContainer, CheckoutDialogFragment callback) {
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }

        final CheckoutApi service = ((ApiProviderImpl) apiProvider).checkoutApi.get();
        // This posts mainRequestContainer through submitCheckout. The method name aside, it sends
        // a checkout submission and nothing else.
        mq4 observable = service.submitCheckout(mainRequestContainer).d(zd.a()).g(k46.c);

        observable.e(new GenericPostServiceResponseCallback<>(callbackHelper, application, callback));

    }

    @Override
    public final void fetchCheckout(int id, StatusCallback callback) {
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }

        final CheckoutApi service = ((ApiProviderImpl) apiProvider).checkoutApi.get();
        mq4 observable = service.fetchCheckout(id).d(zd.a()).g(k46.c);

        observable.e(new GenericPostServiceResponseCallback<>(callbackHelper, application, callback));
    }

    @Override
    public final void fetchWithHandler(HandlerRequest request, HandlerCallback callback) {

        LookupApi service = ((ApiProviderImpl) apiProvider).lookupApi.get();
        mq4 observable = service.fetchWithHandler(request)
                .d(zd.a()).g(k46.c);

        HandlerConsumer dd = new HandlerConsumer(callback, 0);
        HandlerConsumer onerror = new HandlerConsumer(callback, 1);

        observable.e(new gj3(dd, onerror));

    }

    @Override
    public final void submitCheck(CheckRequest request, CheckCallback callback) {

        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(application.getResources().getString(R.string.network_error));
            return;

        }
        mq4 observable = ((ApiProviderImpl) apiProvider).searchApi().submitCheck(request).d(zd.a()).g(k46.c);

        observable.e(new GenericPostServiceResponseCallback<>(callbackHelper, application, callback));

    }

    @Override
    public final void fetchWithStatus(int limit, StatusListener listener) {
        if (!AppUtils.isNetworkAvailable()) {
            listener.onError(application.getResources().getString(R.string.network_error));
            return;
        }
        mq4 observable = ((ApiProviderImpl) apiProvider).booksApi().fetchWithStatus(limit).d(zd.a()).g(k46.c);

        observable.e(new ServiceResponseObserver(callbackHelper, application, listener, 1));

    }

    @Override
    public final void dumpDB(DumpRequest dumpRequest, Callback callback) {

        DumpApi service = ((ApiProviderImpl) apiProvider).dumpApi.get();

        // As in fetchAllLists, the observable is subscribed without the .d(zd.a()).g(k46.c) chain
        // every other method adds.
        mq4<pu5<DumpResponse>> observable = service.dumpDB(dumpRequest);


        RetrofitCallbackConsumer dd = new RetrofitCallbackConsumer(callback, 4);
        RetrofitCallbackConsumer onerror = new RetrofitCallbackConsumer(callback, 5);
        observable.e(new gj3(dd, onerror));

    }


    @Override
    public final void submitDialogRequest(FormDialogFragment button) {
        if (!AppUtils.isNetworkAvailable()) {
            button.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }

        mq4 observable = ((ApiProviderImpl) apiProvider).userManagementApi()
                .submitDialogRequest(new SessionTextRequest(commonServiceProxy.getSession(), null, null, AppUtils.buildClientInfo("")))
                .d(zd.a()).g(k46.c);


        observable.e(new GenericPostServiceResponseCallback<>(callbackHelper, application, button));

    }

    @Override
    public final void submitTrimmed(String text, ResponseCallback onResponse) {
        if (!AppUtils.isNetworkAvailable()) {
            onResponse.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        // The trimmed text goes in the second slot of SessionTextRequest, while submitSearch puts
        // its text in the third. fetchSingle and submitDialogRequest leave both slots null.
        mq4 responseObservable = ((ApiProviderImpl) apiProvider).userManagementApi()
                .submitTrimmedText(new SessionTextRequest(commonServiceProxy.getSession(), text.trim(), null, AppUtils.buildClientInfo(""))).d(zd.a()).g(k46.c);

        responseObservable.e(new GenericPostServiceResponseCallback<>(callbackHelper, application, onResponse));

    }

    @Override
    public final void submitForm(FormRequest requestContainer, FormFragment callback) {
        if (!AppUtils.isNetworkAvailable()) {
            callback.onError(application.getResources().getString(R.string.network_error));
            return;
        }

        mq4 observable = ((ApiProviderImpl) apiProvider).searchApi().submitForm(requestContainer).d(zd.a()).g(k46.c);

        observable.e(new ServiceResponseObserver(callbackHelper, application, callback, 0));
    }

    @Override
    public final void submitContact(int issueItem, String message, String receiver, FeedbackCallback callback) {

        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }

        // A logged-out user sends contact at its initial value. For a logged-in user, the email is
        // used unless y64.O(user.email) holds, in which case the phone is sent instead. The
        // account is read only after isUserLoggedIn passes.
        String contact = "";
        if (AppUtils.isUserLoggedIn()) {
            Account user = commonServiceProxy.getAccount();
            contact = !y64.O(user.email) ? user.email : user.phone;
        }
        String auth = commonServiceProxy.getSession();
        FeedbackRequest requestContainer = new FeedbackRequest(auth, contact, 4, issueItem, message, null, null, receiver);
        mq4 observable = ((ApiProviderImpl) apiProvider).userManagementApi().submitFeedback(requestContainer)
                .d(zd.a()).g(k46.c);

        observable.e(new GenericPostServiceResponseCallback<>(callbackHelper, application, callback));

    }

    @Override
    public final void submitWithNames(String firstName, String message, final FormDialogFragment callback) {

        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }

        String auth = commonServiceProxy.getSession();
        mq4 responseObservable = ((ApiProviderImpl) apiProvider).userManagementApi()
                .submitWithNames(new NamedTextRequest(auth, new FieldValues(firstName, null, null, null, null), message.trim(), commonServiceProxy.getAppInfo()))
                .d(zd.a()).g(k46.c);
        responseObservable.e(new GenericPostServiceResponseCallback<>(callbackHelper, application, callback));

    }

    @Override
    public final void fetchByIdList(int id, ActionDialogFragment onResponse) {
        if (!AppUtils.isNetworkAvailable()) {
            onResponse.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }

        final ContentApi service = ((ApiProviderImpl) apiProvider).contentApi();
        mq4 observable = service.fetchByIdList(new IdRequest(commonServiceProxy.getSession(), id)).d(zd.a()).g(k46.c);
        observable.e(new GenericPostServiceResponseCallback<>(callbackHelper, application, onResponse));
    }

    @Override
    public final void submitItem(RatingRequest splitRequest, ReplyCallback callback) {
        if (!AppUtils.isNetworkAvailable()) {
            callback.onError(application.getResources().getString(R.string.network_error));
            return;
        }
        // The id argument is read from the request that is sent with it, so the two can never
        // disagree.
        mq4 observable = ((ApiProviderImpl) apiProvider).booksApi().submitReply(splitRequest.parentId, splitRequest).d(zd.a()).g(k46.c);
        observable.e(new ServiceResponseObserver(callbackHelper, application, callback, 2));

    }

    @Override
    public final void submitWithType(int type, String value, ResponseCallback onResponse) {
        if (!AppUtils.isNetworkAvailable()) {
            onResponse.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }
        final ContentApi service = ((ApiProviderImpl) apiProvider).contentApi();
        // This uses the three-argument IdRequest that carries type and value. The id-only calls
        // use the two-argument form.
        mq4 observable = service.submitWithType(new IdRequest(commonServiceProxy.getSession(), type, value)).d(zd.a()).g(k46.c);
        observable.e(new GenericPostServiceResponseCallback<>(callbackHelper, application, onResponse));

    }

    @Override
    public final void submitWithOptionalList(String cost, List typeCodes, ResponseCallback onResponse) {
        if (!AppUtils.isNetworkAvailable()) {
            onResponse.onFailure(application.getResources().getString(R.string.network_error));
            return;
        }

        // A null typeCodes sends the ProfileRequest without a list and uses the observer with tag
        // 1. Any non-null list, including an empty one, takes the other constructor and the
        // observer built without a tag.
        if (typeCodes == null) {
            mq4 observable = ((ApiProviderImpl) apiProvider).userManagementApi().submitWithOptionalList(new ProfileRequest(commonServiceProxy.getSession(), null, null, null, commonServiceProxy.getAppInfo(), cost, true)).d(zd.a()).g(k46.c);

            observable.e(new RepositoryResponseObserver(this, callbackHelper, application, onResponse, 1));
        } else {
            mq4 observable = ((ApiProviderImpl) apiProvider).userManagementApi().submitWithOptionalList(new ProfileRequest(commonServiceProxy.getSession(), null, null, null, commonServiceProxy.getAppInfo(), cost, typeCodes, true)).d(zd.a()).g(k46.c);
            observable.e(new RepositoryResponseObserver(this, callbackHelper, application, onResponse));
        }

    }
}
