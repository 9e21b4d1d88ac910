/*
 * Shared base for the library-list presenters. A subclass sets the protected interactor fields it
 * supports, registers each through keep() so destroy() disposes it, and implements load(). The
 * can...() methods report which fields are set. Book actions are callback chains: resolve() looks
 * up the library's kept copy, then the server. play() waits on preparePlayer. Deleting stops,
 * deletes, marks online and reloads the player; archiving stops, calls the server, removes the
 * kept copy and the row. connected and loadFailed link network changes back to load(), and
 * onDownloadDeleted, onMarkedOnline and onBookRemoved close the chains.
 */
package l8;

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import a8.ControlStateInternetConnectionInteractor;
import e8.ArchiveAudioBookInteractor;
import e8.GetCachedLibraryBookInteractor;
import f8.ArchiveAudioBookFromServerInteractor;
import f8.AudioBookMarkOnlineInteractor;
import f8.CheckSubscriptionConsumptionInteractor;
import f8.GetBookFromServerInteractor;
import f8.RemoveSubscriptionAudioBookFromServerInteractor;
import f8.RemoveWishlistItemFromServerInteractor;
import g8.PauseAudioBookInteractor;
import g8.PlayAudioBookInteractor;
import g8.PlaySampleAudioBookInteractor;
import g8.StopAudioBookIfPlayingInteractor;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.subscribers.ResourceSubscriber;
import ir.quadebex.android.App;
import ir.quadebex.android.R;
import ir.quadebex.android.exceptions.ServerMessage;
import ir.quadebex.android.interactor.BaseInteractor;
import ir.quadebex.android.interactor.CompletableInteractor;
import ir.quadebex.android.model.enumeration.WarningTypeLibrary;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.pojo.library.summarylist.Division;
import ir.quadebex.android.model.pojo.settings.AppSettings;
import ir.quadebex.android.model.pojo.settings.shopConfiguration.SampleStreamingModel;
import ir.quadebex.android.model.request.AudioBookIsOfflineRequstWrap;
import ir.quadebex.android.util.KeyClass;
import ir.quadebex.android.util.UserSharedData;
import library.DeleteAudioBookInteractor;
import settings.GetAppSettingsFromCacheInteractor;

/**
 * What the presenters of the library lists (purchased, wish list, offline, full list, search) do
 * alike with a book: play or pause it, play its sample, download it, delete its files, archive it
 * or remove it from the library or the wish list; and the premium banner, the network state and
 * the sort order. Each presenter sets the interactors it is given; those it is not given stay null
 * and what needs them is not offered.
 */
public abstract class BaseLibraryPresenter<V extends BaseLibraryPresenter.LibraryView> {

    /**
     * What a screen of the library shows of an outcome: one of the app's messages, or one the
     * server sent.
     */
    public interface MessageView {
        /**
         * showMessage takes a string resource id of the app; showError shows the given text as it
         * is.
         */
        void showMessage(int message);

        void showError(String message);
    }

    /**
     * What a library list shows and what it asks of the main screen.
     */
    public interface LibraryView extends MessageView {
        void showLoading();

        void hideLoading();

        void showWarning(WarningTypeLibrary type);

        void hideWarning();

        /**
         * The premium subscription is offered: its banner goes with an empty list.
         */
        void showPremium(SampleStreamingModel premium);

        /**
         * The player service must run before the player gets a book; onReady runs once it does.
         */
        void preparePlayer(AudioBook book, Runnable onReady);

        /**
         * The player holds the book now, paused, without being asked to play it.
         */
        void showInPlayer(AudioBook book);

        void startDownload(AudioBook book);

        void updateBook(AudioBook book);

        void removeBook(AudioBook book);
    }

    /**
     * The continuation of resolve() and checkPlayable(). checkPlayable always calls it once.
     * resolve() does not call it when the server fetch fails; the error is shown instead.
     */
    public interface BookCallback {
        void onBook(AudioBook book);
    }

