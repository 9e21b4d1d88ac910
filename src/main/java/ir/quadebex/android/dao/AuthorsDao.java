/*
 * Declares local storage for Author records, read by audiobook id or author id and saved or
 * updated in lists.
 */
package ir.quadebex.android.dao;

import ir.quadebex.android.model.pojo.library.base.Author;

import java.util.List;

public interface AuthorsDao {

    List<Author> getAuthorsByAudioBookID(Integer id);

    Author getAuthorByID(Integer id);

    void saveAuthors(List<Author> authors);

    void updateAuthors(List<Author> authors);

    void delete(Author author);
}
