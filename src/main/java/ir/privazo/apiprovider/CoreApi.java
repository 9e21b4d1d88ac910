/*
 * Declares the app-configuration endpoints for Retrofit, and each request runs when its Single is
 * subscribed. fetchAll is the only call that takes no argument. The others pass the session as a
 * query value, which Retrofit leaves out when it is null.
 */
package ir.privazo.apiprovider;

import io.reactivex.Single;

import ir.privazo.dataprovider.data.response.CoreUrlResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.AvatarResponse;
import unnamed.GenreResponse;
import unnamed.QuickLinkResponse;
import unnamed.RestrictedConfigResponse;

/** Version 10's app configuration: core URLs, quick links, restricted mode, the catalogue's genres. */
public interface CoreApi {
    /**
     * CoreUrlResponse comes from the data package, while the other response types here come from
     * the same imported package.
     */
    @GET("api/v10/core/urls")
    Single<CoreUrlResponse> fetchAll();

    @GET("api/v10/core/quick-links")
    Single<QuickLinkResponse> getQuickLinks(@Query("session") String session);

    @GET("api/v10/core/avatars")
    Single<AvatarResponse> getAvatars(@Query("session") String session);

    @GET("api/v10/core/restricted")
    Single<RestrictedConfigResponse> getRestrictedConfig(@Query("session") String session);

    @GET("api/v10/core/genres")
    Single<GenreResponse> getGenres(@Query("session") String session);
}
