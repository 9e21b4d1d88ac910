/*
 * deliver applies the state changes first and notifies the listener last, through
 * ApiRepository.notifyResult. By the time the callback hears the outcome, the session and account
 * are already stored. A failure, or an answer that is not a SessionInfoHolder, goes straight to
 * that notification. The shorter constructor sets the tag to 1.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;

import ir.privazo.apiprovider.ApiProviderImpl;
import ir.privazo.repository.callback.GenericPostServiceResponseCallback;
import ir.privazo.repository.model.api.ApiRepository;
import ir.zennetro.mybook.BuildConfig;

/**
 * Observer of the requests that change the signed-in state: tag 0 keep-update, 1 (and the untagged
 * form) log-in, 3 profile refresh. A done log-in keeps the new session (and hands it to the API
 * clients) and the account; a done refresh keeps the account; the account a keep-update brings is
 * posted as a subscription sync, which the main screen applies for the same user. The callback then
 * hears the message.
 */
public final class RepositoryResponseObserver extends GenericPostServiceResponseCallback<ResponseCallback> {
    public final ApiRepository repository;
    public final int tag;

    public RepositoryResponseObserver(ApiRepository repository, CallbackHelper callbackHelper, Context context, ResponseCallback callback, int tag) {
        super(callbackHelper, context, callback);
        this.repository = repository;
        this.tag = tag;
    }

    public RepositoryResponseObserver(ApiRepository repository, CallbackHelper callbackHelper, Context context, ResponseCallback callback) {
        this(repository, callbackHelper, context, callback, 1);
    }

    @Override
    protected void deliver() {
        if (success && response instanceof SessionInfoHolder) {
            SessionInfoHolder answer = (SessionInfoHolder) response;
            SessionData session = answer.getSessionInfo();
            // The session is stored only when it is non-null and setSession returns true. Only
            // then are the version code, the version name and the flavor-based client name
            // registered with the API provider. A rejected or absent session therefore leaves the
            // API clients as they were.
            if (tag == 1 && session != null && session.getSession() != null
                    && repository.commonServiceProxy.setSession(session.getSession(), session.getTimestamp())) {
                ((ApiProviderImpl) repository.apiProvider).registerSession(String.valueOf(BuildConfig.VERSION_CODE),
                        BuildConfig.VERSION_NAME, "android-" + BuildConfig.FLAVOR_app, session.getSession());
            }
            // Tags 1 and 3 store the account directly. Tag 0 never stores it here and only posts
            // it.
            if ((tag == 1 || tag == 3) && answer.getAccount() != null) {
                repository.commonServiceProxy.setAccountInfo(answer.getAccount());
            }
            if (tag == 0 && answer.getAccount() != null) {
                // The account is serialised to JSON with a new Gson, so subscribers receive a
                // string rather than the account object.
                repository.eventFlowBus.post(new SubscriptionSyncEvent(new Gson().toJson(answer.getAccount())));
            }
        }
        // Runs for every outcome, including failures and answers that carry no session
        // information.
        ApiRepository.notifyResult(repository, this, listener);
    }
}
