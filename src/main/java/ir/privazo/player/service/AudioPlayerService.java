package ir.privazo.player.service;

import ir.privazo.repository.model.shareprefs.Prefs;
import ir.zennetro.mybook.core.MyBookApplication;
import unnamed.Book;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import ir.privazo.dataprovider.data.BookWrapper;
import unnamed.PlayerState;

/**
 * The audio player's service, bound by the main screen: the book in the player (the active book)
 * and the player's state, which changes as it plays, pauses and stops.
 */
public class AudioPlayerService extends Service {
    /** Hands a bound activity this service. */
    public final class LocalBinder extends Binder {
        public AudioPlayerService getService() {
            return AudioPlayerService.this;
        }
    }

    /** Moves the player from state to state; currentState is null while no book is in it. */
    public static final class StateSwitcher {
        public PlayerState currentState;
    }

    private final IBinder binder = new LocalBinder();
    private final StateSwitcher stateSwitcher = new StateSwitcher();
    private BookWrapper activeBook;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public StateSwitcher getStateSwitcher() {
        return stateSwitcher;
    }

    public BookWrapper getActiveBook() {
        return activeBook;
    }

    /** Puts a book in the player, paused; null empties the player. */
    public void setActiveBook(BookWrapper book) {
        activeBook = book;
        stateSwitcher.currentState = book == null ? null : new PlayerState(book.getId(), false);
    }

    public boolean isPlaying() {
        return stateSwitcher.currentState != null && stateSwitcher.currentState.isPlaying();
    }

    public void play() {
        if (activeBook != null) stateSwitcher.currentState = new PlayerState(activeBook.getId(), true);
    }

    public void pause() {
        if (activeBook != null) stateSwitcher.currentState = new PlayerState(activeBook.getId(), false);
    }

    /** The active book leaves the study bar, when it is the study bar's book. */
    public void discardActiveBookFromStudyBar() {
        Prefs prefs = ((MyBookApplication) getApplication()).prefs;
        Book studyBarBook = prefs.getStudyBarBook();
        if (activeBook != null && studyBarBook != null && studyBarBook.getBookId() == activeBook.getId()) {
            prefs.setStudyBarBook(null);
        }
    }

    /** Stops playing and empties the player. */
    public void stop() {
        setActiveBook(null);
    }
}
