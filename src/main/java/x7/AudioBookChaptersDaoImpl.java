/*
 * Room data access for audioBookChapter rows keyed by chapterId. One static binder writes the
 * twelve columns in a fixed order and serves both the insert-or-replace and the update adapters.
 * One converter turns a cursor row back into an AudioBookChapter, mapping the five flag columns
 * between Boolean and 1/0. Reads return a book's chapters sorted by order, or one chapter by id;
 * each write runs in its own transaction, and the list versions commit all items together.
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

import ir.quadebex.android.dao.AudioBookChaptersDao;
import ir.quadebex.android.model.pojo.library.base.AudioBookChapter;

import java.lang.Boolean;
import java.lang.Class;
import java.lang.Integer;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AudioBookChaptersDaoImpl implements AudioBookChaptersDao {
  private final RoomDatabase __db;

  // Adapters are built once in the constructor and reused for every call; each pairs one SQL
  // string with a binder.
  private final EntityInsertionAdapter<AudioBookChapter> __insertionAdapterOfAudioBookChapter;

  private final EntityDeletionOrUpdateAdapter<AudioBookChapter> __updateAdapterOfAudioBookChapter;

  private final EntityDeletionOrUpdateAdapter<AudioBookChapter> __deletionAdapterOfAudioBookChapter;

  // The update and delete adapters match rows on chapterId, while the list read filters by bookId.
  public AudioBookChaptersDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAudioBookChapter = new EntityInsertionAdapter<AudioBookChapter>(__db) {
      @Override
      protected String createQuery() {
        // `order` is back-quoted because ORDER is an SQL keyword; the twelve placeholders follow
        // __bindAudioBookChapter's positions 1 to 12.
        return "INSERT OR REPLACE INTO `audioBookChapter` (`chapterId`,`title`,`checksum`,`bookId`,`order`,`isDownloded`,`isDownloadingNow`,`needDeleteLater`,`needModifyLater`,`showAfterDeleteModifyed`,`totalBytesChapter`,`duration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final AudioBookChapter entity) {
        __bindAudioBookChapter(statement, entity);
      }
    };
    this.__updateAdapterOfAudioBookChapter = new EntityDeletionOrUpdateAdapter<AudioBookChapter>(__db) {
      @Override
      protected String createQuery() {
        // SET takes positions 1 to 12 from the shared binder and the WHERE key takes 13, so the
        // two counts must stay in step; adding a column would shift the key to 14.
        return "UPDATE OR ABORT `audioBookChapter` SET `chapterId` = ?,`title` = ?,`checksum` = ?,`bookId` = ?,`order` = ?,`isDownloded` = ?,`isDownloadingNow` = ?,`needDeleteLater` = ?,`needModifyLater` = ?,`showAfterDeleteModifyed` = ?,`totalBytesChapter` = ?,`duration` = ? WHERE `chapterId` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final AudioBookChapter entity) {
        __bindAudioBookChapter(statement, entity);
        // chapterId is bound twice, at 1 and at 13, so an update never moves a row to a new id; a
        // null id matches nothing.
        if (entity.getChapterId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getChapterId());
        }
      }
    };
    this.__deletionAdapterOfAudioBookChapter = new EntityDeletionOrUpdateAdapter<AudioBookChapter>(__db) {
      @Override
      protected String createQuery() {
        // Delete uses only chapterId; the other fields of the passed chapter are not read.
        return "DELETE FROM `audioBookChapter` WHERE `chapterId` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final AudioBookChapter entity) {
        if (entity.getChapterId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getChapterId());
        }
      }
    };
  }

  @Override
  public List<AudioBookChapter> getChaptersByAudioBookID(final Integer id) {
    // Sorted by the `order` column ascending; in SQLite, rows whose order is NULL sort first.
    final String _sql = "SELECT * FROM audioBookChapter WHERE bookId = ? ORDER BY `order` ASC";
    // Pooled statement with one slot; it is released in the finally block below, together with the
    // cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no bookId and gives an empty list.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Capacity is sized from the row count; no rows gives an empty list, never null.
      final List<AudioBookChapter> _result = new ArrayList<AudioBookChapter>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AudioBookChapter _item;
        _item = __entityCursorConverter_irQuadebexAndroidModelPojoLibraryBaseAudioBookChapter(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if conversion throws, so the pool
      // always gets the statement back.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AudioBookChapter getChapterById(final String id) {
    // chapterId is compared as a string; only the first matching row is read, and a missing id
    // returns null.
    final String _sql = "SELECT * FROM audioBookChapter WHERE chapterId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final AudioBookChapter _result;
      // moveToFirst is false when nothing matched, which yields null rather than an exception.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_irQuadebexAndroidModelPojoLibraryBaseAudioBookChapter(_cursor);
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
  public void saveBookChapters(final List<AudioBookChapter> chapters) {
    // Room's check that this blocking write is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction: if any row fails, the rows already written
      // are rolled back.
      __insertionAdapterOfAudioBookChapter.insert(chapters);
      // Success is marked only after the insert, so an exception skips this line and
      // endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveBookChapter(final AudioBookChapter chapter) {
    // A single chapter goes through the same insert-or-replace adapter, so a chapter clashing on a
    // unique key replaces the stored row.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAudioBookChapter.insert(chapter);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBookChapters(final List<AudioBookChapter> chapters) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update for each chapter in turn; a chapter whose id matches no row
      // changes nothing, and an OR ABORT conflict throws and rolls back the whole batch.
      __updateAdapterOfAudioBookChapter.handleMultiple(chapters);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteChapter(final AudioBookChapter chapter) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Only this chapter's row is deleted; no other table is touched here.
      __deletionAdapterOfAudioBookChapter.handle(chapter);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // No type converters are needed, because the Boolean flags are mapped to integers inline below.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Builds an AudioBookChapter from the current cursor row by column name; a column missing from
  // the cursor yields index -1, and its setter is never called.
  private AudioBookChapter __entityCursorConverter_irQuadebexAndroidModelPojoLibraryBaseAudioBookChapter(final Cursor cursor) {
    final AudioBookChapter _entity;
    // Indexes are looked up by name, so the converter works for whatever column order the query
    // returns.
    final int _cursorIndexOfChapterId = CursorUtil.getColumnIndex(cursor, "chapterId");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "title");
    final int _cursorIndexOfChecksum = CursorUtil.getColumnIndex(cursor, "checksum");
    final int _cursorIndexOfBookId = CursorUtil.getColumnIndex(cursor, "bookId");
    final int _cursorIndexOfOrder = CursorUtil.getColumnIndex(cursor, "order");
    final int _cursorIndexOfIsDownloded = CursorUtil.getColumnIndex(cursor, "isDownloded");
    final int _cursorIndexOfIsDownloadingNow = CursorUtil.getColumnIndex(cursor, "isDownloadingNow");
    final int _cursorIndexOfNeedDeleteLater = CursorUtil.getColumnIndex(cursor, "needDeleteLater");
    final int _cursorIndexOfNeedModifyLater = CursorUtil.getColumnIndex(cursor, "needModifyLater");
    final int _cursorIndexOfShowAfterDeleteModifyed = CursorUtil.getColumnIndex(cursor, "showAfterDeleteModifyed");
    final int _cursorIndexOfTotalBytesChapter = CursorUtil.getColumnIndex(cursor, "totalBytesChapter");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(cursor, "duration");
    _entity = new AudioBookChapter();
    // With SELECT * every column is present, so each branch here runs.
    if (_cursorIndexOfChapterId != -1) {
      final String _tmpChapterId;
      if (cursor.isNull(_cursorIndexOfChapterId)) {
        _tmpChapterId = null;
      } else {
        _tmpChapterId = cursor.getString(_cursorIndexOfChapterId);
      }
      _entity.setChapterId(_tmpChapterId);
    }
    if (_cursorIndexOfTitle != -1) {
      final String _tmpTitle;
      if (cursor.isNull(_cursorIndexOfTitle)) {
        _tmpTitle = null;
      } else {
        _tmpTitle = cursor.getString(_cursorIndexOfTitle);
      }
      _entity.setTitle(_tmpTitle);
    }
    if (_cursorIndexOfChecksum != -1) {
      final String _tmpChecksum;
      if (cursor.isNull(_cursorIndexOfChecksum)) {
        _tmpChecksum = null;
      } else {
        _tmpChecksum = cursor.getString(_cursorIndexOfChecksum);
      }
      _entity.setChecksum(_tmpChecksum);
    }
    if (_cursorIndexOfBookId != -1) {
      final Integer _tmpBookId;
      if (cursor.isNull(_cursorIndexOfBookId)) {
        _tmpBookId = null;
      } else {
        // Integer columns check isNull first so a stored NULL stays null instead of reading as 0.
        _tmpBookId = cursor.getInt(_cursorIndexOfBookId);
      }
      _entity.setBookId(_tmpBookId);
    }
    if (_cursorIndexOfOrder != -1) {
      final Integer _tmpOrder;
      if (cursor.isNull(_cursorIndexOfOrder)) {
        _tmpOrder = null;
      } else {
        _tmpOrder = cursor.getInt(_cursorIndexOfOrder);
      }
      _entity.setOrder(_tmpOrder);
    }
    // Flags are stored as integers: NULL gives null, 0 gives false, and any other value gives
    // true, so a stored 2 reads back as true.
    if (_cursorIndexOfIsDownloded != -1) {
      final Boolean _tmpIsDownloded;
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfIsDownloded)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfIsDownloded);
      }
      _tmpIsDownloded = _tmp == null ? null : _tmp != 0;
      _entity.setDownloded(_tmpIsDownloded);
    }
    if (_cursorIndexOfIsDownloadingNow != -1) {
      final Boolean _tmpIsDownloadingNow;
      final Integer _tmp_1;
      if (cursor.isNull(_cursorIndexOfIsDownloadingNow)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getInt(_cursorIndexOfIsDownloadingNow);
      }
      _tmpIsDownloadingNow = _tmp_1 == null ? null : _tmp_1 != 0;
      _entity.setDownloadingNow(_tmpIsDownloadingNow);
    }
    if (_cursorIndexOfNeedDeleteLater != -1) {
      final Boolean _tmpNeedDeleteLater;
      final Integer _tmp_2;
      if (cursor.isNull(_cursorIndexOfNeedDeleteLater)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getInt(_cursorIndexOfNeedDeleteLater);
      }
      _tmpNeedDeleteLater = _tmp_2 == null ? null : _tmp_2 != 0;
      _entity.setNeedDeleteLater(_tmpNeedDeleteLater);
    }
    if (_cursorIndexOfNeedModifyLater != -1) {
      final Boolean _tmpNeedModifyLater;
      final Integer _tmp_3;
      if (cursor.isNull(_cursorIndexOfNeedModifyLater)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getInt(_cursorIndexOfNeedModifyLater);
      }
      _tmpNeedModifyLater = _tmp_3 == null ? null : _tmp_3 != 0;
      _entity.setNeedModifyLater(_tmpNeedModifyLater);
    }
    if (_cursorIndexOfShowAfterDeleteModifyed != -1) {
      final Boolean _tmpShowAfterDeleteModifyed;
      final Integer _tmp_4;
      if (cursor.isNull(_cursorIndexOfShowAfterDeleteModifyed)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getInt(_cursorIndexOfShowAfterDeleteModifyed);
      }
      _tmpShowAfterDeleteModifyed = _tmp_4 == null ? null : _tmp_4 != 0;
      _entity.setShowAfterDeleteModifyed(_tmpShowAfterDeleteModifyed);
    }
    if (_cursorIndexOfTotalBytesChapter != -1) {
      // totalBytesChapter is a primitive long, so there is no null branch and the value is read
      // straight with getLong.
      final long _tmpTotalBytesChapter;
      _tmpTotalBytesChapter = cursor.getLong(_cursorIndexOfTotalBytesChapter);
      _entity.setTotalBytesChapter(_tmpTotalBytesChapter);
    }
    if (_cursorIndexOfDuration != -1) {
      final String _tmpDuration;
      if (cursor.isNull(_cursorIndexOfDuration)) {
        _tmpDuration = null;
      } else {
        _tmpDuration = cursor.getString(_cursorIndexOfDuration);
      }
      _entity.setDuration(_tmpDuration);
    }
    return _entity;
  }

  // Positions 1 to 12 match the column order in both the INSERT and the UPDATE SQL; the update
  // adapter binds the key at 13 after this runs.
  private static void __bindAudioBookChapter(final SupportSQLiteStatement statement,
      final AudioBookChapter entity) {
    if (entity.getChapterId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getChapterId());
    }
    if (entity.getTitle() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getTitle());
    }
    if (entity.getChecksum() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getChecksum());
    }
    if (entity.getBookId() == null) {
      statement.bindNull(4);
    } else {
      statement.bindLong(4, entity.getBookId());
    }
    if (entity.getOrder() == null) {
      statement.bindNull(5);
    } else {
      statement.bindLong(5, entity.getOrder());
    }
    // Boolean flags become 1 or 0, and a null flag stays NULL; for example, true binds 1 at
    // position 6.
    final Integer _tmp = entity.getDownloded() == null ? null : (entity.getDownloded() ? 1 : 0);
    if (_tmp == null) {
      statement.bindNull(6);
    } else {
      statement.bindLong(6, _tmp);
    }
    final Integer _tmp_1 = entity.getDownloadingNow() == null ? null : (entity.getDownloadingNow() ? 1 : 0);
    if (_tmp_1 == null) {
      statement.bindNull(7);
    } else {
      statement.bindLong(7, _tmp_1);
    }
    final Integer _tmp_2 = entity.getNeedDeleteLater() == null ? null : (entity.getNeedDeleteLater() ? 1 : 0);
    if (_tmp_2 == null) {
      statement.bindNull(8);
    } else {
      statement.bindLong(8, _tmp_2);
    }
    final Integer _tmp_3 = entity.getNeedModifyLater() == null ? null : (entity.getNeedModifyLater() ? 1 : 0);
    if (_tmp_3 == null) {
      statement.bindNull(9);
    } else {
      statement.bindLong(9, _tmp_3);
    }
    final Integer _tmp_4 = entity.getShowAfterDeleteModifyed() == null ? null : (entity.getShowAfterDeleteModifyed() ? 1 : 0);
    if (_tmp_4 == null) {
      statement.bindNull(10);
    } else {
      statement.bindLong(10, _tmp_4);
    }
    // Bound with no null check, matching the primitive long read in the converter.
    statement.bindLong(11, entity.getTotalBytesChapter());
    if (entity.getDuration() == null) {
      statement.bindNull(12);
    } else {
      statement.bindString(12, entity.getDuration());
    }
  }
}
