/*
 * Mutable holder for a single AudioBook, read through getAudioBook and replaceable through
 * setAudioBook.
 */
package ir.quadebex.android.event.downloading.book;

import ir.quadebex.android.model.pojo.library.base.AudioBook;

/**
 * When Start Downloading Book Event occurred
 */
public class StartDownloadingBookEvent {
    private AudioBook audioBook;

    /**
     * The book is kept as given, and null is accepted.
     */
    public StartDownloadingBookEvent(AudioBook audioBook) {
        this.audioBook = audioBook;
    }

    public AudioBook getAudioBook() {
        return audioBook;
    }

    public void setAudioBook(AudioBook audioBook) {
        this.audioBook = audioBook;
    }
}
