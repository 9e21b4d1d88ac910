/*
 * Declares local storage for Narrator records, read by audiobook id or narrator id, saved singly
 * or in lists and updated in lists.
 */
package ir.quadebex.android.dao;

import ir.quadebex.android.model.pojo.library.base.Narrator;

import java.util.List;

public interface NarratorsDao {

    List<Narrator> getNarratorsByAudioBookID(Integer id);

    Narrator getNarratorByID(Integer id);

    void saveNarrators(List<Narrator> narrators);

    void saveNarrator(Narrator narrator);

    void updateNarrators(List<Narrator> narrators);

    void delete(Narrator narrator);
}
