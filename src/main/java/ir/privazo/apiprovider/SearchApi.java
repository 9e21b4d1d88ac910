/*
 * Declares the search endpoints for Retrofit, a mix of GET reads and POST calls that carry a
 * SessionRequest, CheckRequest or FormRequest body. How the caller is identified differs per
 * method: some take an Authorization header, some a body, and some nothing. Each request runs when
 * its Single is subscribed. String query values are URL-encoded and left out when null, while int
 * sizes are always sent.
 */
package ir.privazo.apiprovider;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import unnamed.BaseResponse;
import unnamed.BookListResponse;
import unnamed.CheckRequest;
import unnamed.FormRequest;
import unnamed.SessionRequest;

/** Version 10's search service. */
public interface SearchApi {
    @GET("api/v10/search/range/{id}")
    Single<BaseResponse> fetchRange(@Header("Authorization") String token, @Path("id") int id, @Query("sort") String sorting, @Query("size") int size);

    @GET("api/v10/search/sorted/{id}")
    Single<BaseResponse> fetchSorted(@Header("Authorization") String token, @Path("id") int id, @Query("sort") String sorting, @Query("size") int size);

    /**
     * fetchByQuery is the only search here that returns a typed BookListResponse; the others give
     * the common BaseResponse.
     */
    @GET("api/v10/search")
    Single<BookListResponse> fetchByQuery(@Header("Authorization") String token, @Query("q") String query, @Query("size") int size);

    @GET("api/v10/search/publisher")
    Single<BaseResponse> fetchByName(@Query("name") String publisherName);

    @POST("api/v10/search/url")
    Single<BaseResponse> fetchByUrl(@Query("url") String url, @Body SessionRequest request);

    @POST("api/v10/search/key")
    Single<BaseResponse> fetchByKey(@Query("q") String query, @Body SessionRequest request);

    @GET("api/v10/search/text")
    Single<BaseResponse> fetchByText(@Query("name") String name);

    @GET("api/v10/search/by-id/{id}")
    Single<BaseResponse> fetchByIdSimple(@Path("id") int id);

    /**
     * page is sent as text, not as a number, and a null page is left out of the query.
     */
    @GET("api/v10/search/pair")
    Single<BaseResponse> fetchPair(@Query("region") String region, @Header("Authorization") String token, @Query("page") String page, @Query("size") int size);

    /**
     * bookId is a String path segment here, while other services take book ids as ints. A null
     * value makes Retrofit throw.
     */
    @GET("api/v10/search/similar/{bookId}")
    Single<BaseResponse> fetchPairWithListener(@Header("Authorization") String token, @Path("bookId") String bookId, @Query("size") int size, @Query("sort") String sort);

    @POST("api/v10/search/account")
    Single<BaseResponse> fetchWithAccount(@Query("sessionId") String sessionId, @Body SessionRequest request);

    @POST("api/v10/search/check")
    Single<BaseResponse> submitCheck(@Body CheckRequest request);

    /**
     * Forms post to their own path outside the search prefix.
     */
    @POST("api/v10/forms")
    Single<BaseResponse> submitForm(@Body FormRequest request);
}
