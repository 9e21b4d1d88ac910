/*
 * Mutable holder that pairs an AudioBook with an optional AudioBookChapter, which receivers read
 * through the getters.
 */
package ir.quadebex.android.event.audioplayer.audiobook;

import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.pojo.library.base.AudioBookChapter;

public class PlayAudiobookEvent {
    private AudioBook audioBook;
    private AudioBookChapter audioBookChapter;

    /**
     * Built this way, the object has a null chapter, and getAudioBookChapter returns null until
     * setAudioBookChapter is called.
     */
    public PlayAudiobookEvent(AudioBook audioBook) {
        this.audioBook = audioBook;
    }

    public PlayAudiobookEvent(AudioBook audioBook, AudioBookChapter audioBookChapter) {
        this.audioBook = audioBook;
        this.audioBookChapter = audioBookChapter;
    }

    public AudioBook getAudioBook() {
        return audioBook;
    }

    public AudioBookChapter getAudioBookChapter() {
        return audioBookChapter;
    }

    /**
     * Either part can be replaced after construction, and no null check is made on the value
     * passed.
     */
    public void setAudioBook(AudioBook audioBook) {
        this.audioBook = audioBook;
    }

    public void setAudioBookChapter(AudioBookChapter audioBookChapter) {
        this.audioBookChapter = audioBookChapter;
    }
}
