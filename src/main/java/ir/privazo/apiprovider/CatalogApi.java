/*
 * Declares the store-catalogue endpoints for Retrofit, and each request runs when its Single is
 * subscribed. Methods that return Response<...> emit the HTTP status and headers along with the
 * body, so non-2xx answers arrive as values. Methods that return a bare BaseResponse fail the
 * Single on such answers instead.
 */
package ir.privazo.apiprovider;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

import unnamed.BaseResponse;
import unnamed.StorePageResponse;

/** Version 10's catalogue service: the store's pages and lists. */
public interface CatalogApi {
    @GET("api/v10/catalog")
    Single<Response<BaseResponse>> fetchDefault(@Header("Authorization") String token);

    @GET("api/v10/catalog/pages/{pageType}")
    Single<StorePageResponse> getStorePage(@Path("pageType") int pageType, @Query("session") String session);

    /**
     * The three fixed page endpoints take the same four values in different parameter orders.
     * Retrofit maps arguments by annotation, so callers must follow each method's own order.
     */
    @GET("api/v10/catalog/pages/1")
    Single<BaseResponse> fetchPageOne(@Query("typeCode") int typeCode, @Header("Authorization") String token, @Query("sortId") int sortId, @Query("size") int size);

    @GET("api/v10/catalog/pages/2")
    Single<BaseResponse> fetchPageTwo(@Query("sortId") int sortId, @Header("Authorization") String token, @Query("typeCode") int typeCode, @Query("size") int size);

    @GET("api/v10/catalog/pages/3")
    Single<BaseResponse> fetchPageThree(@Query("sortId") int sortId, @Header("Authorization") String token, @Query("typeCode") int typeCode, @Query("size") int size);

    /**
     * The encoded request string is URL-encoded again by Retrofit as a query value. The event flag
     * is sent as the text true or false.
     */
    @GET("api/v10/catalog/encoded")
    Single<Response<BaseResponse>> requestEncoded(@Header("Authorization") String token, @Query("request") String encodedRequest, @Query("count") int count,
                                                  @Query("type") String type, @Query("event") boolean eventRequest, @Query("statId") int statId);

    /**
     * A null suffix makes Retrofit throw when the request is built, because path values must not
     * be null.
     */
    @GET("api/v10/catalog/suffix/{suffix}")
    Single<Response<BaseResponse>> fetchWithSuffix(@Query("page") int page, @Header("Authorization") String token, @Path("suffix") String suffix);

    @GET("api/v10/catalog/type/{id}")
    Single<BaseResponse> fetchByTypeCode(@Header("Authorization") String token, @Path("id") int id, @Query("size") int size);
}
