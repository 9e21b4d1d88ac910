/*
 * Declares Retrofit endpoints for syncing the library and for placing a book on shelves. None of
 * them takes a session or token parameter. The sync sends its state in the request body and gets
 * the library back in one response.
 */
package ir.privazo.apiprovider;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import unnamed.BaseResponse;
import unnamed.CategoryAssignRequest;
import unnamed.LibrarySyncRequest;
import unnamed.LibrarySyncResponse;
import unnamed.UserCategoriesResponse;

/** The library's service: the books the user holds, and which of the user's shelves hold a book. */
public interface LibraryService {
    @POST("api/v10/library/sync")
    Single<LibrarySyncResponse> syncLibrary(@Body LibrarySyncRequest request);

    /**
     * The answer is only the common BaseResponse, so the new shelves of the book have to be read
     * separately afterwards.
     */
    @POST("api/v10/library/assign-categories")
    Single<BaseResponse> assignBookToCategories(@Body CategoryAssignRequest request);

    /** The user's shelves, empty ones too. */
    @GET("api/v10/library/categories")
    Single<UserCategoriesResponse> getUserCategories();
}
