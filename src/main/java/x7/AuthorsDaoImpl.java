/*
 * Room data access for the authors table keyed by artistId. A shared binder writes artistId,
 * firstName and lastName for the insert-or-replace and update adapters, and a converter maps a
 * cursor row back to an Author. Reads fetch one author by id, or all authors linked to a book
 * through the audioBookAuthors table that AudioBookAuthorsDaoImpl writes. Each write runs in its
 * own transaction.
 */
package x7;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ir.quadebex.android.dao.AuthorsDao;
import ir.quadebex.android.model.pojo.library.base.Author;

import java.lang.Class;
import java.lang.Integer;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AuthorsDaoImpl implements AuthorsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Author> __insertionAdapterOfAuthor;

  private final EntityDeletionOrUpdateAdapter<Author> __updateAdapterOfAuthor;

  private final EntityDeletionOrUpdateAdapter<Author> __deletionAdapterOfAuthor;

  public AuthorsDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAuthor = new EntityInsertionAdapter<Author>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE: saving an author that clashes on a unique key overwrites the stored
        // row.
        return "INSERT OR REPLACE INTO `authors` (`artistId`,`firstName`,`lastName`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final Author entity) {
        __bindAuthor(statement, entity);
      }
    };
    this.__updateAdapterOfAuthor = new EntityDeletionOrUpdateAdapter<Author>(__db) {
      @Override
      protected String createQuery() {
        // The key goes to position 4, after the three SET values from __bindAuthor; artistId is
        // set to its own value, e.g. "a7" is bound at 1 and at 4.
        return "UPDATE OR ABORT `authors` SET `artistId` = ?,`firstName` = ?,`lastName` = ? WHERE `artistId` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final Author entity) {
        __bindAuthor(statement, entity);
        if (entity.getArtistId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getArtistId());
        }
      }
    };
    this.__deletionAdapterOfAuthor = new EntityDeletionOrUpdateAdapter<Author>(__db) {
      @Override
      protected String createQuery() {
        // Deletes the author row only; link rows in audioBookAuthors are left as they are.
        return "DELETE FROM `authors` WHERE `artistId` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final Author entity) {
        if (entity.getArtistId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getArtistId());
        }
      }
    };
  }

  @Override
  public List<Author> getAuthorsByAudioBookID(final Integer id) {
    // Each audioBookAuthors row with this bookId pulls in the author whose artistId it names, and
    // only the authors columns are returned; a link whose artistId has no author row adds nothing.
    final String _sql = "SELECT authors.* FROM authors INNER JOIN audioBookAuthors ON audioBookAuthors.artistId = authors.artistId WHERE audioBookAuthors.bookId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The Integer id is widened to long; a null id binds NULL, and the list comes back empty.
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No matches gives an empty list, never null.
      final List<Author> _result = new ArrayList<Author>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Author _item;
        _item = __entityCursorConverter_irQuadebexAndroidModelPojoLibraryBaseAuthor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are freed even if conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Author getAuthorByID(final Integer id) {
    // Reads at most the first matching row; no match returns null.
    final String _sql = "SELECT * FROM authors WHERE artistId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Author _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_irQuadebexAndroidModelPojoLibraryBaseAuthor(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void saveAuthors(final List<Author> authors) {
    // Room's check that this blocking write is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All authors go in under one transaction, so a failure part way through rolls back those
      // already inserted.
      __insertionAdapterOfAuthor.insert(authors);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAuthors(final List<Author> authors) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each author is updated by its own artistId; unknown ids change nothing, and an OR ABORT
      // conflict throws and rolls back the batch.
      __updateAdapterOfAuthor.handleMultiple(authors);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Author author) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle's affected-row count is discarded, so deleting an absent author is not an error.
      __deletionAdapterOfAuthor.handle(author);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // No type converters are needed; all three columns are strings.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Looks up each column by name; a column absent from the cursor gives -1, and its setter is
  // skipped, so the Author keeps its constructor value for that field.
  private Author __entityCursorConverter_irQuadebexAndroidModelPojoLibraryBaseAuthor(final Cursor cursor) {
    final Author _entity;
    final int _cursorIndexOfArtistId = CursorUtil.getColumnIndex(cursor, "artistId");
    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndex(cursor, "firstName");
    final int _cursorIndexOfLastName = CursorUtil.getColumnIndex(cursor, "lastName");
    _entity = new Author();
    if (_cursorIndexOfArtistId != -1) {
      final String _tmpArtistId;
      if (cursor.isNull(_cursorIndexOfArtistId)) {
        _tmpArtistId = null;
      } else {
        _tmpArtistId = cursor.getString(_cursorIndexOfArtistId);
      }
      _entity.setArtistId(_tmpArtistId);
    }
    if (_cursorIndexOfFirstName != -1) {
      final String _tmpFirstName;
      if (cursor.isNull(_cursorIndexOfFirstName)) {
        _tmpFirstName = null;
      } else {
        _tmpFirstName = cursor.getString(_cursorIndexOfFirstName);
      }
      _entity.setFirstName(_tmpFirstName);
    }
    if (_cursorIndexOfLastName != -1) {
      final String _tmpLastName;
      if (cursor.isNull(_cursorIndexOfLastName)) {
        _tmpLastName = null;
      } else {
        _tmpLastName = cursor.getString(_cursorIndexOfLastName);
      }
      _entity.setLastName(_tmpLastName);
    }
    return _entity;
  }

  // Positions 1 to 3 follow the column lists of both the INSERT and the UPDATE SQL; null fields
  // bind NULL.
  private static void __bindAuthor(final SupportSQLiteStatement statement,
      final Author entity) {
    if (entity.getArtistId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getArtistId());
    }
    if (entity.getFirstName() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getFirstName());
    }
    if (entity.getLastName() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getLastName());
    }
  }
}
