package ir.quadebex.android.dao;

import ir.quadebex.android.model.pojo.library.AudioBookAuthors;

public interface AudioBookAuthorsDao {

    void saveAudioBookAuthor(AudioBookAuthors author);

    /**
     * How many books the artist is linked to as author.
     */
    int countBooks(String artistId);

    void delete(AudioBookAuthors author);
}