    /**
     * Sort modes, as the offline list sorts (GetBooksWithStatusDownloadedInteractor) and in the
     * order of the sort sheet; ORDER_BY holds the server's $orderby for each.
     */
    public static final int SORT_TITLE = 0;
    public static final int SORT_OLDEST = 1;
    public static final int SORT_NEWEST = 2;
    public static final int SORT_AUTHOR = 3;
    public static final int SORT_NARRATOR = 4;
    public static final int SORT_LAST_LISTENING = 5;
    /**
     * Indexed by the SORT_ constants, so its order must match theirs; its length is the bound
     * getSortMode checks stored values against.
     */
    private static final String[] ORDER_BY = {KeyClass.TITLE, KeyClass.OLDEST, KeyClass.CREATEDATE,
            KeyClass.AUTHOR, KeyClass.NARRATOR, KeyClass.LASTLISTENING};
    /**
     * The division title groupByGenre gives to books with a null or empty genre title, so all such
     * books share one division.
     */
    protected static final String DEFAULT_GENRE = "کتاب صوتی";

    protected V view;
    /**
     * Starts true, so until a report says otherwise, warnings assume the network is up and
     * checkPlayable asks the server.
     */
    protected boolean connected = true;
    /**
     * The last load did not reach the server: it is tried again when the network comes back.
     */
    protected boolean loadFailed = false;
    /**
     * Holds only interactors passed through keep(); a field assigned without keep() is not
     * disposed by destroy().
     */
    private final List<BaseInteractor> interactors = new ArrayList<>();

    /**
     * Each of these stays null unless the subclass sets it. playPause, play and stopIfPlaying use
     * theirs without a null check, and so does markOnline(List), so a subclass offering those
     * actions must set them.
     */
    protected PlayAudioBookInteractor playAudioBookInteractor;
    protected StopAudioBookIfPlayingInteractor stopAudioBookIfPlayingInteractor;
    protected PauseAudioBookInteractor pauseAudioBookInteractor;
    protected PlaySampleAudioBookInteractor playSampleAudioBookInteractor;
    protected GetCachedLibraryBookInteractor getCachedLibraryBookInteractor;
    protected GetBookFromServerInteractor getBookFromServerInteractor;
    protected CheckSubscriptionConsumptionInteractor checkSubscriptionConsumptionInteractor;
    protected DeleteAudioBookInteractor deleteAudioBookInteractor;
    protected AudioBookMarkOnlineInteractor audioBookMarkOnlineInteractor;
    protected ArchiveAudioBookInteractor archiveAudioBookInteractor;
    protected ArchiveAudioBookFromServerInteractor archiveAudioBookFromServerInteractor;
    protected RemoveSubscriptionAudioBookFromServerInteractor removeSubscriptionAudioBookFromServerInteractor;
    protected RemoveWishlistItemFromServerInteractor removeWishlistItemFromServerInteractor;
    protected GetAppSettingsFromCacheInteractor getAppSettingsFromCacheInteractor;
    protected ControlStateInternetConnectionInteractor controlStateInternetConnectionInteractor;

    /**
     * Keeps the interactor so that destroy() disposes it.
     */
    protected <I extends BaseInteractor> I keep(I interactor) {
        // A null argument is returned unchanged and not kept, so a subclass can assign field =
        // keep(optional) for an interactor it may not have.
        if (interactor != null) {
            interactors.add(interactor);
        }
        return interactor;
    }

    /**
     * Attaching only stores the view; nothing loads until start().
     */
    public void attachView(V view) {
        this.view = view;
    }

    /**
     * The first load, once the list is shown: the premium banner, the network state and the
     * books.
     */
    public void start() {
        // The three calls start asynchronous work and return, so load() does not wait for the
        // banner or for the first network report.
        loadPremium();
        observeConnectivity();
        load();
    }

    /**
     * Loads what the list shows again.
     */
    public abstract void load();

