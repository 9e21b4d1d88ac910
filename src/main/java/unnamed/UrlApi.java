/*
 * Retrofit endpoint resolving one link; the url query is sent as given, so callers pre-encode it.
 */
package unnamed;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

/** Version 10's link resolver: what an app link points at. */
public interface UrlApi {
    @GET("api/v10/resolve-url")
    Single<BaseResponse> resolveUrl(@Query(value = "url", encoded = true) String encodedUrl);
}
