/*
 * Runs the library search for a SearchView. search() sets the keyword, resets the paging and asks
 * the server for the first page; loadMore() asks for later pages through the same loadPage(),
 * whose answer replaces the list or extends it depending on whether its $skip was 0. When offline,
 * or when the first page fails, searchDownloaded() filters the downloaded books instead and marks
 * the results local. Local results stop paging until onConnectivityChanged searches the server
 * again. The history is fetched on load with no keyword, after each first page and on reconnect.
 */
package l8;

import java.util.ArrayList;
import java.util.List;

import a8.ControlStateInternetConnectionInteractor;
import e8.ArchiveAudioBookInteractor;
import e8.GetBooksByLocalSearchInteractor;
import e8.GetCachedLibraryBookInteractor;
import f8.ArchiveAudioBookFromServerInteractor;
import f8.AudioBookMarkOnlineInteractor;
import f8.CheckSubscriptionConsumptionInteractor;
import f8.GetBookFromServerInteractor;
import f8.GetLibrarySearchHistoryInteractor;
import f8.GetLibrarySearchResultInteractor;
import f8.RemoveSubscriptionAudioBookFromServerInteractor;
import f8.RemoveWishlistItemFromServerInteractor;
import g8.PauseAudioBookInteractor;
import g8.PlayAudioBookInteractor;
import g8.PlaySampleAudioBookInteractor;
import g8.StopAudioBookIfPlayingInteractor;
import io.reactivex.observers.DisposableSingleObserver;
import ir.quadebex.android.model.enumeration.WarningTypeLibrary;
import ir.quadebex.android.model.pojo.library.alllist.FullListAudioBooks;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.pojo.library.search.SearchHistoryResponse;
import ir.quadebex.android.model.request.SearchLibraryRequsestWrap;
import library.DeleteAudioBookInteractor;
import settings.GetAppSettingsFromCacheInteractor;

/**
 * Presenter of the search in the library: the recent searches, the results from the server ten at
 * a time (the server keeps the search in the history), and while offline the downloaded books that
 * match; and what BaseLibraryPresenter does with a found book.
 */
public class SearchLibraryPresenter extends BaseLibraryPresenter<SearchLibraryPresenter.SearchView> {

    /**
     * showResults replaces the list, addResults appends a later page, and showLoadingMore marks
     * the footer while such a page is on its way.
     */
    public interface SearchView extends LibraryView {
        void showHistory(List<String> history);

        /**
         * The first results of a search; local tells they are downloaded books found on the
         * device.
         */
        void showResults(List<AudioBook> books, boolean local);

        void addResults(List<AudioBook> books);

        void showLoadingMore(boolean show);
    }

    private final GetLibrarySearchResultInteractor getLibrarySearchResultInteractor;
    private final GetLibrarySearchHistoryInteractor getLibrarySearchHistoryInteractor;
    private final GetBooksByLocalSearchInteractor getBooksByLocalSearchInteractor;

    /**
     * Kept trimmed; empty means no search, and load() then shows the history instead.
     */
    private String keyword = "";
    /**
     * Tracks only server pages and is reset by every search().
     */
    private final Paging paging = new Paging();
    /**
     * True while the list shows downloaded books; loadMore() then does nothing, and a reconnect
     * repeats the search on the server.
     */
    private boolean localResults = false;

