/*
 * Exposes LibraryApi's library, wishlist, search, offline-flag, subscription and content-sync
 * endpoints as RxJava Single and Completable streams. Every method reads the current auth token
 * from SharedPreferenceProvider when the method is called, not when the stream is subscribed, and
 * passes it to the API. A token refreshed in storage is therefore used only by streams built
 * afterwards. Most methods replace any error with a QuadebexApiException wrapping the cause.
 * consumeOffline, getLibraryBook and getLibraryBooks pass API errors through unchanged. The paged
 * list, search and summary methods build a relative URL string themselves, with the page size
 * fixed at 10.
 */
package ir.quadebex.android.injection.provider;

import io.reactivex.Completable;
import io.reactivex.Single;

import ir.quadebex.android.api.LibraryApi;
import ir.quadebex.android.exceptions.QuadebexApiException;
import ir.quadebex.android.model.pojo.library.ActiveStatus;
import ir.quadebex.android.model.pojo.library.alllist.FullListAudioBooks;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.pojo.library.search.SearchHistoryResponse;
import ir.quadebex.android.model.pojo.library.summarylist.SummaryApiLibraryModel;
import ir.quadebex.android.model.pojo.library.sync.SyncAudioBook;
import ir.quadebex.android.model.request.AudioBookIsOfflineRequstWrap;
import ir.quadebex.android.model.request.GetLibraryBooksRequestWrap;
import ir.quadebex.android.model.request.LibraryRequsestWrap;
import ir.quadebex.android.model.request.SearchLibraryRequsestWrap;
import ir.quadebex.android.model.request.WishlistRemoveRequstWrap;

import java.util.List;

import javax.inject.Inject;

/**
 * Provides the library related APIs
 */
public class LibraryProvider {

    private static final String TAG = "LibraryProvider";
    /**
     * Created once in the constructor and shared by every method below.
     */
    private LibraryApi mLibraryApi;
    private SharedPreferenceProvider mSharedPreferenceProvider;
    private RetrofitServiceProvider mRetrofitServiceProvider;

    @Inject
    public LibraryProvider(RetrofitServiceProvider retrofitServiceProvider, SharedPreferenceProvider sharedPreferenceProvider) {
        mRetrofitServiceProvider = retrofitServiceProvider;
        // Builds a Retrofit from the builder RetrofitServiceProvider holds in its static field at
        // this moment and creates the API proxy from it. Replacing that builder later does not
        // change this proxy.
        mLibraryApi = retrofitServiceProvider.getServiceRetrofit(LibraryApi.class);
        mSharedPreferenceProvider = sharedPreferenceProvider;
    }

    /**
     * Returns a fresh request body for each getLibraryBooks call; no fields are set on it here.
     */
    private GetLibraryBooksRequestWrap getRequestWrap() {
        return new GetLibraryBooksRequestWrap();
    }

    /**
     * Failures are rewrapped as QuadebexApiException so callers handle one error type. The token is
     * sent exactly as stored, and getToken returns "" when none is saved.
     */
    public Completable archivedBookFromLibrary(String bookId) {
        return mLibraryApi.archiveBook(mSharedPreferenceProvider.getToken(), bookId).onErrorResumeNext(throwable -> Completable.error(new QuadebexApiException(throwable)));
    }

    /**
     * checks whether the audiobook can be made available offline
     * @return Success -> Unit  | error -> QuadebexApiException
     */
    public Completable audioBookCanMakeOffline() {
        return mLibraryApi.audioBookCanMakeOffline(mSharedPreferenceProvider.getToken()).onErrorResumeNext(throwable -> Completable.error(new QuadebexApiException(throwable)));
    }

    /**
     * mark the file as an offline book
     * @return Success -> Unit  | error -> QuadebexApiException
     */
    public Completable audioBookMarkOffline(AudioBookIsOfflineRequstWrap audioBookIsOfflineRequstWrap) {
        return mLibraryApi.audioBookMarkOffline(mSharedPreferenceProvider.getToken(), audioBookIsOfflineRequstWrap).onErrorResumeNext(throwable -> Completable.error(new QuadebexApiException(throwable)));
    }

    /**
     * mark the file as an online book
     * @return Success -> Unit  | error -> QuadebexApiException
     */
    public Completable audioBookMarkOnline(AudioBookIsOfflineRequstWrap audioBookIsOfflineRequstWrap) {
        return mLibraryApi.audioBookMarkOnline(mSharedPreferenceProvider.getToken(), audioBookIsOfflineRequstWrap).onErrorResumeNext(throwable -> Completable.error(new QuadebexApiException(throwable)));
    }

    /**
     * Errors are wrapped the same way as in the Completable calls, so subscribers receive
     * QuadebexApiException with the cause inside.
     */
    public Single<ActiveStatus> checkActiveSubscription() {
        return mLibraryApi.checkActiveSubscription(mSharedPreferenceProvider.getToken()).onErrorResumeNext(throwable -> Single.error(new QuadebexApiException(throwable)));
    }

    /**
     * marks the offline usage of file
     */
    public Completable consumeOffline(String fileId) {
        // Errors are not wrapped here: a failed call reaches the subscriber as the raw API error,
        // not as QuadebexApiException.
        return mLibraryApi.consumeOffline(mSharedPreferenceProvider.getToken(), fileId);
    }

