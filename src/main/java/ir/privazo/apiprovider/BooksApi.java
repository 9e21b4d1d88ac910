/*
 * Declares the book endpoints as a Retrofit interface, and Retrofit builds the implementation.
 * Each method returns an RxJava Single that sends its request when subscribed and emits the
 * decoded body or an error. Callers identify themselves in one of two ways: some calls take a
 * session query value and others an Authorization header. The rating calls carry only their body.
 * Path values fill the {id} or {flag} segment of a relative URL, which is resolved against the
 * base URL the Retrofit instance is built with.
 */
package ir.privazo.apiprovider;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import unnamed.BaseResponse;
import unnamed.BookListResponse;
import unnamed.BookDetailsResponse;
import unnamed.CommentInfoResponse;
import unnamed.IdRequest;
import unnamed.RatingRequest;
import unnamed.ShareBookResponse;

/** Version 10's book service: details, files, ratings and replies. */
public interface BooksApi {
    /**
     * offset pages through the list and order picks its sorting. Both are ints, so even 0 is
     * always sent as a query value.
     */
    @GET("api/v10/books")
    Single<BookListResponse> getBookList(@Query("refId") String refId, @Query("order") int order, @Query("offset") int offset,
                                         @Query("session") String session);

    /**
     * The int bookId fills the {id} segment. refId goes with the details read as well as with the
     * list and share calls.
     */
    @GET("api/v10/books/{id}")
    Single<BookDetailsResponse> getBookDetails(@Path("id") int bookId, @Query("refId") String refId, @Query("session") String session);

    @GET("api/v10/books/{id}/comment-info")
    Single<CommentInfoResponse> getCommentInfo(@Path("id") int bookId, @Query("session") String session);

    @Streaming
    @GET("api/v10/books/{id}/file")
    Single<ResponseBody> getBookFile(@Path("id") int bookId, @Query("session") String session);

    /**
     * Share posts an IdRequest body along with the path id and the refId query value.
     */
    @POST("api/v10/books/{id}/share")
    Single<ShareBookResponse> shareBook(@Path("id") int bookId, @Query("refId") String refId, @Body IdRequest request);

    /**
     * The token goes into the Authorization header exactly as given, so any scheme prefix must
     * already be part of it.
     */
    @GET("api/v10/books/by-id/{id}")
    Single<BaseResponse> fetchById(@Header("Authorization") String token, @Path("id") int id);

    @GET("api/v10/books/feed/{id}")
    Single<BaseResponse> fetchFeed(@Header("Authorization") String token, @Path("id") int id);

    @GET("api/v10/books/entry/{id}")
    Single<BaseResponse> fetchEntry(@Header("Authorization") String token, @Path("id") int id);

    @GET("api/v10/books/entry/{id}/details")
    Single<BaseResponse> fetchEntryDetails(@Header("Authorization") String token, @Path("id") int id);

    @GET("api/v10/books/flag/{flag}")
    Single<BaseResponse> fetchByFlag(@Header("Authorization") String token, @Path("flag") int flag);

    @POST("api/v10/ratings")
    Single<BaseResponse> submitRating(@Body RatingRequest request);

    @GET("api/v10/books/status")
    Single<BaseResponse> fetchWithStatus(@Query("limit") int limit);

    /**
     * parentId names the rating being answered, and the reply itself travels in the same
     * RatingRequest body type that submitRating uses.
     */
    @POST("api/v10/ratings/{id}/replies")
    Single<BaseResponse> submitReply(@Path("id") int parentId, @Body RatingRequest request);
}
