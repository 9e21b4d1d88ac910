/*
 * Declares one Retrofit GET. Its Response wrapper exposes the HTTP status along with the decoded
 * list of entries.
 */
package ir.privazo.apiprovider;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;

import unnamed.ListEntry;

/** Version 10's lists service. */
public interface ListsApi {
    @GET("api/v10/lists")
    Single<Response<List<ListEntry>>> fetchAllLists();
}
