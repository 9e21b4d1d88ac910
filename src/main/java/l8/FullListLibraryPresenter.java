/*
 * Loads one genre's full list in one of three modes and feeds it to a FullListView. setList must
 * pick the mode and genre before start, which loads premium state, watches connectivity, tries the
 * old-app migration for purchased lists, and then loads. load resets the shared Paging and asks
 * for the first server page, or reads the downloaded books when offline. loadMore appends later
 * pages while paging has a next page and no page has failed. A failed first purchased page falls
 * back to the library kept on the device, filtered by genre in this class; refresh saves the
 * server library first and then reloads.
 */
package l8;

import java.util.ArrayList;
import java.util.List;

import a8.ControlStateInternetConnectionInteractor;
import e8.ArchiveAudioBookInteractor;
import e8.CheckNeedDataMigrateFromOldAppInteractor;
import e8.GetBooksWithStatusDownloadedInteractor;
import e8.GetCachedLibraryBookInteractor;
import e8.GetCachedLibraryBooksInteractor;
import e8.MigrateDataFromOldAppInteractor;
import f8.ArchiveAudioBookFromServerInteractor;
import f8.AudioBookMarkOnlineInteractor;
import f8.CheckSubscriptionConsumptionInteractor;
import f8.GetAllPurchasedBooksInteractor;
import f8.GetAllWishListInteractor;
import f8.GetBookFromServerInteractor;
import f8.GetBooksFromServerAndSaveInteractor;
import f8.LoadAudioBookInteractor;
import f8.RemoveSubscriptionAudioBookFromServerInteractor;
import f8.RemoveWishlistItemFromServerInteractor;
import g8.PauseAudioBookInteractor;
import g8.PlayAudioBookInteractor;
import g8.PlaySampleAudioBookInteractor;
import g8.SetAudioBookInteractor;
import g8.StopAudioBookIfPlayingInteractor;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import ir.quadebex.android.interactor.SingleInteractor;
import ir.quadebex.android.model.enumeration.WarningTypeLibrary;
import ir.quadebex.android.model.pojo.library.alllist.FullListAudioBooks;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.request.LibraryRequsestWrap;
import library.DeleteAudioBookInteractor;
import settings.GetAppSettingsFromCacheInteractor;

/**
 * Presenter of the full list of one genre: the purchased books or the wished books from the
 * server ten at a time ($skip/$top), or the downloaded books from the device. Without the server
 * the purchased books the library keeps are shown. On its first purchased list it migrates what an
 * old install of the app left, and a refresh reloads the whole library from the server into the
 * device. Besides what BaseLibraryPresenter does with a book, a book can be put into the player
 * without playing, and a download is marked on the book at once.
 */
public class FullListLibraryPresenter extends BaseLibraryPresenter<FullListLibraryPresenter.FullListView> {

    /**
     * The values setList takes. MODE_OFFLINE reads only the device, skips paging and ignores
     * connectivity changes; the other two modes need a signed-in user.
     */
    public static final int MODE_PURCHASED = 0;
    public static final int MODE_WISH_LIST = 1;
    public static final int MODE_OFFLINE = 2;

    /**
     * Besides LibraryView, showBooks replaces the whole list (a first page or an unpaged list),
     * addBooks appends a later page, and showLoadingMore toggles the spinner shown while loadMore
     * waits.
     */
    public interface FullListView extends LibraryView {
        void showBooks(List<AudioBook> books);

        void addBooks(List<AudioBook> books);

        void showLoadingMore(boolean show);
    }

    private final GetCachedLibraryBooksInteractor getCachedLibraryBooksInteractor;
    private final GetBooksFromServerAndSaveInteractor getBooksFromServerAndSaveInteractor;
    private final LoadAudioBookInteractor loadAudioBookInteractor;
    private final GetAllPurchasedBooksInteractor getAllPurchasedBooksInteractor;
    private final GetAllWishListInteractor getAllWishListInteractor;
    private final SetAudioBookInteractor setAudioBookInteractor;
    private final CheckNeedDataMigrateFromOldAppInteractor checkNeedDataMigrateFromOldAppInteractor;
    private final MigrateDataFromOldAppInteractor migrateDataFromOldAppInteractor;
    private final GetBooksWithStatusDownloadedInteractor getBooksWithStatusDownloadedInteractor;

