/*
 * Mutable holder pairing an AudioBook with an optional AudioBookChapter. Both values are set
 * through a constructor or the setters and read back through the getters, with no checks or other
 * logic.
 */
package ir.quadebex.android.event.downloading.chapter;

import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.pojo.library.base.AudioBookChapter;

public class ChapterUnexpectedlyRemovedFromStorageEvent {

    private AudioBook audioBook;
    private AudioBookChapter audioBookChapter;

    /**
     * Leaves audioBookChapter null, so anyone calling getAudioBookChapter on a book-only instance
     * must handle null.
     */
    public ChapterUnexpectedlyRemovedFromStorageEvent(AudioBook audioBook) {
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

    public ChapterUnexpectedlyRemovedFromStorageEvent(AudioBook audioBook, AudioBookChapter audioBookChapter) {
        this.audioBook = audioBook;
        this.audioBookChapter = audioBookChapter;
    }
}
