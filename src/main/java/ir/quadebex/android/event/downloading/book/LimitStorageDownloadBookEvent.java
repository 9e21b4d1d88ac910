/*
 * Mutable holder for a single AudioBook, read through getAudioBook and replaceable through
 * setAudioBook.
 */
package ir.quadebex.android.event.downloading.book;

import ir.quadebex.android.model.pojo.library.base.AudioBook;

/**
 * When limit storage download book event occurred
 */
public class LimitStorageDownloadBookEvent {
    private AudioBook audioBook;

    /**
     * The book is stored as passed, and null is accepted.
     */
    public LimitStorageDownloadBookEvent(AudioBook audioBook) {
        this.audioBook = audioBook;
    }

    public AudioBook getAudioBook() {
        return audioBook;
    }

    public void setAudioBook(AudioBook audioBook) {
        this.audioBook = audioBook;
    }
}
