/*
 * Declares a single write that stores one UsersAudioBooks record.
 */
package ir.quadebex.android.dao;

import ir.quadebex.android.model.pojo.library.UsersAudioBooks;

public interface UsersAudioBooksDao {

    void saveAudioBookUser(UsersAudioBooks audioBooks);
}
