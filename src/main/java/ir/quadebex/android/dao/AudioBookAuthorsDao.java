package ir.quadebex.android.dao;

import ir.quadebex.android.model.pojo.library.AudioBookAuthors;

/**
 * Save and delete only; AudioBookAuthors rows cannot be queried through this interface.
 */
public interface AudioBookAuthorsDao {

    void saveAudioBookAuthor(AudioBookAuthors author);

    void delete(AudioBookAuthors author);
}
