/*
 * Declares the highlight-sync endpoints: two pulls, one for each book format, and two pushes. A
 * pull names the book in the path and sends the user id, the local file path and the highlight
 * version the device holds. A push sends its batch in the body and emits a PushResponse.
 */
package ir.privazo.apiprovider;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import unnamed.BaseResponse;
import unnamed.BookHighlightPushRequest;
import unnamed.PdfHighlightPushRequest;
import unnamed.PdfHighlightsResponse;
import unnamed.PushResponse;

/** Version 10's background sync: highlights up and down. */
public interface WorkerApi {
    /**
     * The PDF pull returns a typed PdfHighlightsResponse, while the EPUB pull returns the common
     * BaseResponse. A null version, such as BookWrapper's before its first pull, is left out of
     * the query.
     */
    @GET("api/v10/highlights/pdf/{bookId}")
    Single<PdfHighlightsResponse> sendRequestWithIds(@Path("bookId") int bookId, @Query("userId") int userId,
                                                     @Query("path") String localPath, @Query("version") String highlightVersion);

    @GET("api/v10/highlights/epub/{bookId}")
    Single<BaseResponse> sendWorkerRequest(@Path("bookId") int bookId, @Query("userId") int userId,
                                           @Query("path") String localPath, @Query("version") String highlightVersion);

    /**
     * EPUB highlights push to the general path and PDF highlights to their own, each with its own
     * request type.
     */
    @POST("api/v10/highlights/push")
    Single<PushResponse> requestWithContext(@Body BookHighlightPushRequest request);

    @POST("api/v10/highlights/pdf/push")
    Single<PushResponse> submitWorkerReport(@Body PdfHighlightPushRequest request);
}
