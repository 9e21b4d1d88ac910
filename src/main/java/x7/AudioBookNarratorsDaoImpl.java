/*
 * Keeps the audioBookNarrators table, whose rows link a narrator's artist id to a book id: it
 * inserts or replaces a pair, deletes a pair and counts the pairs of one artist. Both entity
 * adapters are created once in the constructor on the shared RoomDatabase. They bind the same two
 * parameters, artistId first and bookId second, using SQL NULL for a missing value. Each write
 * wraps its adapter call in its own transaction. countBooks takes a pooled one-argument query,
 * reads the single count through a cursor and gives the statement back.
 */
package x7;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ir.quadebex.android.dao.AudioBookNarratorsDao;
import ir.quadebex.android.model.pojo.library.AudioBookNarrators;

import java.lang.Class;
import java.lang.Integer;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AudioBookNarratorsDaoImpl implements AudioBookNarratorsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AudioBookNarrators> __insertionAdapterOfAudioBookNarrators;

  private final EntityDeletionOrUpdateAdapter<AudioBookNarrators> __deletionAdapterOfAudioBookNarrators;

  public AudioBookNarratorsDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAudioBookNarrators = new EntityInsertionAdapter<AudioBookNarrators>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE: a pair that clashes with an existing unique row replaces that row
        // rather than failing.
        return "INSERT OR REPLACE INTO `audioBookNarrators` (`artistId`,`bookId`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final AudioBookNarrators entity) {
        if (entity.getArtistId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getArtistId());
        }
        if (entity.getBookId() == null) {
          statement.bindNull(2);
        } else {
          // bookId is a boxed Integer; the null check above rules out unboxing null before
          // bindLong widens it.
          statement.bindLong(2, entity.getBookId());
        }
      }
    };
    this.__deletionAdapterOfAudioBookNarrators = new EntityDeletionOrUpdateAdapter<AudioBookNarrators>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `audioBookNarrators` WHERE `artistId` = ? AND `bookId` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final AudioBookNarrators entity) {
        if (entity.getArtistId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getArtistId());
        }
        if (entity.getBookId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getBookId());
        }
      }
    };
  }

  @Override
  public void saveAudioBookNarrator(final AudioBookNarrators narrator) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAudioBookNarrators.insert(narrator);
      // Without this mark endTransaction rolls back, which is what happens when insert throws
      // before reaching it.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AudioBookNarrators narrator) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows were deleted; that count is dropped, so deleting a pair that
      // isn't stored passes without notice.
      __deletionAdapterOfAudioBookNarrators.handle(narrator);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countBooks(final String artistId) {
    final String _sql = "SELECT COUNT(*) FROM audioBookNarrators WHERE artistId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (artistId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, artistId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The count query yields exactly one row; for example, two narrated books give 2. A null
      // artistId is bound as NULL, which `artistId = ?` never matches, so the result is 0.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