    /**
     * Read by load, loadMore and every callback, so a change made through setList takes effect on
     * the next load.
     */
    private int mode = MODE_PURCHASED;
    /**
     * Parsed by genreNumber for both the server request and the device filter; a value that is not
     * a whole number makes inGenre match by genreTitle instead.
     */
    private String genreIdentifier;
    private String genreTitle;
    /**
     * Holds the state of the page sequence: load resets it, loadPage asks it for the skip, and the
     * callbacks record the outcome through arrived, failed or end.
     */
    private final Paging paging = new Paging();

    public FullListLibraryPresenter(GetCachedLibraryBooksInteractor getCachedLibraryBooksInteractor,
                                    GetCachedLibraryBookInteractor getCachedLibraryBookInteractor,
                                    GetBooksFromServerAndSaveInteractor getBooksFromServerAndSaveInteractor,
                                    LoadAudioBookInteractor loadAudioBookInteractor,
                                    PlayAudioBookInteractor playAudioBookInteractor,
                                    GetAllPurchasedBooksInteractor getAllPurchasedBooksInteractor,
                                    GetAllWishListInteractor getAllWishListInteractor,
                                    ControlStateInternetConnectionInteractor controlStateInternetConnectionInteractor,
                                    SetAudioBookInteractor setAudioBookInteractor,
                                    DeleteAudioBookInteractor deleteAudioBookInteractor,
                                    ArchiveAudioBookInteractor archiveAudioBookInteractor,
                                    GetBookFromServerInteractor getBookFromServerInteractor,
                                    StopAudioBookIfPlayingInteractor stopAudioBookIfPlayingInteractor,
                                    CheckNeedDataMigrateFromOldAppInteractor checkNeedDataMigrateFromOldAppInteractor,
                                    MigrateDataFromOldAppInteractor migrateDataFromOldAppInteractor,
                                    GetAppSettingsFromCacheInteractor getAppSettingsFromCacheInteractor,
                                    GetBooksWithStatusDownloadedInteractor getBooksWithStatusDownloadedInteractor,
                                    PauseAudioBookInteractor pauseAudioBookInteractor,
                                    PlaySampleAudioBookInteractor playSampleAudioBookInteractor,
                                    AudioBookMarkOnlineInteractor audioBookMarkOnlineInteractor,
                                    RemoveWishlistItemFromServerInteractor removeWishlistItemFromServerInteractor,
                                    ArchiveAudioBookFromServerInteractor archiveAudioBookFromServerInteractor,
                                    RemoveSubscriptionAudioBookFromServerInteractor removeSubscriptionAudioBookFromServerInteractor,
                                    CheckSubscriptionConsumptionInteractor checkSubscriptionConsumptionInteractor) {
        this.getCachedLibraryBooksInteractor = keep(getCachedLibraryBooksInteractor);
        this.getCachedLibraryBookInteractor = keep(getCachedLibraryBookInteractor);
        this.getBooksFromServerAndSaveInteractor = keep(getBooksFromServerAndSaveInteractor);
        this.loadAudioBookInteractor = keep(loadAudioBookInteractor);
        this.playAudioBookInteractor = keep(playAudioBookInteractor);
        this.getAllPurchasedBooksInteractor = keep(getAllPurchasedBooksInteractor);
        this.getAllWishListInteractor = keep(getAllWishListInteractor);
        this.controlStateInternetConnectionInteractor = keep(controlStateInternetConnectionInteractor);
        this.setAudioBookInteractor = keep(setAudioBookInteractor);
        this.deleteAudioBookInteractor = keep(deleteAudioBookInteractor);
        this.archiveAudioBookInteractor = keep(archiveAudioBookInteractor);
        this.getBookFromServerInteractor = keep(getBookFromServerInteractor);
        this.stopAudioBookIfPlayingInteractor = keep(stopAudioBookIfPlayingInteractor);
        this.checkNeedDataMigrateFromOldAppInteractor = keep(checkNeedDataMigrateFromOldAppInteractor);
        this.migrateDataFromOldAppInteractor = keep(migrateDataFromOldAppInteractor);
        this.getAppSettingsFromCacheInteractor = keep(getAppSettingsFromCacheInteractor);
        this.getBooksWithStatusDownloadedInteractor = keep(getBooksWithStatusDownloadedInteractor);
        this.pauseAudioBookInteractor = keep(pauseAudioBookInteractor);
        this.playSampleAudioBookInteractor = keep(playSampleAudioBookInteractor);
        this.audioBookMarkOnlineInteractor = keep(audioBookMarkOnlineInteractor);
        this.removeWishlistItemFromServerInteractor = keep(removeWishlistItemFromServerInteractor);
        this.archiveAudioBookFromServerInteractor = keep(archiveAudioBookFromServerInteractor);
        this.removeSubscriptionAudioBookFromServerInteractor = keep(removeSubscriptionAudioBookFromServerInteractor);
        this.checkSubscriptionConsumptionInteractor = keep(checkSubscriptionConsumptionInteractor);
    }

