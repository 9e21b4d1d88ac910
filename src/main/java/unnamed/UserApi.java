/*
 * Retrofit calls that post a request body to the session endpoints, each emitting one
 * BaseResponse.
 */
package unnamed;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

/** Version 10's session service. */
public interface UserApi {
    @POST("api/v10/session/update")
    Single<BaseResponse> updateSession(@Body SessionData session);

    @POST("api/v10/session/user")
    Single<BaseResponse> requestWithResult(@Body UserRequest request);
}
