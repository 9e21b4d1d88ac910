package ir.quadebex.android.dao;

import ir.quadebex.android.model.pojo.library.AudioBookNarrators;

public interface AudioBookNarratorsDao {

    void saveAudioBookNarrator(AudioBookNarrators narrator);

    /**
     * How many books the artist is linked to as narrator.
     */
    int countBooks(String artistId);

    void delete(AudioBookNarrators narrator);
}