    /**
     * Which books: MODE_PURCHASED, MODE_WISH_LIST or MODE_OFFLINE, of the genre with this
     * identifier (null for every genre) and title.
     */
    public void setList(int mode, String genreIdentifier, String genreTitle) {
        this.mode = mode;
        this.genreIdentifier = genreIdentifier;
        this.genreTitle = genreTitle;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public void start() {
        loadPremium();
        observeConnectivity();
        // Migration is tried only for purchased lists; when it moves data it calls refresh, so the
        // list loads a second time.
        if (mode == MODE_PURCHASED) {
            migrateOldApp();
        }
        load();
    }

    @Override
    public boolean canOpenInPlayer() {
        return true;
    }

    /**
     * The first page again.
     */
    @Override
    public void load() {
        if (view == null) {
            return;
        }
        // Reset comes first so the next loadPage asks for skip 0, and its reply replaces the list
        // instead of being appended.
        paging.reset();
        // Drops the replies still pending for either list, so a page requested under the old
        // paging cannot land after the reset.
        getAllPurchasedBooksInteractor.dispose();
        getAllWishListInteractor.dispose();
        view.hideWarning();
        // The server lists need a signed-in user; without one the list is emptied and NO_LOGIN is
        // shown, with no loading indicator.
        if (mode != MODE_OFFLINE && !isLoggedIn()) {
            view.showBooks(new ArrayList<>());
            view.showWarning(WarningTypeLibrary.NO_LOGIN);
            return;
        }
        view.showLoading();
        if (mode == MODE_OFFLINE) {
            loadDownloaded();
        } else {
            loadPage();
        }
    }

    /**
     * The next ten books, when the list reaches its end.
     */
    public void loadMore() {
        // Offline lists have no paging. After a failed page, loadFailed stays true until some page
        // succeeds, so scrolling does not retry the request; a load or refresh does.
        if (mode == MODE_OFFLINE || loadFailed || !paging.hasNext()) {
            return;
        }
        if (view != null) {
            view.showLoadingMore(true);
        }
        loadPage();
    }

    /**
     * The purchased list fetches the whole library into the device first, so that the books
     * bought elsewhere are kept too.
     */
    public void refresh() {
        // Wish list, offline and signed-out lists just reload; only a signed-in purchased list
        // saves the server library first.
        if (mode != MODE_PURCHASED || !isLoggedIn()) {
            load();
            return;
        }
        if (view != null) {
            view.showLoading();
        }
        // Both outcomes reload, so a failed save still ends in a list drawn from the server or the
        // device.
        getBooksFromServerAndSaveInteractor.execute(null, new DisposableSingleObserver<List<AudioBook>>() {
            @Override
            public void onSuccess(List<AudioBook> books) {
                load();
            }

            @Override
            public void onError(Throwable e) {
                load();
            }
        });
    }

    private void migrateOldApp() {
        checkNeedDataMigrateFromOldAppInteractor.execute(null, new DisposableSingleObserver<Integer>() {
            @Override
            public void onSuccess(Integer need) {
                // A null or non-positive count means nothing is left from an old install, and no
                // migration runs.
                if (need == null || need <= 0) {
                    return;
                }
                migrateDataFromOldAppInteractor.execute(null, new DisposableSingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean migrated) {
                        // Only a migration that moved data triggers refresh, which reloads the
                        // server library and then the list.
                        if (migrated) {
                            refresh();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * The identifier as a number, e.g. "12" gives 12. A null identifier, or a value such as "abc"
     * that Integer.valueOf rejects, gives null, which sends no genre in the request and makes
     * inGenre match by title.
     */
    private Integer genreNumber() {
        try {
            return genreIdentifier == null ? null : Integer.valueOf(genreIdentifier);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void loadPage() {
        // The skip is taken before the request and captured by both callbacks, so each reply knows
        // which page it answers: 0 for the first page, then rising by the page size.
        int pageSkip = paging.request();
        LibraryRequsestWrap request = new LibraryRequsestWrap();
        request.setGenereIdentifier(genreNumber());
        request.setSkip(String.valueOf(pageSkip));
        request.setOrderBy(getOrderBy());
        SingleInteractor<FullListAudioBooks, LibraryRequsestWrap> interactor =
                mode == MODE_WISH_LIST ? getAllWishListInteractor : getAllPurchasedBooksInteractor;
        interactor.execute(request, new DisposableSingleObserver<FullListAudioBooks>() {
            @Override
            public void onSuccess(FullListAudioBooks page) {
                // Clearing loadFailed is what lets loadMore run again after an earlier failure.
                loadFailed = false;
                // Paging records the page even when the view is gone, so its state still matches
                // the replies received.
                List<AudioBook> books = paging.arrived(pageSkip, page);
                if (view == null) {
                    return;
                }
                view.hideLoading();
                view.showLoadingMore(false);
                // Skip 0 replaces the list, and only a first page can show EMPTY_PAGE; later pages
                // are appended, even when empty.
                if (pageSkip == 0) {
                    view.showBooks(books);
                    if (books.isEmpty()) {
                        view.showWarning(WarningTypeLibrary.EMPTY_PAGE);
                    }
                } else {
                    view.addBooks(books);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failure is recorded before the view check, so loadMore stays blocked even if no
                // view is attached.
                paging.failed();
                loadFailed = true;
                if (view == null) {
                    return;
                }
                view.showLoadingMore(false);
                // A failed later page keeps the rows already shown and only reports the error. A
                // failed first purchased page falls back to the kept library. A failed first
                // wish-list page empties the list and shows the warning for the error.
                if (pageSkip > 0) {
                    showError(e);
                } else if (mode == MODE_PURCHASED) {
                    loadKept(e);
                } else {
                    view.hideLoading();
                    view.showBooks(new ArrayList<>());
                    view.showWarning(warningFor(e));
                }
            }
        });
    }

    /**
     * Without the server, the purchased books of the genre that the library keeps.
     */
    private void loadKept(Throwable cause) {
        // The kept library is read whole and filtered here by inGenre. The server error is passed
        // on, so an empty result shows the warning for why the server failed rather than
        // EMPTY_PAGE.
        getCachedLibraryBooksInteractor.execute(null, new DisposableSingleObserver<List<AudioBook>>() {
            @Override
            public void onSuccess(List<AudioBook> books) {
                showAll(inGenre(books), cause);
            }

            @Override
            public void onError(Throwable e) {
                showAll(new ArrayList<>(), cause);
            }
        });
    }

    private void loadDownloaded() {
        // Downloaded books arrive in the chosen sort order and are filtered like the kept library.
        // No cause is passed, so an empty result shows EMPTY_PAGE.
        getBooksWithStatusDownloadedInteractor.execute(getSortMode(), new DisposableSingleObserver<List<AudioBook>>() {
            @Override
            public void onSuccess(List<AudioBook> books) {
                showAll(inGenre(books), null);
            }

            @Override
            public void onError(Throwable e) {
                showAll(new ArrayList<>(), null);
            }
        });
    }

    private void showAll(List<AudioBook> books, Throwable cause) {
        // The whole list is already in hand, so paging is marked ended before the view check.
        paging.end();
        if (view == null) {
            return;
        }
        view.hideLoading();
        view.showBooks(books);
        if (books.isEmpty()) {
            view.showWarning(cause == null ? WarningTypeLibrary.EMPTY_PAGE : warningFor(cause));
        }
    }

    /**
     * Keeps the matching books in their original order.
     */
    private List<AudioBook> inGenre(List<AudioBook> books) {
        List<AudioBook> inGenre = new ArrayList<>();
        for (AudioBook book : books) {
            if (inGenre(book)) {
                inGenre.add(book);
            }
        }
        return inGenre;
    }

    /**
     * By identifier where the list has one; else by title, where a book without a genre belongs
     * to the genre its title names, or to the default one (as the offline summary groups them).
     */
    private boolean inGenre(AudioBook book) {
        // Example: a list identifier "7" keeps only books whose genre identifier equals 7,
        // whatever their titles say.
        Integer number = genreNumber();
        if (number != null) {
            return number.equals(book.getGenreIdentifier());
        }
        // With neither an identifier nor a title, every book belongs.
        if (genreTitle == null) {
            return true;
        }
        if (book.getGenreTitle() != null) {
            // The list title must contain the book's genre title, not the reverse. A list titled
            // "Poetry and Drama" keeps a book of genre "Poetry", but a list titled "Poetry" does
            // not keep a book of genre "Poetry and Drama".
            return genreTitle.contains(book.getGenreTitle());
        }
        // A book with no genre title belongs when its own title contains the list title, and the
        // DEFAULT_GENRE list takes every such book.
        return (book.getTitle() != null && book.getTitle().contains(genreTitle)) || DEFAULT_GENRE.equals(genreTitle);
    }

    @Override
    protected void onConnectivityChanged(boolean connected) {
        // Offline lists read only the device, so connectivity changes are not passed on to the
        // base handling.
        if (mode != MODE_OFFLINE) {
            super.onConnectivityChanged(connected);
        }
    }

    /**
     * A purchased book is marked as downloading in the library at once, so its row shows it before
     * the downloader starts. A subscription book is left to the downloader, which first asks the
     * server whether it may be kept.
     */
    @Override
    public void download(AudioBook book) {
        resolve(book, resolved -> {
            // Subscription books, and books whose local download state is already nonzero, go
            // straight to the downloader without the mark.
            if (isSubscriptionBook(resolved) || resolved.getLocalDownloadedState() != 0) {
                if (view != null) {
                    view.startDownload(resolved);
                }
                return;
            }
            // The interactor emits the marked book, and the row is updated with it before the
            // download starts. An error shows a message and no download starts.
            loadAudioBookInteractor.execute(resolved, new DisposableObserver<AudioBook>() {
                @Override
                public void onNext(AudioBook marked) {
                    if (view != null) {
                        view.updateBook(marked);
                        view.startDownload(marked);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    showError(e);
                }

                @Override
                public void onComplete() {
                }
            });
        });
    }

    /**
     * Puts the book into the player paused where it was left, unless the player holds it already.
     */
    @Override
    public void openInPlayer(AudioBook book) {
        resolve(book, resolved -> {
            // A view detached while the book was being resolved ends the request here.
            if (view == null) {
                return;
            }
            // The player service is prepared first, and the book is set only in onReady.
            // showInPlayer receives the resolved book, not the one the interactor emits.
            view.preparePlayer(resolved, () -> setAudioBookInteractor.execute(resolved, new DisposableObserver<AudioBook>() {
                @Override
                public void onNext(AudioBook set) {
                    if (view != null) {
                        view.showInPlayer(resolved);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    showError(e);
                }

                @Override
                public void onComplete() {
                }
            }));
        });
    }
}
