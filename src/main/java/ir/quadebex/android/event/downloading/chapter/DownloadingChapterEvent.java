/*
 * Holds an AudioBook and an optional AudioBookChapter in two mutable fields. There is no behaviour
 * beyond the constructors, getters and setters, and no field is validated.
 */
package ir.quadebex.android.event.downloading.chapter;

import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.pojo.library.base.AudioBookChapter;

public class DownloadingChapterEvent {

    private AudioBook audioBook;
    private AudioBookChapter audioBookChapter;

    /**
     * Book-only form; getAudioBookChapter returns null unless the setter is used afterwards.
     */
    public DownloadingChapterEvent(AudioBook audioBook) {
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

    public DownloadingChapterEvent(AudioBook audioBook, AudioBookChapter audioBookChapter) {
        this.audioBook = audioBook;
        this.audioBookChapter = audioBookChapter;
    }
}
