/*
 * Posts a DumpRequest as the request body and emits the whole Retrofit Response, so callers see
 * the HTTP status as well as the DumpResponse.
 */
package unnamed;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Version 10's diagnostics service: a copy of the local database sent for support. */
public interface DumpApi {
    @POST("api/v10/dump")
    Single<Response<DumpResponse>> dumpDB(@Body DumpRequest request);
}
