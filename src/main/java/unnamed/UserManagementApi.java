/*
 * Retrofit declarations for the account endpoints: each method is one HTTP call whose body or
 * query comes from the given request object, and whose reply arrives as a single-value Single.
 * Calls that set up or refresh a session (keep-update, profile, current user, login, register and
 * the Google login path) return SessionInfoHolder; the rest return a plain BaseResponse.
 */
package unnamed;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** Version 10's account service: log-in, profile, keep-update, app updates, the user's messages and transactions. */
public interface UserManagementApi {
    /**
     * The only call that sends nothing: a GET with no body or query of its own.
     */
    @GET("api/v10/account/context")
    Single<BaseResponse> fetchContext();

    @POST("api/v10/account/single")
    Single<BaseResponse> submitSingle(@Body SessionTextRequest request);

    @POST("api/v10/app/check-updates")
    Single<BaseResponse> submitList(@Body ListRequest request);

    @POST("api/v10/keep-update")
    Single<SessionInfoHolder> keepUpdate(@Body SyncRequest request);

    @POST("api/v10/account/profile")
    Single<SessionInfoHolder> submitProfile(@Body ProfileRequest request);

    @POST("api/v10/account/current")
    Single<SessionInfoHolder> fetchCurrentUser(@Body SessionRequest request);

    @POST("api/v10/messages")
    Single<BaseResponse> submitMessage(@Body MessageRequest request);

    @POST("api/v10/search-text")
    Single<BaseResponse> submitSearchText(@Body SessionTextRequest request);

    @POST("api/v10/requests")
    Single<BaseResponse> submitRequestText(@Body TextRequest request);

    @POST("api/v10/feedback")
    Single<BaseResponse> submitFeedback(@Body FeedbackRequest request);

    @POST("api/v10/records")
    Single<BaseResponse> submitRecord(@Body RecordRequest request);

    @POST("api/v10/account/dialog")
    Single<BaseResponse> submitDialogRequest(@Body SessionTextRequest request);

    @POST("api/v10/account/text")
    Single<BaseResponse> submitTrimmedText(@Body SessionTextRequest request);

    @POST("api/v10/account/names")
    Single<BaseResponse> submitWithNames(@Body NamedTextRequest request);

    @POST("api/v10/account/login")
    Single<SessionInfoHolder> login(@Body CredentialsRequest request);

    @POST("api/v10/account/register")
    Single<SessionInfoHolder> register(@Body CredentialsRequest request);

    /**
     * submitWithOptionalList posts a ProfileRequest to the Google login endpoint and, like login
     * and register, answers with session data.
     */
    @POST("api/v10/account/google-login")
    Single<SessionInfoHolder> submitWithOptionalList(@Body ProfileRequest request);

    /**
     * The only call passing the session as a query parameter rather than in a body, so it ends up
     * in the request URL.
     */
    @GET("api/v10/transactions")
    Single<TransactionResponse> getTransactions(@Query("session") String session);
}
