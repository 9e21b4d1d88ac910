/*
 * Carries an AudioBook and an optional AudioBookChapter in mutable fields. The constructors and
 * setters store the values as given, and the getters return them unchanged.
 */
package ir.quadebex.android.event.transfering;

import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.pojo.library.base.AudioBookChapter;

public class MoveFileToOtherStorageEvent {

    private AudioBook audioBook;
    private AudioBookChapter audioBookChapter;

    /**
     * Only the book is set here; the chapter remains null unless it is set later.
     */
    public MoveFileToOtherStorageEvent(AudioBook audioBook) {
        this.audioBook = audioBook;
    }

    public AudioBook getAudioBook() {
        return audioBook;
    }

    public AudioBookChapter getAudioBookChapter() {
        return audioBookChapter;
    }

    public void setAudioBook(AudioBook audioBook) {
        this.audioBook = audioBook;
    }

    public void setAudioBookChapter(AudioBookChapter audioBookChapter) {
        this.audioBookChapter = audioBookChapter;
    }

    public MoveFileToOtherStorageEvent(AudioBook audioBook, AudioBookChapter audioBookChapter) {
        this.audioBook = audioBook;
        this.audioBookChapter = audioBookChapter;
    }
}
