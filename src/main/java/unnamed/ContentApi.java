/*
 * Declares content, comment, quote and follow endpoints for Retrofit, each answering once through
 * an RxJava Single. Most calls carry the session in the body or as a query, but fetchByCount sends
 * a token in the Authorization header instead.
 */
package unnamed;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** Version 10's content service: comments, quotes and the user's content requests. */
public interface ContentApi {
    @POST("api/v10/content/user-request")
    Single<BaseResponse> sendUserRequest(@Body UserIdRequest request);

    @POST("api/v10/content/result")
    Single<BaseResponse> fetchByIdWithResult(@Body IdRequest request);

    @POST("api/v10/content/for-user")
    Single<BaseResponse> fetchForUser(@Body IdRequest request);

    @POST("api/v10/content/dialog")
    Single<BaseResponse> fetchWithDialog(@Body IdRequest request);

    @POST("api/v10/content/code")
    Single<BaseResponse> fetchWithCode(@Body CodeRequest request);

    /**
     * The caller supplies the full Authorization header value.
     */
    @GET("api/v10/content/count/{count}")
    Single<BaseResponse> fetchByCount(@Header("Authorization") String token, @Path("count") int count);

    @POST("api/v10/content/list")
    Single<BaseResponse> fetchByIdList(@Body IdRequest request);

    @POST("api/v10/content/typed")
    Single<BaseResponse> submitWithType(@Body IdRequest request);

    /**
     * ownerId and targetId are nullable; Retrofit leaves a null query parameter out of the URL.
     */
    @GET("api/v10/comments")
    Single<CommentsResponse> getComments(@Query("session") String session, @Query("ownerId") Integer ownerId,
                                         @Query("targetId") Integer targetId, @Query("offset") int offset);

    @GET("api/v10/quotes/{id}/comments")
    Single<QuoteCommentsResponse> getQuoteComments(@Path("id") String quoteId, @Query("lastId") String lastId, @Query("session") String session);

    @POST("api/v10/quotes/{id}/comments")
    Single<CommentResponse> sendQuoteComment(@Path("id") String quoteId, @Body SessionTextRequest request);

    /** The answer's message is the new quote's id. */
    @POST("api/v10/quotes")
    Single<BaseResponse> sendQuote(@Query("bookId") int bookId, @Body SessionTextRequest request);

    /**
     * Any null filter here is left out of the query by Retrofit, so callers send only the filters
     * they need.
     */
    @GET("api/v10/quotes")
    Single<QuotesResponse> getQuotes(@Query("session") String session, @Query("bookId") Integer bookId, @Query("userId") Integer userId,
                                     @Query("filterId") String filterId, @Query("lastId") String lastId);

    /** The quotes the signed-in user liked. */
    @GET("api/v10/quotes?liked=true")
    Single<QuotesResponse> getLikedQuotes(@Query("session") String session, @Query("lastId") String lastId);

    /** vote: like, dislike or none. */
    @POST("api/v10/comments/{id}/vote/{vote}")
    Single<BaseResponse> voteComment(@Path("id") int commentId, @Path("vote") String vote, @Body SessionRequest request);

    @POST("api/v10/comments/{id}/delete")
    Single<BaseResponse> deleteComment(@Path("id") int commentId, @Body SessionRequest request);

    /**
     * property and value are path segments; follow and notify go as query flags, and the session
     * goes in the body.
     */
    @POST("api/v10/follows/{property}/{value}")
    Single<BaseResponse> setFollowing(@Path("property") String property, @Path("value") String value, @Query("follow") boolean follow,
                                      @Query("notify") boolean notify, @Body SessionRequest request);
}
