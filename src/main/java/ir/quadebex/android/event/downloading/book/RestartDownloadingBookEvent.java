/*
 * Mutable holder for a single AudioBook, read through getAudioBook and replaceable through
 * setAudioBook.
 */
package ir.quadebex.android.event.downloading.book;

import ir.quadebex.android.model.pojo.library.base.AudioBook;

/**
 * When Restart Downloading Book Event occurred
 */
public class RestartDownloadingBookEvent {
    private AudioBook audioBook;

    /**
     * The book is stored as passed, with no null check.
     */
    public RestartDownloadingBookEvent(AudioBook audioBook) {
        this.audioBook = audioBook;
    }

    public AudioBook getAudioBook() {
        return audioBook;
    }

    public void setAudioBook(AudioBook audioBook) {
        this.audioBook = audioBook;
    }
}
