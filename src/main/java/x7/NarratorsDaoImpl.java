/*
 * Reads and writes the narrators table through Room on the calling thread. The constructor builds
 * three statement adapters on the shared database: an insert-or-replace, an update matched by
 * artistId and a delete matched by artistId. Insert and update both fill their first three
 * placeholders through __bindNarrator, and the update binds the key again as its fourth. Each
 * write runs in its own transaction, which commits only when the adapter call returns normally.
 * Each read acquires a pooled query, turns cursor rows into Narrator objects through the cursor
 * converter, and closes the cursor and releases the query in a finally block.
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

import ir.quadebex.android.dao.NarratorsDao;
import ir.quadebex.android.model.pojo.library.base.Narrator;

import java.lang.Class;
import java.lang.Integer;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NarratorsDaoImpl implements NarratorsDao {
  // Database that every adapter and query here runs on; the write methods open and end their
  // transactions on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Narrator> __insertionAdapterOfNarrator;

  private final EntityDeletionOrUpdateAdapter<Narrator> __updateAdapterOfNarrator;

  private final EntityDeletionOrUpdateAdapter<Narrator> __deletionAdapterOfNarrator;

  public NarratorsDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNarrator = new EntityInsertionAdapter<Narrator>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a row that clashes with an existing one on a unique key replaces that
        // row instead of aborting the transaction.
        return "INSERT OR REPLACE INTO `narrators` (`artistId`,`firstName`,`lastName`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final Narrator entity) {
        __bindNarrator(statement, entity);
      }
    };
    this.__updateAdapterOfNarrator = new EntityDeletionOrUpdateAdapter<Narrator>(__db) {
      @Override
      protected String createQuery() {
        // SET takes artistId from placeholder 1 while WHERE matches on placeholder 4; both are
        // bound from the same getter, so an update never moves a row to another key. OR ABORT
        // makes a constraint clash fail the statement.
        return "UPDATE OR ABORT `narrators` SET `artistId` = ?,`firstName` = ?,`lastName` = ? WHERE `artistId` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final Narrator entity) {
        // The shared binder stops at placeholder 3, so the WHERE key in placeholder 4 is bound
        // separately just below.
        __bindNarrator(statement, entity);
        if (entity.getArtistId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getArtistId());
        }
      }
    };
    this.__deletionAdapterOfNarrator = new EntityDeletionOrUpdateAdapter<Narrator>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `narrators` WHERE `artistId` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final Narrator entity) {
        // A null artistId binds NULL, and in SQL "= NULL" is never true, so deleting such a
        // narrator removes no row.
        if (entity.getArtistId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getArtistId());
        }
      }
    };
  }

  @Override
  public List<Narrator> getNarratorsByAudioBookID(final Integer id) {
    // Inner join through the audioBookNarrators link table: one Narrator comes back per link row
    // whose bookId matches, so a narrator linked twice to the same book appears twice in the list.
    final String _sql = "SELECT narrators.* FROM narrators INNER JOIN audioBookNarrators ON audioBookNarrators.artistId = narrators.artistId WHERE audioBookNarrators.bookId = ?";
    // Pooled statement with one argument slot; it goes back to the pool through release() in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and "bookId = NULL" matches nothing, so the result is then an empty
    // list.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    // Room rejects this blocking call when the thread is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly rather than copied, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized to the row count up front; when there are no rows it is returned empty,
      // never null.
      final List<Narrator> _result = new ArrayList<Narrator>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Narrator _item;
        _item = __entityCursorConverter_irQuadebexAndroidModelPojoLibraryBaseNarrator(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Narrator getNarratorByID(final Integer id) {
    final String _sql = "SELECT * FROM narrators WHERE artistId = ?";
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
      final Narrator _result;
      // Only the first row is read; when nothing matches, the method returns null.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_irQuadebexAndroidModelPojoLibraryBaseNarrator(_cursor);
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
  public void saveNarrators(final List<Narrator> narrators) {
    __db.assertNotSuspendingTransaction();
    // The whole list goes in one transaction: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNarrator.insert(narrators);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveNarrator(final Narrator narrator) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNarrator.insert(narrator);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateNarrators(final List<Narrator> narrators) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The update runs once per narrator; a narrator with no matching row changes nothing and
      // raises no error.
      __updateAdapterOfNarrator.handleMultiple(narrators);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Narrator narrator) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deleting a narrator that has no row leaves the table unchanged.
      __deletionAdapterOfNarrator.handle(narrator);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Every column is read and bound as plain text, so this DAO needs no type converters.
    return Collections.emptyList();
  }

  private Narrator __entityCursorConverter_irQuadebexAndroidModelPojoLibraryBaseNarrator(final Cursor cursor) {
    final Narrator _entity;
    // Columns are found by name, with -1 for an absent one, so the same converter serves both
    // SELECT * and the joined narrators.* query; an absent column leaves its setter uncalled.
    final int _cursorIndexOfArtistId = CursorUtil.getColumnIndex(cursor, "artistId");
    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndex(cursor, "firstName");
    final int _cursorIndexOfLastName = CursorUtil.getColumnIndex(cursor, "lastName");
    _entity = new Narrator();
    if (_cursorIndexOfArtistId != -1) {
      final String _tmpArtistId;
      // isNull is checked before getString so that a SQL NULL becomes a Java null.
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

  // Binds artistId, firstName and lastName to placeholders 1, 2 and 3. This order must match both
  // the INSERT column list and the UPDATE SET list.
  private static void __bindNarrator(final SupportSQLiteStatement statement,
      final Narrator entity) {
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
