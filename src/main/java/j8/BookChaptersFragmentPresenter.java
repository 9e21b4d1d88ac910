/*
 * Keeps one AudioBook, the book shown, and every view call works from it. setBook shows the
 * player's copy first, then a library lookup may replace it with the library's copy, carrying the
 * same playing flags. Play, pause, download and delete results are matched to the shown chapters
 * by chapter id, ignoring case, and only those rows go to updateChapters. Interactor replies can
 * arrive after detachView, so every view call checks for a view first.
 */
package j8;

import android.util.Pair;

import e8.DeleteChapterFromCacheInteractor;
import e8.GetCachedLibraryBookInteractor;
import g8.PlayPauseAudioBookChapterInteractor;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import ir.quadebex.android.R;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.pojo.library.base.AudioBookChapter;

/**
 * Presenter of the chapter list of the playing book: shows its chapters (as stored in the library
 * when the book is there, else as the player holds them), plays or pauses a chapter, and deletes
 * the file of a downloaded chapter.
 */
public class BookChaptersFragmentPresenter {

    public interface BookChaptersView {
        void showChapters(AudioBook book);

        void showEmpty();

        /**
         * The chapters whose playing state changed; either may be null.
         */
        void updateChapters(AudioBookChapter previous, AudioBookChapter current);

        void showMessage(int message);
    }

    private final PlayPauseAudioBookChapterInteractor playPauseAudioBookChapterInteractor;
    private final GetCachedLibraryBookInteractor getCachedLibraryBookInteractor;
    private final DeleteChapterFromCacheInteractor deleteChapterFromCacheInteractor;

    private BookChaptersView view;
    /**
     * The copy whose chapters are on screen. It may be the player's object or the library's, and
     * its chapter objects are changed in place.
     */
    private AudioBook book;

    public BookChaptersFragmentPresenter(PlayPauseAudioBookChapterInteractor playPauseAudioBookChapterInteractor,
                                         GetCachedLibraryBookInteractor getCachedLibraryBookInteractor,
                                         DeleteChapterFromCacheInteractor deleteChapterFromCacheInteractor) {
        this.playPauseAudioBookChapterInteractor = playPauseAudioBookChapterInteractor;
        this.getCachedLibraryBookInteractor = getCachedLibraryBookInteractor;
        this.deleteChapterFromCacheInteractor = deleteChapterFromCacheInteractor;
    }

    public void attachView(BookChaptersView view) {
        this.view = view;
        // Shows whatever book is already held, so a view attached after setBook still gets the
        // chapters.
        showBook();
    }

    public void detachView() {
        view = null;
    }

    /**
     * The player holds this book: its chapters are shown at once, then with the download state
     * the library keeps for them.
     */
    public void setBook(AudioBook book) {
        this.book = book;
        showBook();
        // Samples (isSampleAudio TRUE) and books without an id are shown only as the player has
        // them.
        if (book != null && book.getAudioBookId() != null && !Boolean.TRUE.equals(book.isSampleAudio())) {
            loadChapters(book.getAudioBookId());
        }
    }

    public void reset() {
        book = null;
        // With book set to null, loadChapters also drops any library reply that still arrives.
        getCachedLibraryBookInteractor.dispose();
        showBook();
    }

    private void showBook() {
        if (view == null) {
            return;
        }
        // A book with no chapter list, or an empty one, shows the empty state instead of an empty
        // list.
        if (book == null || book.getChapters() == null || book.getChapters().isEmpty()) {
            view.showEmpty();
        } else {
            view.showChapters(book);
        }
    }

    private void loadChapters(String audioBookId) {
        getCachedLibraryBookInteractor.execute(audioBookId, new DisposableSingleObserver<AudioBook>() {
            @Override
            public void onSuccess(AudioBook cachedBook) {
                // A reply for a book that is no longer shown is dropped.
                if (book == null || !audioBookId.equals(book.getAudioBookId())
                        || cachedBook.getChapters() == null || cachedBook.getChapters().isEmpty()) {
                    return;
                }
                // Runs before the swap, while book is still the player's copy, so that copy's
                // flags are carried onto the library's chapters.
                markPlayingChapter(cachedBook);
                book = cachedBook;
                showBook();
            }

            @Override
            public void onError(Throwable e) {
                // Not in the library (for example a sample): the player's chapters stay shown.
            }
        });
    }