    public SearchLibraryPresenter(GetLibrarySearchResultInteractor getLibrarySearchResultInteractor,
                                  GetAppSettingsFromCacheInteractor getAppSettingsFromCacheInteractor,
                                  ControlStateInternetConnectionInteractor controlStateInternetConnectionInteractor,
                                  GetLibrarySearchHistoryInteractor getLibrarySearchHistoryInteractor,
                                  PlayAudioBookInteractor playAudioBookInteractor,
                                  GetCachedLibraryBookInteractor getCachedLibraryBookInteractor,
                                  GetBookFromServerInteractor getBookFromServerInteractor,
                                  StopAudioBookIfPlayingInteractor stopAudioBookIfPlayingInteractor,
                                  DeleteAudioBookInteractor deleteAudioBookInteractor,
                                  ArchiveAudioBookInteractor archiveAudioBookInteractor,
                                  ArchiveAudioBookFromServerInteractor archiveAudioBookFromServerInteractor,
                                  GetBooksByLocalSearchInteractor getBooksByLocalSearchInteractor,
                                  PauseAudioBookInteractor pauseAudioBookInteractor,
                                  PlaySampleAudioBookInteractor playSampleAudioBookInteractor,
                                  AudioBookMarkOnlineInteractor audioBookMarkOnlineInteractor,
                                  RemoveWishlistItemFromServerInteractor removeWishlistItemFromServerInteractor,
                                  RemoveSubscriptionAudioBookFromServerInteractor removeSubscriptionAudioBookFromServerInteractor,
                                  CheckSubscriptionConsumptionInteractor checkSubscriptionConsumptionInteractor) {
        this.getLibrarySearchResultInteractor = keep(getLibrarySearchResultInteractor);
        this.getAppSettingsFromCacheInteractor = keep(getAppSettingsFromCacheInteractor);
        this.controlStateInternetConnectionInteractor = keep(controlStateInternetConnectionInteractor);
        this.getLibrarySearchHistoryInteractor = keep(getLibrarySearchHistoryInteractor);
        this.playAudioBookInteractor = keep(playAudioBookInteractor);
        this.getCachedLibraryBookInteractor = keep(getCachedLibraryBookInteractor);
        this.getBookFromServerInteractor = keep(getBookFromServerInteractor);
        this.stopAudioBookIfPlayingInteractor = keep(stopAudioBookIfPlayingInteractor);
        this.deleteAudioBookInteractor = keep(deleteAudioBookInteractor);
        this.archiveAudioBookInteractor = keep(archiveAudioBookInteractor);
        this.archiveAudioBookFromServerInteractor = keep(archiveAudioBookFromServerInteractor);
        this.getBooksByLocalSearchInteractor = keep(getBooksByLocalSearchInteractor);
        this.pauseAudioBookInteractor = keep(pauseAudioBookInteractor);
        this.playSampleAudioBookInteractor = keep(playSampleAudioBookInteractor);
        this.audioBookMarkOnlineInteractor = keep(audioBookMarkOnlineInteractor);
        this.removeWishlistItemFromServerInteractor = keep(removeWishlistItemFromServerInteractor);
        this.removeSubscriptionAudioBookFromServerInteractor = keep(removeSubscriptionAudioBookFromServerInteractor);
        this.checkSubscriptionConsumptionInteractor = keep(checkSubscriptionConsumptionInteractor);
    }

    /**
     * The results of the search again, or the recent searches while nothing is searched.
     */
    @Override
    public void load() {
        // A non-empty keyword is searched again from the first page, so the list is rebuilt rather
        // than extended.
        if (keyword.isEmpty()) {
            loadHistory();
        } else {
            search(keyword);
        }
    }

