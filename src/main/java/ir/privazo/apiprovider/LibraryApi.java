/*
 * Holds the one Retrofit endpoint that uploads a batch of reading events in a single request body.
 * It emits the server's PushResponse once the Single is subscribed.
 */
package ir.privazo.apiprovider;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.PushResponse;
import unnamed.ReadingEventPushRequest;

/** The library's reading-statistics service: reading events sent up in batches. */
public interface LibraryApi {
    @POST("api/v10/reading-events")
    Single<PushResponse> postReadingEvents(@Body ReadingEventPushRequest request);
}
