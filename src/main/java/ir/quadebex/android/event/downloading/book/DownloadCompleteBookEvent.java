/*
 * Mutable holder for a single AudioBook, read through getAudioBook and replaceable through
 * setAudioBook.
 */
package ir.quadebex.android.event.downloading.book;

import ir.quadebex.android.model.pojo.library.base.AudioBook;

/**
 * When download book completed event occurred
 */
public class DownloadCompleteBookEvent {
    private AudioBook audioBook;

    /**
     * The book is kept as given, with no null check.
     */
    public DownloadCompleteBookEvent(AudioBook audioBook) {
        this.audioBook = audioBook;
    }

    public AudioBook getAudioBook() {
        return audioBook;
    }

    public void setAudioBook(AudioBook audioBook) {
        this.audioBook = audioBook;
    }
}
