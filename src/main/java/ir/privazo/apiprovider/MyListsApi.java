/*
 * Declares Retrofit endpoints that change a book's state in the user's library and manage the
 * user's shelves. updateBook sends the action as a path segment, so one method covers every state
 * change. An unknown action still builds a valid URL, and only the server can reject it. Creating
 * a shelf and reading a book's shelves both answer with UserCategoriesResponse.
 */
package ir.privazo.apiprovider;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import unnamed.BaseResponse;
import unnamed.FilterRequest;
import unnamed.IdRequest;
import unnamed.LibraryCategoryRequest;
import unnamed.UserCategoriesResponse;

/**
 * Version 10's library service: a book's state in the user's library (bookmarked, archived,
 * read, deleted) and the user's own shelves.
 */
public interface MyListsApi {
    @POST("api/v10/my-lists/filtered")
    Single<BaseResponse> fetchFiltered(@Body FilterRequest request);

    /** action: bookmark, unbookmark, archive, restore, delete, read or unread. */
    @POST("api/v10/library/{id}/{action}")
    Single<BaseResponse> updateBook(@Path("id") int bookId, @Path("action") String action, @Query("refId") String refId, @Body IdRequest request);

    /**
     * Removing a shelf posts a LibraryCategoryRequest body instead of naming the shelf in the
     * path.
     */
    @POST("api/v10/library/remove-category")
    Single<BaseResponse> removeCategory(@Body LibraryCategoryRequest request);

    /** A new shelf titled value; the answer lists it. */
    @POST("api/v10/library/categories")
    Single<UserCategoriesResponse> createCategory(@Body IdRequest request);

    /**
     * Unlike LibraryService.getUserCategories, this read is for one book and sends the session.
     */
    @GET("api/v10/library/{id}/categories")
    Single<UserCategoriesResponse> getUserCategories(@Path("id") int bookId, @Query("session") String session);
}
