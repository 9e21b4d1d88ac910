/*
 * Declares local storage for audiobook chapters, listed by the owning book's Integer id but
 * fetched singly through a String id.
 */
package ir.quadebex.android.dao;

import ir.quadebex.android.model.pojo.library.base.AudioBookChapter;

import java.util.List;

public interface AudioBookChaptersDao {

    List<AudioBookChapter> getChaptersByAudioBookID(Integer id);

    AudioBookChapter getChapterById(String id);

    void saveBookChapters(List<AudioBookChapter> chapters);

    void saveBookChapter(AudioBookChapter chapter);

    void updateBookChapters(List<AudioBookChapter> chapters);

    void deleteChapter(AudioBookChapter chapter);
}
