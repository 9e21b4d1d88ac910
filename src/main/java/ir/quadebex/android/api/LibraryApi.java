/*
 * Declares the Retrofit endpoints for the user's library, chapter streaming, offline marking,
 * subscription checks, wishlist and search history. Every method takes the Authorization header
 * value from the caller, so the token must be formatted before the call. Methods with a @Url
 * parameter receive the whole address from the caller, query string included. The others build the
 * address from the base URL and their path placeholders.
 */
package ir.quadebex.android.api;

import io.reactivex.Completable;
import io.reactivex.Single;

import ir.quadebex.android.model.pojo.library.ActiveStatus;
import ir.quadebex.android.model.pojo.library.StreamingObject;
import ir.quadebex.android.model.pojo.library.alllist.FullListAudioBooks;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.pojo.library.search.SearchHistoryResponse;
import ir.quadebex.android.model.pojo.library.summarylist.SummaryApiLibraryModel;
import ir.quadebex.android.model.pojo.library.sync.SyncAudioBook;
import ir.quadebex.android.model.request.AudioBookIsOfflineRequstWrap;
import ir.quadebex.android.model.request.GetLibraryBooksRequestWrap;
import ir.quadebex.android.model.request.WishlistRemoveRequstWrap;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface LibraryApi {

    @POST("api/library/full")
    Single<List<AudioBook>> getLibraryBooks(@Header("Authorization") String token, @Body GetLibraryBooksRequestWrap requst);

    @POST("api/library/single-item/{BookId}")
    Single<AudioBook> getLibraryBook(@Header("Authorization") String token, @Path("BookId") String bookId);

    /**
     * Retrofit URL-encodes the chapter id and puts it in place of {ChapterId}. getSampleStreamURL
     * has the same shape but uses the api/stream/sample path.
     */
    @GET("api/stream/playlist/{ChapterId}")
    Single<StreamingObject> getChapterStreamUrl(@Header("Authorization") String token, @Path("ChapterId") String chapterId);


    @POST("api/library/archive/{productId}")
    Completable archiveBook(@Header("Authorization") String token, @Path("productId") String productId);

    @POST("api/library/remove/{productId}")
    Completable removeSubscriptionBook(@Header("Authorization") String token, @Path("productId") String productId);

    /**
     * The mark-offline and mark-online calls send the same request type and differ only in their
     * path.
     */
    @POST("api/library/mark-offline/")
    Completable audioBookMarkOffline(@Header("Authorization") String token, @Body AudioBookIsOfflineRequstWrap requst);

    @POST("api/library/mark-online/")
    Completable audioBookMarkOnline(@Header("Authorization") String token, @Body AudioBookIsOfflineRequstWrap requst);

    /**
     * The result is a Completable, so the answer is carried only by success or error, never by a
     * body.
     */
    @POST("api/subscription/can-make-offline")
    Completable audioBookCanMakeOffline(@Header("Authorization") String token);

    @POST("api/subscription/active-status")
    Single<ActiveStatus> checkActiveSubscription(@Header("Authorization") String token);

    /**
     * The url carries the whole request, including any search terms or paging. A relative value is
     * resolved against the base URL.
     */
    @POST
    Single<FullListAudioBooks> searchLibrary(@Url String url, @Header("Authorization") String token);

    @POST
    Single<FullListAudioBooks> getAllWishList(@Url String url, @Header("Authorization") String token);

    @POST
    Single<FullListAudioBooks> getAllPurchasedBooks(@Url String url, @Header("Authorization") String token);

    @POST("api/subscription/consume-offline/{productId}")
    Completable consumeOffline(@Header("Authorization") String token, @Path("productId") String productId);

    @POST
    Single<SummaryApiLibraryModel> getSummaryWishList(@Url String url, @Header("Authorization") String token);

    @POST
    Single<SummaryApiLibraryModel> getSummaryPurchasedBooks(@Url String url, @Header("Authorization") String token);

    @POST("api/wishlist/remove")
    Completable removeWishlist(@Header("Authorization") String token, @Body WishlistRemoveRequstWrap request);

    /**
     * The query string $top=5 is fixed in the annotation, so every call sends it and callers
     * cannot change it.
     */
    @POST("api/library/search-history?$top=5")
    Single<SearchHistoryResponse> getSearchHistory(@Header("Authorization") String token);

    @GET("api/stream/sample/{ChapterId}")
    Single<StreamingObject> getSampleStreamURL(@Header("Authorization") String token, @Path("ChapterId") String chapterId);

    @POST
    Single<SyncAudioBook> syncAudioBook(@Url String url, @Header("Authorization") String token);
}