    public Single<FullListAudioBooks> getAllPurchasedBooks(LibraryRequsestWrap libraryRequsestWrap) {
        // The page size is fixed at 10; the wrap supplies only genre, order and offset. For genre
        // 12, order "date" and skip 20 the URL is
        // "api/library/all/12?$top=10&$orderby=date&$skip=20".
        final String url = "api/library/all/" + libraryRequsestWrap.getGenereIdentifier() + "?$top=10&$orderby=" + libraryRequsestWrap.getOrderBy() + "&$skip=" + libraryRequsestWrap.getSkip();
        // The flatMap re-emits the same value unchanged. The error handler is what turns every
        // failure into QuadebexApiException.
        return mLibraryApi.getAllPurchasedBooks(url, mSharedPreferenceProvider.getToken()).flatMap(FullListAudioBooks -> Single.just(FullListAudioBooks)).onErrorResumeNext(throwable -> {
            return Single.error(new QuadebexApiException(throwable));
        });

    }

    public Single<FullListAudioBooks> getAllWishList(LibraryRequsestWrap libraryRequsestWrap) {
        // Uses the same query layout as the purchased list, under the wishList path. With skip 0
        // this requests the first page of 10.
        final String url = "api/wishList/all/" + libraryRequsestWrap.getGenereIdentifier() + "?$top=10&$orderby=" + libraryRequsestWrap.getOrderBy() + "&$skip=" + libraryRequsestWrap.getSkip();
        return mLibraryApi.getAllWishList(url, mSharedPreferenceProvider.getToken()).flatMap(FullListAudioBooks -> Single.just(FullListAudioBooks)).onErrorResumeNext(throwable -> {
            return Single.error(new QuadebexApiException(throwable));
        });
    }

    /**
     * Like consumeOffline, this method and getLibraryBooks return the API stream without
     * rewrapping errors.
     */
    public Single<AudioBook> getLibraryBook(String bookId) {
        return mLibraryApi.getLibraryBook(mSharedPreferenceProvider.getToken(), bookId);
    }

    public Single<List<AudioBook>> getLibraryBooks() {
        // The body is built empty, so the request carries only the token and a default request
        // object.
        final GetLibraryBooksRequestWrap request = getRequestWrap();
        return mLibraryApi.getLibraryBooks(mSharedPreferenceProvider.getToken(), request);
    }

    /**
     * gets the search history of current user
     */
    public Single<SearchHistoryResponse> getSearchHistory() {
        // Takes no parameters besides the token. Errors are rewrapped like in the list calls.
        return mLibraryApi.getSearchHistory(mSharedPreferenceProvider.getToken()).flatMap(SearchHistoryResponse -> Single.just(SearchHistoryResponse)).onErrorResumeNext(throwable -> {
            return Single.error(new QuadebexApiException(throwable));
        });
    }

    public Single<FullListAudioBooks> getSearchLibraryResult(SearchLibraryRequsestWrap searchLibraryRequsestWrap) {
        // The parameters come in a different order here, with the page size appended last. For
        // keyword "history" and skip 10 the URL is
        // "api/library/search?keyword=history&$skip=10&$top=10".
        final String url = "api/library/search?keyword=" + searchLibraryRequsestWrap.getKeyword() + "&$skip="+searchLibraryRequsestWrap.getSkip()+"&$top="+10;
        return mLibraryApi.searchLibrary(url, mSharedPreferenceProvider.getToken()).flatMap(FullListAudioBooks -> Single.just(FullListAudioBooks)).onErrorResumeNext(throwable -> {
            return Single.error(new QuadebexApiException(throwable));
        });
    }

    public Single<SummaryApiLibraryModel> getSummaryPurchased(LibraryRequsestWrap libraryRequsestWrap) {
        // Summary requests ignore the genre and skip values of the wrap. Only the ordering is
        // sent, with a fixed top of 10.
        final String url = "api/library/summary?$top=10&$orderby=" + libraryRequsestWrap.getOrderBy();
        return mLibraryApi.getSummaryPurchasedBooks(url, mSharedPreferenceProvider.getToken()).flatMap(FullListAudioBooks -> Single.just(FullListAudioBooks)).onErrorResumeNext(throwable -> {
            return Single.error(new QuadebexApiException(throwable));
        });
    }

    public Single<SummaryApiLibraryModel> getSummaryWishList(LibraryRequsestWrap libraryRequsestWrap) {
        // Mirrors the purchased summary under the wishlist path, with the same fixed top and
        // wrapped errors.
        final String url = "api/wishlist/summary?$top=10&$orderby=" + libraryRequsestWrap.getOrderBy();
        return mLibraryApi.getSummaryWishList(url, mSharedPreferenceProvider.getToken()).flatMap(FullListAudioBooks -> Single.just(FullListAudioBooks)).onErrorResumeNext(throwable -> {
            return Single.error(new QuadebexApiException(throwable));
        });
    }

    public Completable removeSubscriptionBookFromLibrary(String bookId) {
        return mLibraryApi.removeSubscriptionBook(mSharedPreferenceProvider.getToken(), bookId).onErrorResumeNext(throwable -> Completable.error(new QuadebexApiException(throwable)));
    }

    public Completable removeWishlistItemFromLibrary(String productID) {
        // The API takes a request body holding only the product id, so one is built for each call.
        WishlistRemoveRequstWrap wishlistRemoveRequstWrap=new WishlistRemoveRequstWrap();
        wishlistRemoveRequstWrap.setProductId(productID);
        return mLibraryApi.removeWishlist(mSharedPreferenceProvider.getToken(),wishlistRemoveRequstWrap).onErrorResumeNext(throwable -> Completable.error(new QuadebexApiException(throwable)));
    }

    public Single<SyncAudioBook> syncAudioBook(){
        // The changeset version comes from storage and defaults to "0". When nothing has been
        // saved this gives "api/content-sync/changeset/0/latest-sync".
        final String url = "api/content-sync/changeset/" + mSharedPreferenceProvider.getMetadataChangesetVersion() + "/latest-sync";
        return mLibraryApi.syncAudioBook(url , mSharedPreferenceProvider.getToken()).onErrorResumeNext(throwable -> Single.error(new QuadebexApiException(throwable)));
    }
}