    /**
     * The library's copy of the book carries the player's playing state over: the chapter at the
     * current index is the playing one when the player's copy says so.
     */
    private void markPlayingChapter(AudioBook cachedBook) {
        for (AudioBookChapter shown : book.getChapters()) {
            for (AudioBookChapter cached : cachedBook.getChapters()) {
                // Chapters are matched by id, ignoring case, not by position. A cached chapter
                // without an id keeps its own flag, and if two shown chapters share an id, the
                // last one's flag wins.
                if (cached.getChapterId() != null && cached.getChapterId().equalsIgnoreCase(shown.getChapterId())) {
                    cached.setPlayingNow(shown.getPlayingNow());
                }
            }
        }
    }

    /**
     * Plays the chapter, or pauses it when it is the one playing.
     */
    public void playPause(AudioBookChapter chapter) {
        playPauseAudioBookChapterInteractor.execute(chapter, new DisposableObserver<Pair<AudioBookChapter, AudioBookChapter>>() {
            @Override
            public void onNext(Pair<AudioBookChapter, AudioBookChapter> chapters) {
                // first goes in as previous and second as current.
                onPlayingChanged(chapters.first, chapters.second);
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.showMessage(R.string.chapter_play_failed);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The player started or paused a chapter of the shown book: its row, and the row of the
     * chapter that played before, are brought up to date.
     */
    public void onPlayingChanged(AudioBookChapter previous, AudioBookChapter current) {
        if (book == null || book.getChapters() == null) {
            return;
        }
        // The player's chapter objects are looked up in the shown book, so the flags change on the
        // objects the view displays.
        AudioBookChapter shownPrevious = findShown(previous);
        AudioBookChapter shownCurrent = findShown(current);
        // Pausing the playing chapter gives the same row for both. This check keeps that row from
        // being cleared before current's flag is copied onto it.
        if (shownPrevious != null && shownPrevious != shownCurrent) {
            shownPrevious.setPlayingNow(false);
        }
        if (shownCurrent != null) {
            shownCurrent.setPlayingNow(current.getPlayingNow());
        }
        // Nothing is sent when neither chapter belongs to the shown book, for example when the
        // player changes a chapter of another book.
        if (view != null && (shownPrevious != null || shownCurrent != null)) {
            view.updateChapters(shownPrevious, shownCurrent);
        }
    }

    /**
     * A chapter of the shown book finished downloading.
     */
    public void onChapterDownloaded(AudioBookChapter chapter) {
        AudioBookChapter shown = findShown(chapter);
        if (shown != null) {
            shown.setDownloded(true);
            if (view != null) {
                view.updateChapters(null, shown);
            }
        }
    }

    /**
     * Deletes the downloaded file of the chapter (and its row in the library), then shows the
     * chapters the library keeps.
     */
    public void deleteChapter(AudioBookChapter chapter) {
        deleteChapterFromCacheInteractor.execute(chapter, new DisposableSingleObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean deleted) {
                // The flag is cleared on the chapter passed in, which may be a different object
                // from the shown row. The library reload that follows replaces the shown copy when
                // the library still lists chapters for the book.
                chapter.setDownloded(false);
                if (view != null) {
                    view.updateChapters(null, chapter);
                    view.showMessage(R.string.chapter_deleted);
                }
                if (book != null && book.getAudioBookId() != null) {
                    loadChapters(book.getAudioBookId());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.showMessage(R.string.chapter_delete_failed);
                }
            }
        });
    }

    private AudioBookChapter findShown(AudioBookChapter chapter) {
        // Returns null for a null chapter or id, or when no book with chapters is shown. Otherwise
        // it returns the first shown chapter whose id matches, ignoring case.
        if (chapter == null || chapter.getChapterId() == null || book == null || book.getChapters() == null) {
            return null;
        }
        for (AudioBookChapter shown : book.getChapters()) {
            if (chapter.getChapterId().equalsIgnoreCase(shown.getChapterId())) {
                return shown;
            }
        }
        return null;
    }

    public AudioBook getBook() {
        return book;
    }

    public void destroy() {
        // Every interactor is disposed and the view is dropped. book is kept, so getBook still
        // returns it.
        playPauseAudioBookChapterInteractor.dispose();
        getCachedLibraryBookInteractor.dispose();
        deleteChapterFromCacheInteractor.dispose();
        view = null;
    }
}
