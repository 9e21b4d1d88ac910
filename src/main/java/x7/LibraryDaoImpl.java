/*
 * Reads and writes audiobook rows in the SQLite `library` table through Room, for a `LibraryDao`
 * interface. Writes go through three adapters built in the constructor, and each write runs inside
 * its own database transaction. Reads come in two kinds: Single-returning methods run their query
 * only when subscribed, while plain methods query on the calling thread. Every read ends in one of
 * two shared helpers, which run the statement, map each row with the cursor converter and then
 * close the cursor and release the statement. The same 25-column order is used by the INSERT and
 * UPDATE bindings and by the cursor mapping.
 */
package x7;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import ir.quadebex.android.dao.LibraryDao;
import ir.quadebex.android.db.Converters;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.pojo.library.base.SubscriptionStatus;

import java.lang.Boolean;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Keeps no mutable state of its own beyond the final database handle and the adapters, so one
 * instance can serve every caller that shares the same RoomDatabase.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LibraryDaoImpl implements LibraryDao {
  // Shared by every adapter and query helper; transactions begun on it here are ended in the same
  // method's finally block.
  private final RoomDatabase __db;

  // Runs INSERT OR REPLACE with all 25 columns bound by __bindAudioBook; used by both the
  // single-book and list save methods.
  private final EntityInsertionAdapter<AudioBook> __insertionAdapterOfAudioBook;

  // Runs an UPDATE keyed on `identifier`, binding the 25 columns first and the key last.
  private final EntityDeletionOrUpdateAdapter<AudioBook> __updateAdapterOfAudioBook;

  // Deletes by `identifier` only; no other field of the passed book is read.
  private final EntityDeletionOrUpdateAdapter<AudioBook> __deletionAdapterOfAudioBook;

  // Builds the three write adapters over the given database; each anonymous subclass supplies its
  // SQL through createQuery and fills the statement's placeholders through bind.
  public LibraryDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAudioBook = new EntityInsertionAdapter<AudioBook>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a row whose primary or unique key clashes with an existing one replaces
        // that row instead of failing, so saving a book that is already stored overwrites all of
        // its columns.
        return "INSERT OR REPLACE INTO `library` (`identifier`,`audioBookId`,`title`,`thumblImageURl`,`score`,`genreIdentifier`,`genreTitle`,`localDownloadedState`,`loadedChaptersNumbers`,`currentPlayedChapterNumber`,`currentPlayedChapterId`,`totalFileSize`,`bytesDownloaded`,`bytesNotCompletes`,`lastTrackPosition`,`totalDurationAudioBook`,`durationPlayed`,`duration`,`needDeleteChapterLaterId`,`needReloadBook`,`markAudioBookInServer`,`speedDownload`,`createdDate`,`lastPlayed`,`subscriptionStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final AudioBook entity) {
        // Placeholders 1 to 25 follow the column list above in exactly the same order, so a column
        // added or moved here must also move in __bindAudioBook.
        __bindAudioBook(statement, entity);
      }
    };
    this.__updateAdapterOfAudioBook = new EntityDeletionOrUpdateAdapter<AudioBook>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint conflict abort this statement with an error instead of
        // replacing rows; the WHERE clause adds a 26th placeholder after the 25 SET values.
        return "UPDATE OR ABORT `library` SET `identifier` = ?,`audioBookId` = ?,`title` = ?,`thumblImageURl` = ?,`score` = ?,`genreIdentifier` = ?,`genreTitle` = ?,`localDownloadedState` = ?,`loadedChaptersNumbers` = ?,`currentPlayedChapterNumber` = ?,`currentPlayedChapterId` = ?,`totalFileSize` = ?,`bytesDownloaded` = ?,`bytesNotCompletes` = ?,`lastTrackPosition` = ?,`totalDurationAudioBook` = ?,`durationPlayed` = ?,`duration` = ?,`needDeleteChapterLaterId` = ?,`needReloadBook` = ?,`markAudioBookInServer` = ?,`speedDownload` = ?,`createdDate` = ?,`lastPlayed` = ?,`subscriptionStatus` = ? WHERE `identifier` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final AudioBook entity) {
        __bindAudioBook(statement, entity);
        // The key goes in position 26, the WHERE placeholder; with a null identifier `identifier =
        // NULL` matches no row in SQL, so nothing is updated.
        if (entity.getIdentifier() == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, entity.getIdentifier());
        }
      }
    };
    this.__deletionAdapterOfAudioBook = new EntityDeletionOrUpdateAdapter<AudioBook>(__db) {
      @Override
      protected String createQuery() {
        // Only one placeholder, so the identifier is bound at position 1, not at its column
        // position used by the insert.
        return "DELETE FROM `library` WHERE `identifier` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final AudioBook entity) {
        // A null identifier binds NULL, and `identifier = NULL` matches nothing, so deleting an
        // unsaved book removes no row.
        if (entity.getIdentifier() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getIdentifier());
        }
      }
    };
  }

  @Override
  public Single<List<AudioBook>> getLibraryBooks() {
    // Returns every row in the table, with no user filter and no ordering.
    final String _sql = "SELECT * FROM library";
    // fromCallable defers the query until subscription, so nothing touches the database when this
    // method is called, and each new subscription runs the query again.
    return Single.fromCallable(new Callable<List<AudioBook>>() {
      @Override
      public List<AudioBook> call() throws Exception {
        // Acquired inside call because __queryAudioBooks releases the statement in its finally
        // block; acquiring it outside would hand a released statement to a second subscription.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __queryAudioBooks(_statement);
      }
    });
  }

  @Override
  public Single<List<AudioBook>> getLibraryBooksWithStatusDownloadedSingle(final String userId) {
    // The inner join keeps only books linked to this user in usersAudioBooks, and of those only
    // rows whose localDownloadedState is 2.
    final String _sql = "SELECT library.* FROM library INNER JOIN usersAudioBooks ON usersAudioBooks.bookId = library.identifier WHERE usersAudioBooks.userId = ? AND library.localDownloadedState = 2";
    return Single.fromCallable(new Callable<List<AudioBook>>() {
      @Override
      public List<AudioBook> call() throws Exception {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Binding NULL for userId gives `usersAudioBooks.userId = NULL`, which SQL never treats as
        // true, so the Single emits an empty list rather than failing.
        if (userId == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, userId);
        }
        return __queryAudioBooks(_statement);
      }
    });
  }

  @Override
  public Single<List<AudioBook>> getBooksByUserIdSingle(final String userId) {
    // Same join as the other per-user queries but with no state filter, so every book linked to
    // the user is returned.
    final String _sql = "SELECT library.* FROM library INNER JOIN usersAudioBooks ON usersAudioBooks.bookId = library.identifier WHERE usersAudioBooks.userId = ?";
    return Single.fromCallable(new Callable<List<AudioBook>>() {
      @Override
      public List<AudioBook> call() throws Exception {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, userId);
        }
        return __queryAudioBooks(_statement);
      }
    });
  }

  @Override
  public Single<List<AudioBook>> getAudioBookNeedMarkOnlineIntoServer(final String userId) {
    // Matches rows with localDownloadedState 0 whose markAudioBookInServer is either 1 or 4; a row
    // with markAudioBookInServer NULL does not match IN and is left out.
    final String _sql = "SELECT library.* FROM library INNER JOIN usersAudioBooks ON usersAudioBooks.bookId = library.identifier WHERE usersAudioBooks.userId = ? AND library.localDownloadedState = 0 AND library.markAudioBookInServer IN (1, 4)";
    return Single.fromCallable(new Callable<List<AudioBook>>() {
      @Override
      public List<AudioBook> call() throws Exception {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, userId);
        }
        return __queryAudioBooks(_statement);
      }
    });
  }

  @Override
  public Single<List<AudioBook>> getLastListeningBook(final String userId) {
    // LIMIT 1 with descending lastPlayed picks the single most recent row, and `lastPlayed > 0`
    // drops rows where it is 0; the list is therefore empty or holds one book.
    final String _sql = "SELECT library.* FROM library INNER JOIN usersAudioBooks ON usersAudioBooks.bookId = library.identifier WHERE usersAudioBooks.userId = ? AND library.lastPlayed > 0 ORDER BY library.lastPlayed DESC LIMIT 1";
    return Single.fromCallable(new Callable<List<AudioBook>>() {
      @Override
      public List<AudioBook> call() throws Exception {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, userId);
        }
        return __queryAudioBooks(_statement);
      }
    });
  }

  @Override
  public Single<List<AudioBook>> getAudioBookNeedMarkOfflineIntoServer(final String userId) {
    // Requires both localDownloadedState 2 and markAudioBookInServer 2 for the same row.
    final String _sql = "SELECT library.* FROM library INNER JOIN usersAudioBooks ON usersAudioBooks.bookId = library.identifier WHERE usersAudioBooks.userId = ? AND library.localDownloadedState = 2 AND library.markAudioBookInServer = 2";
    return Single.fromCallable(new Callable<List<AudioBook>>() {
      @Override
      public List<AudioBook> call() throws Exception {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, userId);
        }
        return __queryAudioBooks(_statement);
      }
    });
  }

  @Override
  public Single<AudioBook> getBookByUserIdSingle(final String userId, final String id) {
    // Placeholder 1 is the user and placeholder 2 is the audioBookId string, so the binding order
    // below must match the order in this WHERE clause.
    final String _sql = "SELECT library.* FROM library INNER JOIN usersAudioBooks ON usersAudioBooks.bookId = library.identifier WHERE usersAudioBooks.userId = ? AND library.audioBookId = ?";
    return Single.fromCallable(new Callable<AudioBook>() {
      @Override
      public AudioBook call() throws Exception {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (userId == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        if (id == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, id);
        }
        // Only the first row is mapped; if the join yields several rows for the same user and
        // audioBookId, the rest are ignored.
        final AudioBook _result = __queryAudioBook(_statement);
        // An empty result becomes EmptyResultSetException, which the Single delivers as an error,
        // not as a null value.
        if (_result == null) {
          throw new EmptyResultSetException("Query returned empty result set: " + _sql);
        }
        return _result;
      }
    });
  }

  @Override
  public AudioBook getLibraryBookById(final Integer id) {
    // Looks up by the integer `identifier` column and runs on the calling thread, returning the
    // book directly instead of through a Single.
    final String _sql = "SELECT * FROM library WHERE identifier = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    // Checked before querying so the call does not run on a thread holding a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // Returns null when no row has this identifier, unlike getBookByUserIdSingle, which raises an
    // error.
    return __queryAudioBook(_statement);
  }

  @Override
  public AudioBook getUserLibraryBookById(final Integer bookId, final String userId) {
    // Unlike the other per-user queries, the book id is placeholder 1 and the user is placeholder
    // 2, which is why bookId is bound first below.
    final String _sql = "SELECT library.* FROM library INNER JOIN usersAudioBooks ON usersAudioBooks.bookId = library.identifier WHERE library.identifier = ? AND usersAudioBooks.userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, bookId);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    return __queryAudioBook(_statement);
  }

  @Override
  public AudioBook getLibraryBookByIdentifier(final String id) {
    // Matches the string column `audioBookId`, not the integer `identifier` used by
    // getLibraryBookById; null id finds no row and so returns null.
    final String _sql = "SELECT * FROM library WHERE audioBookId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    return __queryAudioBook(_statement);
  }

  @Override
  public AudioBook getAudioBookByChapterId(final String id) {
    // Joins through audioBookChapter on its bookId, so it finds the book that owns the given
    // chapterId; with several matching chapters only the first joined row is used.
    final String _sql = "SELECT library.* FROM library INNER JOIN audioBookChapter ON audioBookChapter.bookId = library.identifier WHERE audioBookChapter.chapterId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    return __queryAudioBook(_statement);
  }

  @Override
  public Single<List<AudioBook>> getLibraryBooksWithStatusDownloadedSortByTitle(final String userId) {
    // Same filter as getLibraryBooksWithStatusDownloadedSingle, ordered by title ascending using
    // SQLite's default text collation.
    final String _sql = "SELECT library.* FROM library INNER JOIN usersAudioBooks ON usersAudioBooks.bookId = library.identifier WHERE usersAudioBooks.userId = ? AND library.localDownloadedState = 2 ORDER BY library.title ASC";
    return Single.fromCallable(new Callable<List<AudioBook>>() {
      @Override
      public List<AudioBook> call() throws Exception {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, userId);
        }
        return __queryAudioBooks(_statement);
      }
    });
  }

  @Override
  public Single<List<AudioBook>> getLibraryBooksWithStatusDownloadedSortNewest(final String userId) {
    // Newest first by createdDate descending; rows with equal createdDate come back in an order
    // SQLite does not guarantee.
    final String _sql = "SELECT library.* FROM library INNER JOIN usersAudioBooks ON usersAudioBooks.bookId = library.identifier WHERE usersAudioBooks.userId = ? AND library.localDownloadedState = 2 ORDER BY library.createdDate DESC";
    return Single.fromCallable(new Callable<List<AudioBook>>() {
      @Override
      public List<AudioBook> call() throws Exception {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, userId);
        }
        return __queryAudioBooks(_statement);
      }
    });
  }

  @Override
  public Single<List<AudioBook>> getLibraryBooksWithStatusDownloadedSortOldest(final String userId) {
    // Oldest first, the reverse ordering of getLibraryBooksWithStatusDownloadedSortNewest over the
    // same filter.
    final String _sql = "SELECT library.* FROM library INNER JOIN usersAudioBooks ON usersAudioBooks.bookId = library.identifier WHERE usersAudioBooks.userId = ? AND library.localDownloadedState = 2 ORDER BY library.createdDate ASC";
    return Single.fromCallable(new Callable<List<AudioBook>>() {
      @Override
      public List<AudioBook> call() throws Exception {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, userId);
        }
        return __queryAudioBooks(_statement);
      }
    });
  }

  @Override
  public Single<List<AudioBook>> getLibraryBooksWithStatusDownloadedSortLastListening(final String userId) {
    // Orders by lastPlayed descending without the `lastPlayed > 0` filter, so rows whose
    // lastPlayed is 0 still appear, after every played row.
    final String _sql = "SELECT library.* FROM library INNER JOIN usersAudioBooks ON usersAudioBooks.bookId = library.identifier WHERE usersAudioBooks.userId = ? AND library.localDownloadedState = 2 ORDER BY library.lastPlayed DESC";
    return Single.fromCallable(new Callable<List<AudioBook>>() {
      @Override
      public List<AudioBook> call() throws Exception {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, userId);
        }
        return __queryAudioBooks(_statement);
      }
    });
  }

  @Override
  public Single<List<AudioBook>> getLibraryBooksWithStatusDownloadingSingle(final String userId) {
    // Same user join as the other list queries, but keeps rows whose localDownloadedState is 1.
    final String _sql = "SELECT library.* FROM library INNER JOIN usersAudioBooks ON usersAudioBooks.bookId = library.identifier WHERE usersAudioBooks.userId = ? AND library.localDownloadedState = 1";
    return Single.fromCallable(new Callable<List<AudioBook>>() {
      @Override
      public List<AudioBook> call() throws Exception {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, userId);
        }
        return __queryAudioBooks(_statement);
      }
    });
  }

  @Override
  public Integer getLibraryBooksWithStatusDownloading() {
    // Counts rows with localDownloadedState 1 across the whole table, for every user, since there
    // is no join here.
    final String _sql = "SELECT COUNT(*) FROM library WHERE localDownloadedState = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // A COUNT query yields one row, so column 0 holds the count, for example 3 when three rows
      // have state 1.
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor closed and statement released even if reading throws, mirroring the two shared
      // query helpers.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void saveLibraryBook(final AudioBook book) {
    __db.assertNotSuspendingTransaction();
    // The insert and setTransactionSuccessful share one transaction so endTransaction commits only
    // when the insert finished without throwing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAudioBook.insert(book);
      // Reached only if insert returned normally; if it throws, endTransaction below runs without
      // this mark and the transaction is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveLibraryBooks(final List<AudioBook> books) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction: if the third of five books fails, the first
      // two are rolled back too; an empty list commits nothing.
      __insertionAdapterOfAudioBook.insert(books);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLibraryBook(final AudioBook book) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this book's identifier; if no row has that identifier nothing
      // changes and no error is raised here.
      __updateAdapterOfAudioBook.handle(book);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLibraryBooks(final List<AudioBook> books) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates each book in the list under the one transaction, so a conflict aborting any of
      // them rolls back the updates before it.
      __updateAdapterOfAudioBook.handleMultiple(books);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AudioBook book) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes the row whose identifier matches the book; other rows linked to it, such as
      // usersAudioBooks entries, are not touched by this statement.
      __deletionAdapterOfAudioBook.handle(book);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an empty list; Converters is used here through direct static calls inside the mapping
  // and binding code.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Shared by every list-returning read: runs the statement without copying the cursor and without
  // a cancellation signal, then maps each row in cursor order.
  private List<AudioBook> __queryAudioBooks(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized from the row count up front; an empty result gives an empty list, never null.
      final List<AudioBook> _result = new ArrayList<AudioBook>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row once and stops
      // after the last.
      while (_cursor.moveToNext()) {
        final AudioBook _item;
        _item = __entityCursorConverter_irQuadebexAndroidModelPojoLibraryBaseAudioBook(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing and releasing in finally means the statement cannot be reused after this helper
      // returns, so each caller acquires a fresh one.
      _cursor.close();
      _statement.release();
    }
  }

  // Shared by the single-book reads: maps only the first row and returns null when the result is
  // empty.
  private AudioBook __queryAudioBook(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final AudioBook _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_irQuadebexAndroidModelPojoLibraryBaseAudioBook(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds one AudioBook from the cursor's current row; each column index is looked up by name, so
  // a query returning only some columns still maps what it has.
  private AudioBook __entityCursorConverter_irQuadebexAndroidModelPojoLibraryBaseAudioBook(final Cursor cursor) {
    final AudioBook _entity;
    // getColumnIndex gives -1 for a column that is not in the result set, which the checks below
    // use to skip the matching setter.
    final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndex(cursor, "identifier");
    final int _cursorIndexOfAudioBookId = CursorUtil.getColumnIndex(cursor, "audioBookId");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "title");
    final int _cursorIndexOfThumblImageURl = CursorUtil.getColumnIndex(cursor, "thumblImageURl");
    final int _cursorIndexOfScore = CursorUtil.getColumnIndex(cursor, "score");
    final int _cursorIndexOfGenreIdentifier = CursorUtil.getColumnIndex(cursor, "genreIdentifier");
    final int _cursorIndexOfGenreTitle = CursorUtil.getColumnIndex(cursor, "genreTitle");
    final int _cursorIndexOfLocalDownloadedState = CursorUtil.getColumnIndex(cursor, "localDownloadedState");
    final int _cursorIndexOfLoadedChaptersNumbers = CursorUtil.getColumnIndex(cursor, "loadedChaptersNumbers");
    final int _cursorIndexOfCurrentPlayedChapterNumber = CursorUtil.getColumnIndex(cursor, "currentPlayedChapterNumber");
    final int _cursorIndexOfCurrentPlayedChapterId = CursorUtil.getColumnIndex(cursor, "currentPlayedChapterId");
    final int _cursorIndexOfTotalFileSize = CursorUtil.getColumnIndex(cursor, "totalFileSize");
    final int _cursorIndexOfBytesDownloaded = CursorUtil.getColumnIndex(cursor, "bytesDownloaded");
    final int _cursorIndexOfBytesNotCompleted = CursorUtil.getColumnIndex(cursor, "bytesNotCompletes");
    final int _cursorIndexOfLastTrackPosition = CursorUtil.getColumnIndex(cursor, "lastTrackPosition");
    final int _cursorIndexOfTotalDurationAudioBook = CursorUtil.getColumnIndex(cursor, "totalDurationAudioBook");
    final int _cursorIndexOfDurationPlayed = CursorUtil.getColumnIndex(cursor, "durationPlayed");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(cursor, "duration");
    final int _cursorIndexOfNeedDeleteChapterLaterId = CursorUtil.getColumnIndex(cursor, "needDeleteChapterLaterId");
    final int _cursorIndexOfNeedReloadBook = CursorUtil.getColumnIndex(cursor, "needReloadBook");
    final int _cursorIndexOfMarkAudioBookInServer = CursorUtil.getColumnIndex(cursor, "markAudioBookInServer");
    final int _cursorIndexOfSpeedDownload = CursorUtil.getColumnIndex(cursor, "speedDownload");
    final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndex(cursor, "createdDate");
    final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndex(cursor, "lastPlayed");
    final int _cursorIndexOfSubscriptionStatus = CursorUtil.getColumnIndex(cursor, "subscriptionStatus");
    _entity = new AudioBook();
    // Skipping an absent column leaves that field at whatever value a new AudioBook starts with.
    if (_cursorIndexOfIdentifier != -1) {
      final Integer _tmpIdentifier;
      if (cursor.isNull(_cursorIndexOfIdentifier)) {
        _tmpIdentifier = null;
      } else {
        // Integer columns read as int and boxed; a NULL cell is kept as null instead of becoming
        // 0.
        _tmpIdentifier = cursor.getInt(_cursorIndexOfIdentifier);
      }
      _entity.setIdentifier(_tmpIdentifier);
    }
    if (_cursorIndexOfAudioBookId != -1) {
      final String _tmpAudioBookId;
      if (cursor.isNull(_cursorIndexOfAudioBookId)) {
        _tmpAudioBookId = null;
      } else {
        _tmpAudioBookId = cursor.getString(_cursorIndexOfAudioBookId);
      }
      _entity.setAudioBookId(_tmpAudioBookId);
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
    if (_cursorIndexOfThumblImageURl != -1) {
      final String _tmpThumblImageURl;
      if (cursor.isNull(_cursorIndexOfThumblImageURl)) {
        _tmpThumblImageURl = null;
      } else {
        _tmpThumblImageURl = cursor.getString(_cursorIndexOfThumblImageURl);
      }
      _entity.setThumblImageURl(_tmpThumblImageURl);
    }
    if (_cursorIndexOfScore != -1) {
      final String _tmpScore;
      if (cursor.isNull(_cursorIndexOfScore)) {
        _tmpScore = null;
      } else {
        _tmpScore = cursor.getString(_cursorIndexOfScore);
      }
      _entity.setScore(_tmpScore);
    }
    if (_cursorIndexOfGenreIdentifier != -1) {
      final Integer _tmpGenreIdentifier;
      if (cursor.isNull(_cursorIndexOfGenreIdentifier)) {
        _tmpGenreIdentifier = null;
      } else {
        _tmpGenreIdentifier = cursor.getInt(_cursorIndexOfGenreIdentifier);
      }
      _entity.setGenreIdentifier(_tmpGenreIdentifier);
    }
    if (_cursorIndexOfGenreTitle != -1) {
      final String _tmpGenreTitle;
      if (cursor.isNull(_cursorIndexOfGenreTitle)) {
        _tmpGenreTitle = null;
      } else {
        _tmpGenreTitle = cursor.getString(_cursorIndexOfGenreTitle);
      }
      _entity.setGenreTitle(_tmpGenreTitle);
    }
    if (_cursorIndexOfLocalDownloadedState != -1) {
      final Integer _tmpLocalDownloadedState;
      if (cursor.isNull(_cursorIndexOfLocalDownloadedState)) {
        _tmpLocalDownloadedState = null;
      } else {
        _tmpLocalDownloadedState = cursor.getInt(_cursorIndexOfLocalDownloadedState);
      }
      _entity.setLocalDownloadedState(_tmpLocalDownloadedState);
    }
    if (_cursorIndexOfLoadedChaptersNumbers != -1) {
      final Integer _tmpLoadedChaptersNumbers;
      if (cursor.isNull(_cursorIndexOfLoadedChaptersNumbers)) {
        _tmpLoadedChaptersNumbers = null;
      } else {
        _tmpLoadedChaptersNumbers = cursor.getInt(_cursorIndexOfLoadedChaptersNumbers);
      }
      _entity.setLoadedChaptersNumbers(_tmpLoadedChaptersNumbers);
    }
    if (_cursorIndexOfCurrentPlayedChapterNumber != -1) {
      final Integer _tmpCurrentPlayedChapterNumber;
      if (cursor.isNull(_cursorIndexOfCurrentPlayedChapterNumber)) {
        _tmpCurrentPlayedChapterNumber = null;
      } else {
        _tmpCurrentPlayedChapterNumber = cursor.getInt(_cursorIndexOfCurrentPlayedChapterNumber);
      }
      _entity.setCurrentPlayedChapterNumber(_tmpCurrentPlayedChapterNumber);
    }
    if (_cursorIndexOfCurrentPlayedChapterId != -1) {
      final String _tmpCurrentPlayedChapterId;
      if (cursor.isNull(_cursorIndexOfCurrentPlayedChapterId)) {
        _tmpCurrentPlayedChapterId = null;
      } else {
        _tmpCurrentPlayedChapterId = cursor.getString(_cursorIndexOfCurrentPlayedChapterId);
      }
      _entity.setCurrentPlayedChapterId(_tmpCurrentPlayedChapterId);
    }
    if (_cursorIndexOfTotalFileSize != -1) {
      final long _tmpTotalFileSize;
      // Held in a primitive long, so there is no null branch here as there is for the boxed fields
      // above.
      _tmpTotalFileSize = cursor.getLong(_cursorIndexOfTotalFileSize);
      _entity.setTotalFileSize(_tmpTotalFileSize);
    }
    if (_cursorIndexOfBytesDownloaded != -1) {
      final long _tmpBytesDownloaded;
      _tmpBytesDownloaded = cursor.getLong(_cursorIndexOfBytesDownloaded);
      _entity.setBytesDownloaded(_tmpBytesDownloaded);
    }
    if (_cursorIndexOfBytesNotCompleted != -1) {
      final long _tmpBytesNotCompleted;
      _tmpBytesNotCompleted = cursor.getLong(_cursorIndexOfBytesNotCompleted);
      _entity.setBytesNotCompleted(_tmpBytesNotCompleted);
    }
    if (_cursorIndexOfLastTrackPosition != -1) {
      final long _tmpLastTrackPosition;
      _tmpLastTrackPosition = cursor.getLong(_cursorIndexOfLastTrackPosition);
      _entity.setLastTrackPosition(_tmpLastTrackPosition);
    }
    if (_cursorIndexOfTotalDurationAudioBook != -1) {
      final long _tmpTotalDurationAudioBook;
      _tmpTotalDurationAudioBook = cursor.getLong(_cursorIndexOfTotalDurationAudioBook);
      _entity.setTotalDurationAudioBook(_tmpTotalDurationAudioBook);
    }
    if (_cursorIndexOfDurationPlayed != -1) {
      final long _tmpDurationPlayed;
      _tmpDurationPlayed = cursor.getLong(_cursorIndexOfDurationPlayed);
      _entity.setDurationPlayed(_tmpDurationPlayed);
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
    if (_cursorIndexOfNeedDeleteChapterLaterId != -1) {
      final String _tmpNeedDeleteChapterLaterId;
      if (cursor.isNull(_cursorIndexOfNeedDeleteChapterLaterId)) {
        _tmpNeedDeleteChapterLaterId = null;
      } else {
        _tmpNeedDeleteChapterLaterId = cursor.getString(_cursorIndexOfNeedDeleteChapterLaterId);
      }
      _entity.setNeedDeleteChapterLaterId(_tmpNeedDeleteChapterLaterId);
    }
    if (_cursorIndexOfNeedReloadBook != -1) {
      final Boolean _tmpNeedReloadBook;
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfNeedReloadBook)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfNeedReloadBook);
      }
      // Stored as an integer: NULL stays null, 0 gives false and any other value gives true, so 1
      // or 7 both read back as true.
      _tmpNeedReloadBook = _tmp == null ? null : _tmp != 0;
      _entity.setNeedReloadBook(_tmpNeedReloadBook);
    }
    if (_cursorIndexOfMarkAudioBookInServer != -1) {
      final Integer _tmpMarkAudioBookInServer;
      if (cursor.isNull(_cursorIndexOfMarkAudioBookInServer)) {
        _tmpMarkAudioBookInServer = null;
      } else {
        _tmpMarkAudioBookInServer = cursor.getInt(_cursorIndexOfMarkAudioBookInServer);
      }
      _entity.setMarkAudioBookInServer(_tmpMarkAudioBookInServer);
    }
    if (_cursorIndexOfSpeedDownload != -1) {
      final int _tmpSpeedDownload;
      _tmpSpeedDownload = cursor.getInt(_cursorIndexOfSpeedDownload);
      // Kept in a primitive int, with no NULL handling, unlike the boxed Integer columns.
      _entity.setSpeedDownload(_tmpSpeedDownload);
    }
    if (_cursorIndexOfCreatedDate != -1) {
      final long _tmpCreatedDate;
      _tmpCreatedDate = cursor.getLong(_cursorIndexOfCreatedDate);
      _entity.setCreatedDate(_tmpCreatedDate);
    }
    if (_cursorIndexOfLastPlayed != -1) {
      final long _tmpLastPlayed;
      _tmpLastPlayed = cursor.getLong(_cursorIndexOfLastPlayed);
      _entity.setLastPlayed(_tmpLastPlayed);
    }
    if (_cursorIndexOfSubscriptionStatus != -1) {
      final SubscriptionStatus _tmpSubscriptionStatus;
      final String _tmp_1;
      if (cursor.isNull(_cursorIndexOfSubscriptionStatus)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getString(_cursorIndexOfSubscriptionStatus);
      }
      // The column stores text, and Converters.fromSubscriptionStatus turns that text, possibly
      // null, into the SubscriptionStatus value set on the entity.
      _tmpSubscriptionStatus = Converters.fromSubscriptionStatus(_tmp_1);
      _entity.setSubscriptionStatus(_tmpSubscriptionStatus);
    }
    return _entity;
  }

  // Fills placeholders 1 to 25 in the column order of the INSERT and UPDATE statements; the update
  // adapter adds the key afterwards at 26.
  private static void __bindAudioBook(final SupportSQLiteStatement statement,
      final AudioBook entity) {
    // Boxed fields bind an explicit NULL when absent, since bindLong and bindString need a value.
    if (entity.getIdentifier() == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, entity.getIdentifier());
    }
    if (entity.getAudioBookId() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getAudioBookId());
    }
    if (entity.getTitle() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getTitle());
    }
    if (entity.getThumblImageURl() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getThumblImageURl());
    }
    if (entity.getScore() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getScore());
    }
    if (entity.getGenreIdentifier() == null) {
      statement.bindNull(6);
    } else {
      statement.bindLong(6, entity.getGenreIdentifier());
    }
    if (entity.getGenreTitle() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.getGenreTitle());
    }
    if (entity.getLocalDownloadedState() == null) {
      statement.bindNull(8);
    } else {
      statement.bindLong(8, entity.getLocalDownloadedState());
    }
    if (entity.getLoadedChaptersNumbers() == null) {
      statement.bindNull(9);
    } else {
      statement.bindLong(9, entity.getLoadedChaptersNumbers());
    }
    if (entity.getCurrentPlayedChapterNumber() == null) {
      statement.bindNull(10);
    } else {
      statement.bindLong(10, entity.getCurrentPlayedChapterNumber());
    }
    if (entity.getCurrentPlayedChapterId() == null) {
      statement.bindNull(11);
    } else {
      statement.bindString(11, entity.getCurrentPlayedChapterId());
    }
    // These getters are bound without null checks, each written as a 64-bit integer.
    statement.bindLong(12, entity.getTotalFileSize());
    statement.bindLong(13, entity.getBytesDownloaded());
    statement.bindLong(14, entity.getBytesNotCompleted());
    statement.bindLong(15, entity.getLastTrackPosition());
    statement.bindLong(16, entity.getTotalDurationAudioBook());
    statement.bindLong(17, entity.getDurationPlayed());
    if (entity.getDuration() == null) {
      statement.bindNull(18);
    } else {
      statement.bindString(18, entity.getDuration());
    }
    if (entity.getNeedDeleteChapterLaterId() == null) {
      statement.bindNull(19);
    } else {
      statement.bindString(19, entity.getNeedDeleteChapterLaterId());
    }
    // Boolean becomes 1 or 0, and null becomes SQL NULL, matching how the cursor converter reads
    // the column back.
    final Integer _tmp = entity.getNeedReloadBook() == null ? null : (entity.getNeedReloadBook() ? 1 : 0);
    if (_tmp == null) {
      statement.bindNull(20);
    } else {
      statement.bindLong(20, _tmp);
    }
    if (entity.getMarkAudioBookInServer() == null) {
      statement.bindNull(21);
    } else {
      statement.bindLong(21, entity.getMarkAudioBookInServer());
    }
    // speedDownload, createdDate and lastPlayed are bound as 64-bit integers with no null case,
    // the same way the cursor converter reads them.
    statement.bindLong(22, entity.getSpeedDownload());
    statement.bindLong(23, entity.getCreatedDate());
    statement.bindLong(24, entity.getLastPlayed());
    // The enum is turned into text by Converters.toSubscriptionStatus; when that returns null the
    // column is stored as NULL.
    final String _tmp_1 = Converters.toSubscriptionStatus(entity.getSubscriptionStatus());
    if (_tmp_1 == null) {
      statement.bindNull(25);
    } else {
      statement.bindString(25, _tmp_1);
    }
  }
}