    public void detachView() {
        // The interactors keep running; results arriving while detached are dropped by the view
        // null checks until destroy() disposes them.
        view = null;
    }

    public void destroy() {
        for (BaseInteractor interactor : interactors) {
            interactor.dispose();
        }
        view = null;
    }

    // ---- what the list offers for a book ----

    public boolean canPlaySample() {
        return playSampleAudioBookInteractor != null;
    }

    public boolean canArchive() {
        return archiveAudioBookFromServerInteractor != null;
    }

    public boolean canRemoveSubscriptionBook() {
        return removeSubscriptionAudioBookFromServerInteractor != null;
    }

    public boolean canRemoveFromWishList() {
        return removeWishlistItemFromServerInteractor != null;
    }

    public boolean canOpenInPlayer() {
        // The base offers no open-in-player action: openInPlayer() does nothing here.
        return false;
    }

    public boolean isConnected() {
        return connected;
    }

    // ---- sort order, kept for all the lists ----

    public int getSortMode() {
        // A stored value outside 0..5 falls back to SORT_NEWEST, so getOrderBy always indexes
        // within ORDER_BY. For example, a stored 7 gives 2, and the order key is
        // KeyClass.CREATEDATE.
        int mode = new UserSharedData(App.getContext()).getSortTabPosition();
        return mode >= 0 && mode < ORDER_BY.length ? mode : SORT_NEWEST;
    }

    public void setSortMode(int mode) {
        UserSharedData userSharedData = new UserSharedData(App.getContext());
        // mode must be one of the SORT_ constants: ORDER_BY[mode] is read here without the range
        // check getSortMode applies.
        userSharedData.setSortTabPosition(mode);
        userSharedData.setSortDataForDialog(ORDER_BY[mode]);
    }

    protected String getOrderBy() {
        return ORDER_BY[getSortMode()];
    }

    protected boolean isLoggedIn() {
        // Read from the preferences on every call, so a login made during the session is seen the
        // next time.
        return new UserSharedData(App.getContext()).getUserIsLogin();
    }

    // ---- banner and network ----

    protected void loadPremium() {
        // The banner is shown only by presenters that were given the cache interactor.
        if (getAppSettingsFromCacheInteractor == null) {
            return;
        }
        getAppSettingsFromCacheInteractor.execute(null, new DisposableSingleObserver<AppSettings>() {
            @Override
            public void onSuccess(AppSettings appSettings) {
                // The shop configuration may be absent. The banner is shown only when the sample
                // model exists, is enabled and a view is attached.
                SampleStreamingModel premium = appSettings.getShopConfig() == null
                        ? null : appSettings.getShopConfig().getSampleStreamingModel();
                if (view != null && premium != null && premium.isEnabled()) {
                    view.showPremium(premium);
                }
            }

            @Override
            public void onError(Throwable e) {
                // No settings kept yet: no banner.
            }
        });
    }

