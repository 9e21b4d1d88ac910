/*
 * Writes and deletes rows of the audioBookAuthors table, each pairing an artist id with a book id,
 * and counts the rows of one artist. The constructor builds an insertion adapter and a deletion
 * adapter on the shared RoomDatabase. saveAudioBookAuthor and delete each run their adapter inside
 * a transaction of their own. countBooks runs a one-argument query through a pooled statement and
 * a cursor, and releases both afterwards. Both adapters bind artistId to parameter 1 and bookId to
 * parameter 2, and bind SQL NULL for a missing value.
 */
package x7;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ir.quadebex.android.dao.AudioBookAuthorsDao;
import ir.quadebex.android.model.pojo.library.AudioBookAuthors;

import java.lang.Class;
import java.lang.Integer;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AudioBookAuthorsDaoImpl implements AudioBookAuthorsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AudioBookAuthors> __insertionAdapterOfAudioBookAuthors;

  private final EntityDeletionOrUpdateAdapter<AudioBookAuthors> __deletionAdapterOfAudioBookAuthors;

  public AudioBookAuthorsDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // On a uniqueness conflict, OR REPLACE makes SQLite delete the old row and insert this one
    // instead of raising an error.
    this.__insertionAdapterOfAudioBookAuthors = new EntityInsertionAdapter<AudioBookAuthors>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `audioBookAuthors` (`artistId`,`bookId`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final AudioBookAuthors entity) {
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
    // A field bound as NULL makes its `= ?` test false in SQL, so an entity with a null artistId
    // or bookId deletes no row.
    this.__deletionAdapterOfAudioBookAuthors = new EntityDeletionOrUpdateAdapter<AudioBookAuthors>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `audioBookAuthors` WHERE `artistId` = ? AND `bookId` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final AudioBookAuthors entity) {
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
  public void saveAudioBookAuthor(final AudioBookAuthors author) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAudioBookAuthors.insert(author);
      // Only a marked transaction commits at endTransaction; if insert throws, this line is
      // skipped and the finally block rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AudioBookAuthors author) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAudioBookAuthors.handle(author);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countBooks(final String artistId) {
    final String _sql = "SELECT COUNT(*) FROM audioBookAuthors WHERE artistId = ?";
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
      // COUNT(*) always returns one row, so the 0 fallback covers an empty cursor only. An artist
      // linked to three books gives 3, and a null artistId matches nothing and gives 0.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      // Released after the cursor is closed, which returns the statement to Room's pool for reuse.
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