    public void loadHistory() {
        // Does nothing while logged out or offline. Errors and an answer without items are ignored
        // too, so showHistory is then not called.
        if (!isLoggedIn() || !connected) {
            return;
        }
        getLibrarySearchHistoryInteractor.execute(null, new DisposableSingleObserver<SearchHistoryResponse>() {
            @Override
            public void onSuccess(SearchHistoryResponse history) {
                if (view != null && history.getItems() != null) {
                    view.showHistory(history.getItems());
                }
            }

            @Override
            public void onError(Throwable e) {
                // No history shown.
            }
        });
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * A new search: on the server, or among the downloaded books while offline or when the server
     * does not answer.
     */
    public void search(String text) {
        // A null text counts as empty. The keyword and the reset paging are kept even when no view
        // is attached, so a later load() repeats this search.
        keyword = text == null ? "" : text.trim();
        paging.reset();
        getLibrarySearchResultInteractor.dispose();
        if (view == null || keyword.isEmpty()) {
            return;
        }
        // Logged out: the list is emptied and NO_LOGIN is shown, and nothing is asked for.
        if (!isLoggedIn()) {
            view.showResults(new ArrayList<>(), false);
            view.showWarning(WarningTypeLibrary.NO_LOGIN);
            return;
        }
        view.hideWarning();
        // Offline, the search never reaches the server, so no page is requested and the paging
        // stays reset.
        if (!connected) {
            searchDownloaded();
            return;
        }
        view.showLoading();
        loadPage();
    }

    /**
     * The next ten results, when the list reaches its end.
     */
    public void loadMore() {
        // hasNext() is false before the first page arrives, while a page is loading and after the
        // last page, so repeated scroll events ask for a page only once.
        if (localResults || keyword.isEmpty() || !paging.hasNext()) {
            return;
        }
        if (view != null) {
            view.showLoadingMore(true);
        }
        loadPage();
    }

    private void loadPage() {
        // pageSkip is captured for the callback: 0 marks the first page of a search, anything else
        // a later page.
        int pageSkip = paging.request();
        SearchLibraryRequsestWrap request = new SearchLibraryRequsestWrap();
        request.setKeyword(keyword);
        request.setSkip(String.valueOf(pageSkip));
        request.setOrderBy(getOrderBy());
        getLibrarySearchResultInteractor.execute(request, new DisposableSingleObserver<FullListAudioBooks>() {
            @Override
            public void onSuccess(FullListAudioBooks page) {
                // The paging is updated before the view check, so the position stays right even if
                // the view is gone.
                List<AudioBook> books = paging.arrived(pageSkip, page);
                if (view == null) {
                    return;
                }
                view.hideLoading();
                view.showLoadingMore(false);
                // A first page replaces whatever was shown, including downloaded results, and an
                // empty one shows EMPTY_PAGE; later pages are appended.
                if (pageSkip == 0) {
                    localResults = false;
                    view.showResults(books, false);
                    if (books.isEmpty()) {
                        view.showWarning(WarningTypeLibrary.EMPTY_PAGE);
                    }
                    // Refreshes the history after each successful first page.
                    loadHistory();
                } else {
                    view.addResults(books);
                }
            }

            @Override
            public void onError(Throwable e) {
                // skip is left as it was, so the next loadMore() asks for the same page: a page
                // asked for at 20 that fails is asked for at 20 again.
                paging.failed();
                if (view == null) {
                    return;
                }
                view.showLoadingMore(false);
                // A failed first page falls back to the downloaded books; a failed later page
                // keeps the results shown and reports the error.
                if (pageSkip == 0) {
                    searchDownloaded();
                } else {
                    showError(e);
                }
            }
        });
    }

    /**
     * The downloaded books whose title, genre, author or narrator holds the text.
     */
    private void searchDownloaded() {
        // The text is copied so the filter uses the keyword of this call even if a new search
        // changes it before the answer.
        String text = keyword;
        getBooksByLocalSearchInteractor.execute(text, new DisposableSingleObserver<List<AudioBook>>() {
            @Override
            public void onSuccess(List<AudioBook> books) {
                List<AudioBook> found = new ArrayList<>();
                for (AudioBook book : books) {
                    // Each book the interactor returns is filtered again with matches() against
                    // the same text.
                    if (matches(book, text)) {
                        found.add(book);
                    }
                }
                showDownloaded(found);
            }

            @Override
            public void onError(Throwable e) {
                // A failed read is shown as no matches.
                showDownloaded(new ArrayList<>());
            }
        });
    }

    private void showDownloaded(List<AudioBook> found) {
        // Set even without a view, so a reconnect still repeats the search on the server.
        localResults = true;
        if (view == null) {
            return;
        }
        view.hideLoading();
        view.showResults(found, true);
        if (found.isEmpty()) {
            // Offline, an empty result shows NO_INTERNET. While still connected, the downloaded
            // search came from a failed first page, and an empty result shows EMPTY_PAGE.
            view.showWarning(connected ? WarningTypeLibrary.EMPTY_PAGE : WarningTypeLibrary.NO_INTERNET);
        }
    }

    @Override
    protected void onConnectivityChanged(boolean connected) {
        // Only a regained connection acts: the history is fetched, and local results for a keyword
        // are replaced by a fresh server search. Losing the connection changes nothing shown.
        if (connected) {
            loadHistory();
            if (localResults && !keyword.isEmpty()) {
                search(keyword);
            }
        }
    }
}
