package ir.quadebex.android.dao;

import ir.quadebex.android.model.pojo.library.AudioBookNarrators;

/**
 * Save and delete only; no query for AudioBookNarrators rows is offered here.
 */
public interface AudioBookNarratorsDao {

    void saveAudioBookNarrator(AudioBookNarrators narrator);

    void delete(AudioBookNarrators narrator);
}
