/*
 * Sets up the player from the library tab through a LibraryView. start asks for the book the
 * player holds; when that lookup fails, it loads the most recently listened book and leaves it
 * paused in the player. play resolves a requested book from the device first and then the server,
 * and either stops it or starts it. Every player action waits for preparePlayer's onReady. destroy
 * disposes all interactors and drops the view, which is why every callback checks the view.
 */
package l8;

import java.util.List;

import e8.GetCachedLibraryBookInteractor;
import e8.LastListeningAudioBookInteractor;
import f8.GetBookFromServerInteractor;
import g8.PauseAudioBookInteractor;
import g8.PlayAudioBookInteractor;
import g8.StopAudioBookIfPlayingInteractor;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import ir.quadebex.android.R;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.request.LibrraryPlayButtonRequestWrap;
import ir.quadebex.android.util.AudioBookUtils;

/**
 * Presenter of the library tab itself: when the app starts and the player holds no book, it puts
 * the book the user listened to last into the player, paused where it was left; and it plays a book
 * of the library that another screen (the shop's play button) asks for, fetching it from the server
 * when the device does not keep it yet.
 */
public class LibraryPresenter {

    public interface LibraryView extends BaseLibraryPresenter.MessageView {
        /**
         * The player service must run before the player gets a book; onReady runs once it does.
         */
        void preparePlayer(AudioBook book, Runnable onReady);
    }

    private final GetCachedLibraryBookInteractor getCachedLibraryBookInteractor;
    private final PlayAudioBookInteractor playAudioBookInteractor;
    private final GetBookFromServerInteractor getBookFromServerInteractor;
    private final StopAudioBookIfPlayingInteractor stopAudioBookIfPlayingInteractor;
    private final LastListeningAudioBookInteractor lastListeningAudioBookInteractor;
    private final PauseAudioBookInteractor pauseAudioBookInteractor;

    /**
     * Null before attachView and after destroy; callbacks check it because replies can arrive
     * after either.
     */
    private LibraryView view;

    public LibraryPresenter(GetCachedLibraryBookInteractor getCachedLibraryBookInteractor,
                            PlayAudioBookInteractor playAudioBookInteractor,
                            GetBookFromServerInteractor getBookFromServerInteractor,
                            StopAudioBookIfPlayingInteractor stopAudioBookIfPlayingInteractor,
                            LastListeningAudioBookInteractor lastListeningAudioBookInteractor,
                            PauseAudioBookInteractor pauseAudioBookInteractor) {
        this.getCachedLibraryBookInteractor = getCachedLibraryBookInteractor;
        this.playAudioBookInteractor = playAudioBookInteractor;
        this.getBookFromServerInteractor = getBookFromServerInteractor;
        this.stopAudioBookIfPlayingInteractor = stopAudioBookIfPlayingInteractor;
        this.lastListeningAudioBookInteractor = lastListeningAudioBookInteractor;
        this.pauseAudioBookInteractor = pauseAudioBookInteractor;
    }

    public void attachView(LibraryView view) {
        this.view = view;
    }

    /**
     * Asks for the player's book (a null id); with none, the last listened book is loaded paused.
     */
    public void start() {
        // Any error, not only an empty player, leads to loading the last listened book.
        getCachedLibraryBookInteractor.execute(null, new DisposableSingleObserver<AudioBook>() {
            @Override
            public void onSuccess(AudioBook current) {
                // The player holds a book already; the main screen shows it.
            }

            @Override
            public void onError(Throwable e) {
                loadLastListening();
            }
        });
    }

    private void loadLastListening() {
        lastListeningAudioBookInteractor.execute(null, new DisposableSingleObserver<List<AudioBook>>() {
            @Override
            public void onSuccess(List<AudioBook> books) {
                if (books.isEmpty() || view == null) {
                    return;
                }
                // Only the first book of the list is used; an empty list or a detached view does
                // nothing.
                AudioBook last = books.get(0);
                // A book with no chapters, or one that AudioBookUtils.canPlay rejects, is not put
                // into the player.
                if (last.getChapters() == null || last.getChapters().isEmpty() || !AudioBookUtils.canPlay(last)) {
                    return;
                }
                // Pausing once the service is ready loads the book into the player without
                // starting playback.
                view.preparePlayer(last, () -> pause(last));
            }

            @Override
            public void onError(Throwable e) {
                // No signed-in user, or nothing listened to yet.
            }
        });
    }

    private void pause(AudioBook book) {
        // Every outcome is ignored, since start has nothing to report to the user.
        pauseAudioBookInteractor.execute(book, new DisposableObserver<AudioBook>() {
            @Override
            public void onNext(AudioBook paused) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Plays the requested book, or pauses it when it is the one playing.
     */
    public void play(LibrraryPlayButtonRequestWrap request) {
        // A null request or id is ignored silently. A request from a non-owner shows the
        // not-playable message, and nothing is fetched.
        if (request == null || request.getAudioBookId() == null) {
            return;
        }
        if (!request.isOwner()) {
            if (view != null) {
                view.showMessage(R.string.library_message_not_playable);
            }
            return;
        }
        String audioBookId = request.getAudioBookId();
        // The device copy is tried first. Any cache error falls back to the server, and only a
        // server error reaches the user.
        getCachedLibraryBookInteractor.execute(audioBookId, new DisposableSingleObserver<AudioBook>() {
            @Override
            public void onSuccess(AudioBook cached) {
                playPause(cached);
            }

            @Override
            public void onError(Throwable e) {
                getBookFromServerInteractor.execute(audioBookId, new DisposableSingleObserver<AudioBook>() {
                    @Override
                    public void onSuccess(AudioBook saved) {
                        playPause(saved);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }
                });
            }
        });
    }

    private void playPause(AudioBook book) {
        // A book that canPlay rejects shows the expired message instead of playing.
        if (!AudioBookUtils.canPlay(book)) {
            if (view != null) {
                view.showMessage(R.string.library_message_expired);
            }
            return;
        }
        // The interactor reports whether it stopped the book. true means it was playing and is now
        // stopped, which is the pause half of the toggle. false prepares the player and then plays
        // the book.
        stopAudioBookIfPlayingInteractor.execute(book, new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean wasPlaying) {
                if (!wasPlaying && view != null) {
                    view.preparePlayer(book, () -> playAudioBookInteractor.execute(book, new DisposableObserver<AudioBook>() {
                        @Override
                        public void onNext(AudioBook played) {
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

    private void showError(Throwable error) {
        // Uses BaseLibraryPresenter's shared error display with the current view, which may be
        // null.
        BaseLibraryPresenter.showError(view, error);
    }

    public void destroy() {
        getCachedLibraryBookInteractor.dispose();
        playAudioBookInteractor.dispose();
        getBookFromServerInteractor.dispose();
        stopAudioBookIfPlayingInteractor.dispose();
        lastListeningAudioBookInteractor.dispose();
        pauseAudioBookInteractor.dispose();
        view = null;
    }
}
