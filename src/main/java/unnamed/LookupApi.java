/*
 * Retrofit interface; each method posts its request body and emits the parsed reply once through a
 * Single.
 */
package unnamed;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/** Version 10's look-up service. */
public interface LookupApi {
    @POST("api/v10/lookup")
    Single<List<ListEntry>> fetchByRequest(@Body LookupRequest request);

    @POST("api/v10/lookup/handler")
    Single<BaseResponse> fetchWithHandler(@Body HandlerRequest request);
}
