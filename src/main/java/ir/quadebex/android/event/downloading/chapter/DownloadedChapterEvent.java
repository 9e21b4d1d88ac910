/*
 * Plain mutable carrier of an AudioBook and, optionally, one of its chapters. The values are
 * passed in at construction or through the setters and returned unchanged by the getters.
 */
package ir.quadebex.android.event.downloading.chapter;

import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.pojo.library.base.AudioBookChapter;

public class DownloadedChapterEvent {

    private AudioBook audioBook;
    private AudioBookChapter audioBookChapter;

    /**
     * With this constructor the chapter stays null until setAudioBookChapter is called.
     */
    public DownloadedChapterEvent(AudioBook audioBook) {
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

    public DownloadedChapterEvent(AudioBook audioBook, AudioBookChapter audioBookChapter) {
        this.audioBook = audioBook;
        this.audioBookChapter = audioBookChapter;
    }
}
