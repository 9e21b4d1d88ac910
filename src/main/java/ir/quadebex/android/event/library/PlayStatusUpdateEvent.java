/*
 * Mutable holder for a single AudioBook. The book is set at construction, can be replaced by the
 * setter, and the class has no other state.
 */
package ir.quadebex.android.event.library;

import ir.quadebex.android.model.pojo.library.base.AudioBook;

public class PlayStatusUpdateEvent {

    private AudioBook audioBook;

    public PlayStatusUpdateEvent(AudioBook audioBook) {
        this.audioBook = audioBook;
    }

    public AudioBook getAudioBook() {
        return audioBook;
    }

    public void setAudioBook(AudioBook audioBook) {
        this.audioBook = audioBook;
    }
}
