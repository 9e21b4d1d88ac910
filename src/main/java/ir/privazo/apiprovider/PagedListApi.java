/*
 * Declares two Retrofit reads of paged lists. fetchPaged sends slug as a query value, which is
 * left out when null. fetchPagedBySlug puts slug in the path, where Retrofit encodes it as a
 * single segment and throws on null.
 */
package ir.privazo.apiprovider;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

import unnamed.BaseResponse;

/** Version 10's paged lists. */
public interface PagedListApi {
    /**
     * desc is sent as the text true or false, and count is always sent because it is an int.
     */
    @GET("api/v10/paged/{id}")
    Single<BaseResponse> fetchPaged(@Header("Authorization") String token, @Query("slug") String slug, @Path("id") int id,
                                    @Query("sort") String sorting, @Query("desc") boolean desc, @Query("count") int count);

    @GET("api/v10/paged/{id}/{slug}")
    Single<BaseResponse> fetchPagedBySlug(@Header("Authorization") String token, @Path("slug") String slug, @Path("id") int id, @Query("sort") String sorting);
}
