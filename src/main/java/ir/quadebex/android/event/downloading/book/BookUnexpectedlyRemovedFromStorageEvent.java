/*
 * Mutable holder for a single AudioBook, read through getAudioBook and replaceable through
 * setAudioBook.
 */
package ir.quadebex.android.event.downloading.book;

import ir.quadebex.android.model.pojo.library.base.AudioBook;

/**
 * When book unexpectedly removed from storage event occurred
 */
public class BookUnexpectedlyRemovedFromStorageEvent {
    private AudioBook audioBook;

    /**
     * The book is stored exactly as passed, and null is not rejected.
     */
    public BookUnexpectedlyRemovedFromStorageEvent(AudioBook audioBook) {
        this.audioBook = audioBook;
    }

    public AudioBook getAudioBook() {
        return audioBook;
    }

    public void setAudioBook(AudioBook audioBook) {
        this.audioBook = audioBook;
    }
}