    /**
     * The first state reported is the current one; a change is passed to onConnectivityChanged.
     */
    protected void observeConnectivity() {
        if (controlStateInternetConnectionInteractor == null) {
            return;
        }
        // ResourceSubscriber is used because the interactor emits a stream of reports that keeps
        // running until it is disposed.
        controlStateInternetConnectionInteractor.execute(null, new ResourceSubscriber<Connectivity>() {
            @Override
            public void onNext(Connectivity connectivity) {
                boolean available = connectivity.available();
                // Only a change is acted on. Because connected starts true, a first report of
                // "available" does nothing, while a first report of "unavailable" sets it false
                // and calls onConnectivityChanged(false).
                if (available != connected) {
                    connected = available;
                    onConnectivityChanged(available);
                }
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    protected void onConnectivityChanged(boolean connected) {
        // The load is retried only after it has failed. For example, a load fails offline and sets
        // loadFailed; when the network returns, onNext passes true and load() runs again.
        if (connected && loadFailed) {
            load();
        }
    }

    protected WarningTypeLibrary warningFor(Throwable error) {
        // The error itself is not inspected: the warning depends only on the last known network
        // state.
        return connected ? WarningTypeLibrary.NO_SERVER_RESPONSE : WarningTypeLibrary.NO_INTERNET;
    }

    protected void showError(Throwable error) {
        showError(view, error);
    }

    /**
     * The message the server sent with the error, or the app's own where it sent none.
     */
    static void showError(MessageView view, Throwable error) {
        if (view == null) {
            return;
        }
        // A null here means the error carried no text from the server, so the app's generic
        // failure message is shown.
        String message = ServerMessage.of(error);
        if (message == null) {
            view.showMessage(R.string.library_message_failed);
        } else {
            view.showError(message);
        }
    }

    // ---- playing ----

    /**
     * For a subscription book, the server is asked whether it counts as consumed (kept with the
     * book) before it is played or downloaded; without an answer the kept state is used.
     */
    public void checkPlayable(AudioBook book, BookCallback then) {
        // The book goes on unchanged when there is no check interactor, when it has no
        // subscription status (it is not a subscription book), when it has no id, or while
        // offline.
        if (checkSubscriptionConsumptionInteractor == null || book.getSubscriptionStatus() == null
                || book.getAudioBookId() == null || !connected) {
            then.onBook(book);
            return;
        }
        checkSubscriptionConsumptionInteractor.execute(book.getAudioBookId(), new DisposableSingleObserver<AudioBook>() {
            @Override
            public void onSuccess(AudioBook checked) {
                // The server's copy replaces the list's book, so the list's owner flag is copied
                // onto it first.
                checked.setOwner(book.isOwner());
                then.onBook(checked);
            }

            @Override
            public void onError(Throwable e) {
                then.onBook(book);
            }
        });
    }

    /**
     * Pauses the book when it is the one playing, else plays it from where it was left.
     */
    public void playPause(AudioBook book) {
        // The stop interactor reports whether this book was playing. If it was, it is now stopped
        // and only the row is refreshed; if not, the kept copy is looked up and played.
        stopAudioBookIfPlayingInteractor.execute(book, new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean wasPlaying) {
                if (wasPlaying) {
                    if (view != null) {
                        view.updateBook(book);
                    }
                } else {
                    resolve(book, resolved -> play(resolved));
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
    }

    protected void play(AudioBook book) {
        if (view == null) {
            return;
        }
        // The play interactor runs only inside onReady, after the player service is up. The view
        // is checked before, because preparePlayer needs it.
        view.preparePlayer(book, () -> playAudioBookInteractor.execute(book, new DisposableObserver<AudioBook>() {
            @Override
            public void onNext(AudioBook played) {
                if (view != null) {
                    view.updateBook(played);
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
    }

    /**
     * The sample of a book the user does not own plays from the sample stream.
     */
    public void playSample(AudioBook book) {
        // Without the sample interactor the user gets the not-playable message instead of a silent
        // no-op.
        if (playSampleAudioBookInteractor == null) {
            if (view != null) {
                view.showMessage(R.string.library_message_not_playable);
            }
            return;
        }
        playSampleAudioBookInteractor.execute(book, new DisposableObserver<AudioBook>() {
            @Override
            public void onNext(AudioBook sample) {
                // The sample copy goes through play() as well, so it also waits for the player
                // service.
                play(sample);
            }

            @Override
            public void onError(Throwable e) {
                showError(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The copy of the book the library keeps (with its chapters, download state and position);
     * a book it does not keep yet is fetched from the server and kept.
     */
    protected void resolve(AudioBook book, BookCallback then) {
        // Without the cache interactor, or for a book with no id, the caller gets the list's own
        // book.
        if (getCachedLibraryBookInteractor == null || book.getAudioBookId() == null) {
            then.onBook(book);
            return;
        }
        getCachedLibraryBookInteractor.execute(book.getAudioBookId(), new DisposableSingleObserver<AudioBook>() {
            @Override
            public void onSuccess(AudioBook cached) {
                // The kept copy replaces the list's book, so the list's owner flag is copied onto
                // it.
                cached.setOwner(book.isOwner());
                then.onBook(cached);
            }

            @Override
            public void onError(Throwable e) {
                // A cache miss or a cache failure falls through to the server.
                fetch(book, then);
            }
        });
    }

    private void fetch(AudioBook book, BookCallback then) {
        // Without the server interactor the list's book is used as is. When the server call fails,
        // the error is shown and the chain stops there.
        if (getBookFromServerInteractor == null) {
            then.onBook(book);
            return;
        }
        getBookFromServerInteractor.execute(book.getAudioBookId(), new DisposableSingleObserver<AudioBook>() {
            @Override
            public void onSuccess(AudioBook saved) {
                then.onBook(saved);
            }

            @Override
            public void onError(Throwable e) {
                showError(e);
            }
        });
    }

    public void openInPlayer(AudioBook book) {
    }

    // ---- downloading and deleting ----

    /**
     * The downloader gets the copy the library keeps, which holds the chapters to fetch.
     */
    public void download(AudioBook book) {
        // The downloader gets the resolved copy; if the server fetch fails, no download starts.
        resolve(book, resolved -> {
            if (view != null) {
                view.startDownload(resolved);
            }
        });
    }

    /**
     * Deletes the downloaded files of the book (it stops first if it is playing), tells the server
     * the book is not kept on this device any more, and reloads it into the player if the player
     * holds it, so that it streams from then on.
     */
    public void deleteDownload(AudioBook book) {
        // Presenters without the delete interactor offer no deletion, and the call does nothing.
        if (deleteAudioBookInteractor == null) {
            return;
        }
        // The order is: resolve the kept copy, stop it if it plays, then delete its files.
        // stopIfPlaying runs its continuation on error as well, so a failed stop does not block
        // the delete.
        resolve(book, resolved -> stopIfPlaying(resolved, () -> deleteAudioBookInteractor.execute(resolved, new DisposableSingleObserver<AudioBook>() {
            @Override
            public void onSuccess(AudioBook cleared) {
                // After the files are gone, the server is told first, then the player is reloaded,
                // then the row, the message and the subclass hook follow.
                markOnline(cleared);
                reloadPlayerBook(cleared);
                if (view != null) {
                    view.updateBook(cleared);
                    view.showMessage(R.string.library_message_download_deleted);
                }
                onDownloadDeleted(cleared);
            }

            @Override
            public void onError(Throwable e) {
                showError(e);
            }
        })));
    }

    protected void onDownloadDeleted(AudioBook book) {
    }

    protected void stopIfPlaying(AudioBook book, Runnable then) {
        // then runs whenever the stop reports a value, true or false, and also on error. The
        // continuation does not depend on whether the book was playing.
        stopAudioBookIfPlayingInteractor.execute(book, new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean wasPlaying) {
                then.run();
            }

            @Override
            public void onError(Throwable e) {
                then.run();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    protected static AudioBookIsOfflineRequstWrap requestFor(List<AudioBook> books) {
        // Books without an id are left out; an empty or all-id-less list gives a request with an
        // empty id list.
        List<String> ids = new ArrayList<>();
        for (AudioBook book : books) {
            if (book.getAudioBookId() != null) {
                ids.add(book.getAudioBookId());
            }
        }
        AudioBookIsOfflineRequstWrap request = new AudioBookIsOfflineRequstWrap();
        request.setAudioBooksId(ids);
        return request;
    }

    /**
     * A failed mark is sent again later by the offline list, which finds the books not on the
     * device whose offline mark the server still holds.
     */
    protected void markOnline(AudioBook book) {
        // The single-book path checks the interactor and the id itself; the list version expects
        // the interactor to be set.
        if (audioBookMarkOnlineInteractor == null || book.getAudioBookId() == null) {
            return;
        }
        markOnline(Collections.singletonList(book));
    }

    /**
     * Tells the server the books are not kept on this device any more; onMarkedOnline follows
     * once it knows.
     */
    protected void markOnline(List<AudioBook> books) {
        AudioBookIsOfflineRequstWrap request = requestFor(books);
        audioBookMarkOnlineInteractor.execute(request, new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                // The hook gets the very request that was sent, so a subclass can tell from its
                // ids which books the server now counts as online.
                onMarkedOnline(request);
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    protected void onMarkedOnline(AudioBookIsOfflineRequstWrap request) {
    }

    /**
     * The player still holds the deleted files of the book it plays: it gets the book again,
     * paused where it was.
     */
    protected void reloadPlayerBook(AudioBook book) {
        if (getCachedLibraryBookInteractor == null || pauseAudioBookInteractor == null) {
            return;
        }
        // The null argument asks for the book the player holds; it is compared by identifier with
        // the book whose files were deleted.
        getCachedLibraryBookInteractor.execute(null, new DisposableSingleObserver<AudioBook>() {
            @Override
            public void onSuccess(AudioBook current) {
                // When the player holds another book, or a book without an identifier, it is left
                // alone.
                if (current.getIdentifier() == null || !current.getIdentifier().equals(book.getIdentifier())) {
                    return;
                }
                // Pausing the player's copy makes it take the book again without the deleted
                // files, and the row shows the paused state.
                pauseAudioBookInteractor.execute(current, new DisposableObserver<AudioBook>() {
                    @Override
                    public void onNext(AudioBook paused) {
                        if (view != null) {
                            view.updateBook(paused);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                // The player holds no book.
            }
        });
    }

    // ---- archiving and removing ----

    /**
     * Whether the book is in the library through the subscription (not bought).
     */
    public static boolean isSubscriptionBook(AudioBook book) {
        // A null consumption flag counts as false through Boolean.TRUE.equals, so only an explicit
        // true makes a subscription book.
        return book.getSubscriptionStatus() != null
                && Boolean.TRUE.equals(book.getSubscriptionStatus().getIsSubscriptionConsumption());
    }

    /**
     * A purchased book is archived on the server; a subscription book is removed from the library.
     * The book stops if it is playing, and what the device keeps of it goes too.
     */
    public void archive(AudioBook book) {
        boolean subscription = isSubscriptionBook(book);
        // For example, a subscription book uses the remove interactor and the "removed" message,
        // while a bought book uses the archive interactor and the "archived" message. If the
        // chosen interactor is null, nothing happens.
        CompletableInteractor<String> server = subscription
                ? removeSubscriptionAudioBookFromServerInteractor : archiveAudioBookFromServerInteractor;
        if (server == null || book.getAudioBookId() == null) {
            return;
        }
        int message = subscription ? R.string.library_message_removed : R.string.library_message_archived;
        // The book is stopped first so the player is not left playing a book leaving the library.
        // The server call runs even when the stop fails.
        stopIfPlaying(book, () -> server.execute(book.getAudioBookId(), new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                // The local copy and the row go only after the server confirms; on a server error
                // both stay.
                removeKept(book, message);
            }

            @Override
            public void onError(Throwable e) {
                showError(e);
            }
        }));
    }

    /**
     * Removes the book from the wish list on the server. A book the user does not own has nothing
     * on the device worth keeping, so what the library kept of it goes too.
     */
    public void removeFromWishList(AudioBook book) {
        if (removeWishlistItemFromServerInteractor == null || book.getAudioBookId() == null) {
            return;
        }
        removeWishlistItemFromServerInteractor.execute(book.getAudioBookId(), new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                // An owned book keeps its library copy and only its row leaves this list; a book
                // not owned also loses what the library kept of it.
                if (book.isOwner()) {
                    removed(book, R.string.library_message_removed);
                } else {
                    removeKept(book, R.string.library_message_removed);
                }
            }

            @Override
            public void onError(Throwable e) {
                showError(e);
            }
        });
    }

    protected void removeKept(AudioBook book, int message) {
        // Without the local archive interactor only the row is removed.
        if (archiveAudioBookInteractor == null) {
            removed(book, message);
            return;
        }
        archiveAudioBookInteractor.execute(book, new DisposableSingleObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean done) {
                // The Boolean result is not looked at: either answer ends in the same removal.
                removed(book, message);
            }

            @Override
            public void onError(Throwable e) {
                // Gone from the server's library all the same.
                removed(book, message);
            }
        });
    }

    /**
     * The row and the message need an attached view; the subclass hook runs even while detached.
     */
    protected void removed(AudioBook book, int message) {
        if (view != null) {
            view.removeBook(book);
            view.showMessage(message);
        }
        onBookRemoved(book);
    }

    protected void onBookRemoved(AudioBook book) {
    }

    // ---- grouping ----

    /**
     * Groups books by genre, in the order the genres first appear, as the server's summary does.
     */
    protected static List<Division> groupByGenre(List<AudioBook> books) {
        // LinkedHashMap keeps the genres in first-appearance order. For example, books of genres
        // A, B, A give [A with 2 books, B with 1].
        Map<String, Division> divisions = new LinkedHashMap<>();
        for (AudioBook book : books) {
            // Divisions are keyed by display title, so two genres with the same title share one
            // division, and its id comes from the first book seen.
            String title = book.getGenreTitle() == null || book.getGenreTitle().isEmpty() ? DEFAULT_GENRE : book.getGenreTitle();
            Division division = divisions.get(title);
            if (division == null) {
                division = new Division();
                division.setGenreDisplayTitle(title);
                // The genre id is stored as text; a book with no genre id leaves it null.
                division.setGenreIdentifier(book.getGenreIdentifier() == null ? null : String.valueOf(book.getGenreIdentifier()));
                division.setAudioBookItems(new ArrayList<>());
                divisions.put(title, division);
            }
            division.getAudioBookItems().add(book);
        }
        return new ArrayList<>(divisions.values());
    }

    protected static List<Division> withoutEmpty(List<Division> divisions) {
        List<Division> shown = new ArrayList<>();
        // A null list gives an empty one. Divisions whose item list is null or empty are dropped,
        // and the order of the others is kept.
        if (divisions != null) {
            for (Division division : divisions) {
                if (division.getAudioBookItems() != null && !division.getAudioBookItems().isEmpty()) {
                    shown.add(division);
                }
            }
        }
        return shown;
    }

    /**
     * Whether the title, an author or a narrator of the book holds the text, ignoring case.
     */
    protected static boolean matches(AudioBook book, String text) {
        // Both sides are lower-cased with Locale.ROOT, so the result does not depend on the
        // device's locale. The genre title is searched as well.
        String needle = text.toLowerCase(Locale.ROOT);
        List<String> words = new ArrayList<>();
        words.add(book.getTitle());
        words.add(book.getGenreTitle());
        if (book.getAuthors() != null) {
            for (int i = 0; i < book.getAuthors().size(); i++) {
                // Each person is matched as "first last", so a text spanning both names matches.
                // For example, "n sm" matches "John Smith".
                words.add(book.getAuthors().get(i).getFirstName() + " " + book.getAuthors().get(i).getLastName());
            }
        }
        if (book.getNarrators() != null) {
            for (int i = 0; i < book.getNarrators().size(); i++) {
                words.add(book.getNarrators().get(i).getFirstName() + " " + book.getNarrators().get(i).getLastName());
            }
        }
        for (String word : words) {
            // Null entries are skipped, and the first hit returns. An empty text matches any book
            // that has at least one non-null entry, since every string contains "".
            if (word != null && word.toLowerCase(Locale.ROOT).contains(needle)) {
                return true;
            }
        }
        return false;
    }
}
