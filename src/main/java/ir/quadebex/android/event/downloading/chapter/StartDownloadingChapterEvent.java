/*
 * Mutable pair of an AudioBook and an optional AudioBookChapter. The two constructors differ only
 * in whether the chapter is supplied, and the getters and setters expose both fields unchecked.
 */
package ir.quadebex.android.event.downloading.chapter;

import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.pojo.library.base.AudioBookChapter;

public class StartDownloadingChapterEvent {

    private AudioBook audioBook;
    private AudioBookChapter audioBookChapter;

    /**
     * The chapter field keeps its default null here, so readers must allow for a missing chapter.
     */
    public StartDownloadingChapterEvent(AudioBook audioBook) {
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

    public StartDownloadingChapterEvent(AudioBook audioBook, AudioBookChapter audioBookChapter) {
        this.audioBook = audioBook;
        this.audioBookChapter = audioBookChapter;
    }
}
