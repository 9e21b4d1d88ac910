/*
 * Implements the app's SQLite database on top of Room's runtime, covering ten tables: audiobook
 * library entries, chapters, authors, narrators, two book–artist link tables, app settings, tab
 * settings, users and a user–book link table. createOpenHelper builds a RoomOpenHelper whose
 * delegate creates, drops and validates those tables at schema version 29, and hooks each open
 * into the invalidation tracker. createInvalidationTracker watches the same ten table names, and
 * clearAllTables empties them in one transaction. Ten DAO objects are each built lazily, once,
 * under a lock on this database. The table names in the CREATE, DROP, DELETE, validation and
 * tracker lists must stay in step, or creation, reset, clearing or change notification will miss a
 * table.
 */
package ir.quadebex.android.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import ir.quadebex.android.dao.AppSettingsDao;
import ir.quadebex.android.dao.AudioBookAuthorsDao;
import ir.quadebex.android.dao.AudioBookChaptersDao;
import ir.quadebex.android.dao.AudioBookNarratorsDao;
import ir.quadebex.android.dao.AuthorsDao;
import ir.quadebex.android.dao.LibraryDao;
import ir.quadebex.android.dao.NarratorsDao;
import ir.quadebex.android.dao.TabSettingsDao;
import ir.quadebex.android.dao.UsersAudioBooksDao;
import ir.quadebex.android.dao.UsersDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import x7.AppSettingsDaoImpl;
import x7.AudioBookAuthorsDaoImpl;
import x7.AudioBookChaptersDaoImpl;
import x7.AudioBookNarratorsDaoImpl;
import x7.AuthorsDaoImpl;
import x7.LibraryDaoImpl;
import x7.NarratorsDaoImpl;
import x7.TabSettingsDaoImpl;
import x7.UsersAudioBooksDaoImpl;
import x7.UsersDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field starts null and is set once by its getter further down. volatile lets the
  // getter's unlocked first read see an object fully built by another thread.
  private volatile LibraryDao _libraryDao;

  private volatile AudioBookChaptersDao _audioBookChaptersDao;

  private volatile AuthorsDao _authorsDao;

  private volatile NarratorsDao _narratorsDao;

  private volatile AudioBookAuthorsDao _audioBookAuthorsDao;

  private volatile AudioBookNarratorsDao _audioBookNarratorsDao;

  private volatile AppSettingsDao _appSettingsDao;

  private volatile TabSettingsDao _tabSettingsDao;

  private volatile UsersDao _usersDao;

  private volatile UsersAudioBooksDao _usersAudioBooksDao;

  // Called by the base class when the database is built from config. The returned helper opens the
  // file named in config and drives the delegate's create, migrate, validate and open steps
  // through _openCallback.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 29 is the schema version: a file with an older version is brought up to date by migrations
    // from config, or by dropAllTables followed by createAllTables when a destructive reset is
    // allowed. The first string after the delegate must equal the hash written into
    // room_master_table; on open the helper compares it with the stored value, accepts the second
    // string as an alternative, and fails the open if neither matches.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(29) {
      // Runs only for a new, empty file: it creates every table and index, then records the schema
      // hash that later opens compare against. IF NOT EXISTS lets these statements run without
      // error when some objects already exist.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // identifier is the only primary-key column and is declared INTEGER, so SQLite makes it an
        // alias of the rowid. A row inserted with identifier null gets the next rowid instead.
        // Columns marked NOT NULL reject inserts that leave them empty; all the others accept
        // null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `library` (`identifier` INTEGER, `audioBookId` TEXT, `title` TEXT, `thumblImageURl` TEXT, `score` TEXT, `genreIdentifier` INTEGER, `genreTitle` TEXT, `localDownloadedState` INTEGER, `loadedChaptersNumbers` INTEGER, `currentPlayedChapterNumber` INTEGER, `currentPlayedChapterId` TEXT, `totalFileSize` INTEGER NOT NULL, `bytesDownloaded` INTEGER NOT NULL, `bytesNotCompletes` INTEGER NOT NULL, `lastTrackPosition` INTEGER NOT NULL, `totalDurationAudioBook` INTEGER NOT NULL, `durationPlayed` INTEGER NOT NULL, `duration` TEXT, `needDeleteChapterLaterId` TEXT, `needReloadBook` INTEGER, `markAudioBookInServer` INTEGER NOT NULL, `speedDownload` INTEGER NOT NULL, `createdDate` INTEGER NOT NULL, `lastPlayed` INTEGER NOT NULL, `subscriptionStatus` TEXT, PRIMARY KEY(`identifier`))");
        // The three library indexes are compared one by one in onValidateSchema, so a name or
        // column changed here must be changed there as well.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_library_title` ON `library` (`title`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_library_identifier` ON `library` (`identifier`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_library_localDownloadedState` ON `library` (`localDownloadedState`)");
        // order is quoted because ORDER is an SQL keyword; every identifier is quoted the same way
        // so such names never clash. chapterId is a NOT NULL text primary key, so each chapter id
        // appears at most once. bookId carries no foreign key, so deleting a library row does not
        // touch its chapters.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `audioBookChapter` (`chapterId` TEXT NOT NULL, `title` TEXT, `checksum` TEXT, `bookId` INTEGER, `order` INTEGER, `isDownloded` INTEGER, `isDownloadingNow` INTEGER, `needDeleteLater` INTEGER, `needModifyLater` INTEGER, `showAfterDeleteModifyed` INTEGER, `totalBytesChapter` INTEGER NOT NULL, `duration` TEXT, PRIMARY KEY(`chapterId`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_audioBookChapter_chapterId` ON `audioBookChapter` (`chapterId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_audioBookChapter_bookId` ON `audioBookChapter` (`bookId`)");
        // authors and narrators share the same layout but are separate tables, each keyed by a
        // non-null artistId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `authors` (`artistId` TEXT NOT NULL, `firstName` TEXT, `lastName` TEXT, PRIMARY KEY(`artistId`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_authors_artistId` ON `authors` (`artistId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `narrators` (`artistId` TEXT NOT NULL, `firstName` TEXT, `lastName` TEXT, PRIMARY KEY(`artistId`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_narrators_artistId` ON `narrators` (`artistId`)");
        // The composite key (artistId, bookId) lets one artist link to many books and one book to
        // many artists, while rejecting the same pair twice. The two single-column indexes serve
        // lookups from either side.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `audioBookAuthors` (`artistId` TEXT NOT NULL, `bookId` INTEGER NOT NULL, PRIMARY KEY(`artistId`, `bookId`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_audioBookAuthors_artistId` ON `audioBookAuthors` (`artistId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_audioBookAuthors_bookId` ON `audioBookAuthors` (`bookId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `audioBookNarrators` (`artistId` TEXT NOT NULL, `bookId` INTEGER NOT NULL, PRIMARY KEY(`artistId`, `bookId`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_audioBookNarrators_artistId` ON `audioBookNarrators` (`artistId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_audioBookNarrators_bookId` ON `audioBookNarrators` (`bookId`)");
        // Keyed by userId, so each user id has at most one settings row; every other column may be
        // null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `appSettings` (`userId` TEXT NOT NULL, `minVersionCode` TEXT, `downloadUrl` TEXT, `downloadLink` TEXT, `updateText` TEXT, `criticality` INTEGER, `storage` INTEGER, `webViewVersion` TEXT, PRIMARY KEY(`userId`))");
        // displayOrder is an INTEGER primary key and so aliases the rowid: two tabs cannot share a
        // display position, and a null value gets the next rowid.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tabSettings` (`displayOrder` INTEGER, `tabKey` TEXT, `title` TEXT, `webviewUrl` TEXT, `visible` INTEGER, PRIMARY KEY(`displayOrder`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`userId` TEXT NOT NULL, `userName` TEXT, `firstName` TEXT, `lastName` TEXT, `active` INTEGER, PRIMARY KEY(`userId`))");
        // Same many-to-many pattern as the artist link tables, here pairing a user id with a book
        // id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `usersAudioBooks` (`userId` TEXT NOT NULL, `bookId` INTEGER NOT NULL, PRIMARY KEY(`userId`, `bookId`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_usersAudioBooks_userId` ON `usersAudioBooks` (`userId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_usersAudioBooks_bookId` ON `usersAudioBooks` (`bookId`)");
        // room_master_table is not an entity table, so dropAllTables, clearAllTables and the
        // tracker leave it alone. INSERT OR REPLACE keeps it at a single row with id 42,
        // overwriting any earlier hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '33f71ff96d156f193335a4cef07e8866')");
      }

      // Used for a destructive reset: every entity table is removed, and SQLite removes its
      // indexes with it. Each registered callback is then told through onDestructiveMigration, and
      // the helper recreates the tables afterwards.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `library`");
        _db.execSQL("DROP TABLE IF EXISTS `audioBookChapter`");
        _db.execSQL("DROP TABLE IF EXISTS `authors`");
        _db.execSQL("DROP TABLE IF EXISTS `narrators`");
        _db.execSQL("DROP TABLE IF EXISTS `audioBookAuthors`");
        _db.execSQL("DROP TABLE IF EXISTS `audioBookNarrators`");
        _db.execSQL("DROP TABLE IF EXISTS `appSettings`");
        _db.execSQL("DROP TABLE IF EXISTS `tabSettings`");
        _db.execSQL("DROP TABLE IF EXISTS `users`");
        _db.execSQL("DROP TABLE IF EXISTS `usersAudioBooks`");
        // mCallbacks may be null, so each hook checks it before looping.
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file and only forwards to the callbacks, which see the
      // freshly created, empty tables.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migrate step has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the live connection in the base class before the tracker and callbacks use the
        // database.
        mDatabase = _db;
        // Sets up the tracker's bookkeeping on this connection, so writes to the ten tracked
        // tables reach observers. The callbacks run only afterwards.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      // Runs before any migration step.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers so they do not fire while migrations alter
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: the schema has no FTS tables or views, so there is nothing to rebuild after
      // migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs after a create or migration. For each table it builds the expected layout and
      // compares it with what TableInfo.read finds in the file. The first mismatch returns an
      // invalid result carrying both layouts and stops, so later tables go unchecked; the open
      // then fails with that message.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity matches the 25 columns of the library CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsLibrary = new HashMap<String, TableInfo.Column>(25);
        // Column arguments are the name, SQL type, whether it is NOT NULL, its position in the
        // primary key (0 when not part of it), and its default value (none here). identifier is
        // nullable yet at position 1, matching the INTEGER primary key above.
        _columnsLibrary.put("identifier", new TableInfo.Column("identifier", "INTEGER", false, 1, null, 1));
        _columnsLibrary.put("audioBookId", new TableInfo.Column("audioBookId", "TEXT", false, 0, null, 1));
        _columnsLibrary.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsLibrary.put("thumblImageURl", new TableInfo.Column("thumblImageURl", "TEXT", false, 0, null, 1));
        _columnsLibrary.put("score", new TableInfo.Column("score", "TEXT", false, 0, null, 1));
        _columnsLibrary.put("genreIdentifier", new TableInfo.Column("genreIdentifier", "INTEGER", false, 0, null, 1));
        _columnsLibrary.put("genreTitle", new TableInfo.Column("genreTitle", "TEXT", false, 0, null, 1));
        _columnsLibrary.put("localDownloadedState", new TableInfo.Column("localDownloadedState", "INTEGER", false, 0, null, 1));
        _columnsLibrary.put("loadedChaptersNumbers", new TableInfo.Column("loadedChaptersNumbers", "INTEGER", false, 0, null, 1));
        _columnsLibrary.put("currentPlayedChapterNumber", new TableInfo.Column("currentPlayedChapterNumber", "INTEGER", false, 0, null, 1));
        _columnsLibrary.put("currentPlayedChapterId", new TableInfo.Column("currentPlayedChapterId", "TEXT", false, 0, null, 1));
        // true here must match NOT NULL in the CREATE statement. totalFileSize through
        // durationPlayed, and markAudioBookInServer through lastPlayed, are the non-null columns;
        // a mismatch on any one fails validation.
        _columnsLibrary.put("totalFileSize", new TableInfo.Column("totalFileSize", "INTEGER", true, 0, null, 1));
        _columnsLibrary.put("bytesDownloaded", new TableInfo.Column("bytesDownloaded", "INTEGER", true, 0, null, 1));
        _columnsLibrary.put("bytesNotCompletes", new TableInfo.Column("bytesNotCompletes", "INTEGER", true, 0, null, 1));
        _columnsLibrary.put("lastTrackPosition", new TableInfo.Column("lastTrackPosition", "INTEGER", true, 0, null, 1));
        _columnsLibrary.put("totalDurationAudioBook", new TableInfo.Column("totalDurationAudioBook", "INTEGER", true, 0, null, 1));
        _columnsLibrary.put("durationPlayed", new TableInfo.Column("durationPlayed", "INTEGER", true, 0, null, 1));
        _columnsLibrary.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, 1));
        _columnsLibrary.put("needDeleteChapterLaterId", new TableInfo.Column("needDeleteChapterLaterId", "TEXT", false, 0, null, 1));
        _columnsLibrary.put("needReloadBook", new TableInfo.Column("needReloadBook", "INTEGER", false, 0, null, 1));
        _columnsLibrary.put("markAudioBookInServer", new TableInfo.Column("markAudioBookInServer", "INTEGER", true, 0, null, 1));
        _columnsLibrary.put("speedDownload", new TableInfo.Column("speedDownload", "INTEGER", true, 0, null, 1));
        _columnsLibrary.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0, null, 1));
        _columnsLibrary.put("lastPlayed", new TableInfo.Column("lastPlayed", "INTEGER", true, 0, null, 1));
        _columnsLibrary.put("subscriptionStatus", new TableInfo.Column("subscriptionStatus", "TEXT", false, 0, null, 1));
        // No table declares foreign keys, so every expected foreign-key set is empty, and a key
        // present on disk would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLibrary = new HashSet<TableInfo.ForeignKey>(0);
        // Each index is described by its name, whether it is unique, its columns and their sort
        // order. Renaming an index in createAllTables without changing it here makes validation
        // fail.
        final HashSet<TableInfo.Index> _indicesLibrary = new HashSet<TableInfo.Index>(3);
        _indicesLibrary.add(new TableInfo.Index("index_library_title", false, Arrays.asList("title"), Arrays.asList("ASC")));
        _indicesLibrary.add(new TableInfo.Index("index_library_identifier", false, Arrays.asList("identifier"), Arrays.asList("ASC")));
        _indicesLibrary.add(new TableInfo.Index("index_library_localDownloadedState", false, Arrays.asList("localDownloadedState"), Arrays.asList("ASC")));
        // Bundles the expected columns, keys and indexes under the table name for comparison.
        final TableInfo _infoLibrary = new TableInfo("library", _columnsLibrary, _foreignKeysLibrary, _indicesLibrary);
        // Reads the table's actual columns, foreign keys and indexes from the open database.
        final TableInfo _existingLibrary = TableInfo.read(_db, "library");
        // equals compares the whole layout, so one differing column flag or index is enough to
        // fail.
        if (! _infoLibrary.equals(_existingLibrary)) {
          // The message names the table and the class mapped to it, then prints "Expected:" and
          // "Found:" layouts, so the difference can be read directly.
          return new RoomOpenHelper.ValidationResult(false, "library(ir.quadebex.android.model.pojo.library.base.AudioBook).\n"
                  + " Expected:\n" + _infoLibrary + "\n"
                  + " Found:\n" + _existingLibrary);
        }
        // chapterId is NOT NULL at primary-key position 1, and totalBytesChapter is the only other
        // non-null column.
        final HashMap<String, TableInfo.Column> _columnsAudioBookChapter = new HashMap<String, TableInfo.Column>(12);
        _columnsAudioBookChapter.put("chapterId", new TableInfo.Column("chapterId", "TEXT", true, 1, null, 1));
        _columnsAudioBookChapter.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsAudioBookChapter.put("checksum", new TableInfo.Column("checksum", "TEXT", false, 0, null, 1));
        _columnsAudioBookChapter.put("bookId", new TableInfo.Column("bookId", "INTEGER", false, 0, null, 1));
        // The map key and column name are the bare word order; quoting matters only inside SQL
        // text.
        _columnsAudioBookChapter.put("order", new TableInfo.Column("order", "INTEGER", false, 0, null, 1));
        _columnsAudioBookChapter.put("isDownloded", new TableInfo.Column("isDownloded", "INTEGER", false, 0, null, 1));
        _columnsAudioBookChapter.put("isDownloadingNow", new TableInfo.Column("isDownloadingNow", "INTEGER", false, 0, null, 1));
        _columnsAudioBookChapter.put("needDeleteLater", new TableInfo.Column("needDeleteLater", "INTEGER", false, 0, null, 1));
        _columnsAudioBookChapter.put("needModifyLater", new TableInfo.Column("needModifyLater", "INTEGER", false, 0, null, 1));
        _columnsAudioBookChapter.put("showAfterDeleteModifyed", new TableInfo.Column("showAfterDeleteModifyed", "INTEGER", false, 0, null, 1));
        _columnsAudioBookChapter.put("totalBytesChapter", new TableInfo.Column("totalBytesChapter", "INTEGER", true, 0, null, 1));
        _columnsAudioBookChapter.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudioBookChapter = new HashSet<TableInfo.ForeignKey>(0);
        // Two indexes, one on chapterId and one on bookId, matching the two CREATE INDEX
        // statements for this table.
        final HashSet<TableInfo.Index> _indicesAudioBookChapter = new HashSet<TableInfo.Index>(2);
        _indicesAudioBookChapter.add(new TableInfo.Index("index_audioBookChapter_chapterId", false, Arrays.asList("chapterId"), Arrays.asList("ASC")));
        _indicesAudioBookChapter.add(new TableInfo.Index("index_audioBookChapter_bookId", false, Arrays.asList("bookId"), Arrays.asList("ASC")));
        final TableInfo _infoAudioBookChapter = new TableInfo("audioBookChapter", _columnsAudioBookChapter, _foreignKeysAudioBookChapter, _indicesAudioBookChapter);
        final TableInfo _existingAudioBookChapter = TableInfo.read(_db, "audioBookChapter");
        if (! _infoAudioBookChapter.equals(_existingAudioBookChapter)) {
          return new RoomOpenHelper.ValidationResult(false, "audioBookChapter(ir.quadebex.android.model.pojo.library.base.AudioBookChapter).\n"
                  + " Expected:\n" + _infoAudioBookChapter + "\n"
                  + " Found:\n" + _existingAudioBookChapter);
        }
        // Authors: artistId is the non-null key at position 1, and both name columns may be null.
        final HashMap<String, TableInfo.Column> _columnsAuthors = new HashMap<String, TableInfo.Column>(3);
        _columnsAuthors.put("artistId", new TableInfo.Column("artistId", "TEXT", true, 1, null, 1));
        _columnsAuthors.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, 1));
        _columnsAuthors.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAuthors = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAuthors = new HashSet<TableInfo.Index>(1);
        _indicesAuthors.add(new TableInfo.Index("index_authors_artistId", false, Arrays.asList("artistId"), Arrays.asList("ASC")));
        final TableInfo _infoAuthors = new TableInfo("authors", _columnsAuthors, _foreignKeysAuthors, _indicesAuthors);
        final TableInfo _existingAuthors = TableInfo.read(_db, "authors");
        if (! _infoAuthors.equals(_existingAuthors)) {
          return new RoomOpenHelper.ValidationResult(false, "authors(ir.quadebex.android.model.pojo.library.base.Author).\n"
                  + " Expected:\n" + _infoAuthors + "\n"
                  + " Found:\n" + _existingAuthors);
        }
        // Narrators use the same expected layout as authors, under their own table and index
        // names.
        final HashMap<String, TableInfo.Column> _columnsNarrators = new HashMap<String, TableInfo.Column>(3);
        _columnsNarrators.put("artistId", new TableInfo.Column("artistId", "TEXT", true, 1, null, 1));
        _columnsNarrators.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, 1));
        _columnsNarrators.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNarrators = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNarrators = new HashSet<TableInfo.Index>(1);
        _indicesNarrators.add(new TableInfo.Index("index_narrators_artistId", false, Arrays.asList("artistId"), Arrays.asList("ASC")));
        final TableInfo _infoNarrators = new TableInfo("narrators", _columnsNarrators, _foreignKeysNarrators, _indicesNarrators);
        final TableInfo _existingNarrators = TableInfo.read(_db, "narrators");
        if (! _infoNarrators.equals(_existingNarrators)) {
          return new RoomOpenHelper.ValidationResult(false, "narrators(ir.quadebex.android.model.pojo.library.base.Narrator).\n"
                  + " Expected:\n" + _infoNarrators + "\n"
                  + " Found:\n" + _existingNarrators);
        }
        // artistId is at primary-key position 1 and bookId at position 2, matching PRIMARY
        // KEY(artistId, bookId). Swapping the two positions would fail validation even though the
        // columns are the same.
        final HashMap<String, TableInfo.Column> _columnsAudioBookAuthors = new HashMap<String, TableInfo.Column>(2);
        _columnsAudioBookAuthors.put("artistId", new TableInfo.Column("artistId", "TEXT", true, 1, null, 1));
        _columnsAudioBookAuthors.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudioBookAuthors = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudioBookAuthors = new HashSet<TableInfo.Index>(2);
        _indicesAudioBookAuthors.add(new TableInfo.Index("index_audioBookAuthors_artistId", false, Arrays.asList("artistId"), Arrays.asList("ASC")));
        _indicesAudioBookAuthors.add(new TableInfo.Index("index_audioBookAuthors_bookId", false, Arrays.asList("bookId"), Arrays.asList("ASC")));
        final TableInfo _infoAudioBookAuthors = new TableInfo("audioBookAuthors", _columnsAudioBookAuthors, _foreignKeysAudioBookAuthors, _indicesAudioBookAuthors);
        final TableInfo _existingAudioBookAuthors = TableInfo.read(_db, "audioBookAuthors");
        if (! _infoAudioBookAuthors.equals(_existingAudioBookAuthors)) {
          return new RoomOpenHelper.ValidationResult(false, "audioBookAuthors(ir.quadebex.android.model.pojo.library.AudioBookAuthors).\n"
                  + " Expected:\n" + _infoAudioBookAuthors + "\n"
                  + " Found:\n" + _existingAudioBookAuthors);
        }
        // Narrator links mirror the author links, with the same key order and two indexes.
        final HashMap<String, TableInfo.Column> _columnsAudioBookNarrators = new HashMap<String, TableInfo.Column>(2);
        _columnsAudioBookNarrators.put("artistId", new TableInfo.Column("artistId", "TEXT", true, 1, null, 1));
        _columnsAudioBookNarrators.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudioBookNarrators = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudioBookNarrators = new HashSet<TableInfo.Index>(2);
        _indicesAudioBookNarrators.add(new TableInfo.Index("index_audioBookNarrators_artistId", false, Arrays.asList("artistId"), Arrays.asList("ASC")));
        _indicesAudioBookNarrators.add(new TableInfo.Index("index_audioBookNarrators_bookId", false, Arrays.asList("bookId"), Arrays.asList("ASC")));
        final TableInfo _infoAudioBookNarrators = new TableInfo("audioBookNarrators", _columnsAudioBookNarrators, _foreignKeysAudioBookNarrators, _indicesAudioBookNarrators);
        final TableInfo _existingAudioBookNarrators = TableInfo.read(_db, "audioBookNarrators");
        if (! _infoAudioBookNarrators.equals(_existingAudioBookNarrators)) {
          return new RoomOpenHelper.ValidationResult(false, "audioBookNarrators(ir.quadebex.android.model.pojo.library.AudioBookNarrators).\n"
                  + " Expected:\n" + _infoAudioBookNarrators + "\n"
                  + " Found:\n" + _existingAudioBookNarrators);
        }
        // Eight columns, only userId non-null and the primary key.
        final HashMap<String, TableInfo.Column> _columnsAppSettings = new HashMap<String, TableInfo.Column>(8);
        _columnsAppSettings.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
        _columnsAppSettings.put("minVersionCode", new TableInfo.Column("minVersionCode", "TEXT", false, 0, null, 1));
        _columnsAppSettings.put("downloadUrl", new TableInfo.Column("downloadUrl", "TEXT", false, 0, null, 1));
        _columnsAppSettings.put("downloadLink", new TableInfo.Column("downloadLink", "TEXT", false, 0, null, 1));
        _columnsAppSettings.put("updateText", new TableInfo.Column("updateText", "TEXT", false, 0, null, 1));
        _columnsAppSettings.put("criticality", new TableInfo.Column("criticality", "INTEGER", false, 0, null, 1));
        _columnsAppSettings.put("storage", new TableInfo.Column("storage", "INTEGER", false, 0, null, 1));
        _columnsAppSettings.put("webViewVersion", new TableInfo.Column("webViewVersion", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppSettings = new HashSet<TableInfo.ForeignKey>(0);
        // appSettings has no indexes, so the expected index set is empty; an index added on disk
        // would fail the check.
        final HashSet<TableInfo.Index> _indicesAppSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppSettings = new TableInfo("appSettings", _columnsAppSettings, _foreignKeysAppSettings, _indicesAppSettings);
        final TableInfo _existingAppSettings = TableInfo.read(_db, "appSettings");
        if (! _infoAppSettings.equals(_existingAppSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "appSettings(ir.quadebex.android.model.pojo.settings.AppSettings).\n"
                  + " Expected:\n" + _infoAppSettings + "\n"
                  + " Found:\n" + _existingAppSettings);
        }
        final HashMap<String, TableInfo.Column> _columnsTabSettings = new HashMap<String, TableInfo.Column>(5);
        // displayOrder is nullable but is primary-key position 1, matching its INTEGER PRIMARY KEY
        // declaration.
        _columnsTabSettings.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", false, 1, null, 1));
        _columnsTabSettings.put("tabKey", new TableInfo.Column("tabKey", "TEXT", false, 0, null, 1));
        _columnsTabSettings.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsTabSettings.put("webviewUrl", new TableInfo.Column("webviewUrl", "TEXT", false, 0, null, 1));
        _columnsTabSettings.put("visible", new TableInfo.Column("visible", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTabSettings = new HashSet<TableInfo.ForeignKey>(0);
        // tabSettings, like appSettings and users, expects no indexes.
        final HashSet<TableInfo.Index> _indicesTabSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabSettings = new TableInfo("tabSettings", _columnsTabSettings, _foreignKeysTabSettings, _indicesTabSettings);
        final TableInfo _existingTabSettings = TableInfo.read(_db, "tabSettings");
        if (! _infoTabSettings.equals(_existingTabSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "tabSettings(ir.quadebex.android.model.pojo.settings.TabSettings).\n"
                  + " Expected:\n" + _infoTabSettings + "\n"
                  + " Found:\n" + _existingTabSettings);
        }
        // users is keyed by a non-null userId, and the other four columns may be null.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(5);
        _columnsUsers.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
        _columnsUsers.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, 1));
        _columnsUsers.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, 1));
        _columnsUsers.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
        _columnsUsers.put("active", new TableInfo.Column("active", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final TableInfo _existingUsers = TableInfo.read(_db, "users");
        if (! _infoUsers.equals(_existingUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "users(ir.quadebex.android.model.pojo.user.User).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        // userId at position 1 and bookId at position 2 form the composite key, and each also has
        // its own index.
        final HashMap<String, TableInfo.Column> _columnsUsersAudioBooks = new HashMap<String, TableInfo.Column>(2);
        _columnsUsersAudioBooks.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
        _columnsUsersAudioBooks.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsersAudioBooks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsersAudioBooks = new HashSet<TableInfo.Index>(2);
        _indicesUsersAudioBooks.add(new TableInfo.Index("index_usersAudioBooks_userId", false, Arrays.asList("userId"), Arrays.asList("ASC")));
        _indicesUsersAudioBooks.add(new TableInfo.Index("index_usersAudioBooks_bookId", false, Arrays.asList("bookId"), Arrays.asList("ASC")));
        final TableInfo _infoUsersAudioBooks = new TableInfo("usersAudioBooks", _columnsUsersAudioBooks, _foreignKeysUsersAudioBooks, _indicesUsersAudioBooks);
        final TableInfo _existingUsersAudioBooks = TableInfo.read(_db, "usersAudioBooks");
        if (! _infoUsersAudioBooks.equals(_existingUsersAudioBooks)) {
          return new RoomOpenHelper.ValidationResult(false, "usersAudioBooks(ir.quadebex.android.model.pojo.library.UsersAudioBooks).\n"
                  + " Expected:\n" + _infoUsersAudioBooks + "\n"
                  + " Found:\n" + _existingUsersAudioBooks);
        }
        // Reached only when all ten tables match their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "33f71ff96d156f193335a4cef07e8866", "6d170c3db5eecf6afa4261abed2a7661");
    // The file name comes from config; when it is null the helper keeps the database in memory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory comes from config, so the SQLite implementation behind the helper is chosen by
    // whoever builds the database.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The two empty maps mean no FTS shadow tables and no views. Only writes to the listed names
  // notify observers, so a table left out here would change silently.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "library","audioBookChapter","authors","narrators","audioBookAuthors","audioBookNarrators","appSettings","tabSettings","users","usersAudioBooks");
  }

  // Empties every entity table but keeps the tables themselves, the indexes and room_master_table.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, unless main-thread queries were allowed when the
    // database was built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All ten DELETEs share one transaction, so either every table is emptied or, if one
      // statement throws, none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `library`");
      _db.execSQL("DELETE FROM `audioBookChapter`");
      _db.execSQL("DELETE FROM `authors`");
      _db.execSQL("DELETE FROM `narrators`");
      _db.execSQL("DELETE FROM `audioBookAuthors`");
      _db.execSQL("DELETE FROM `audioBookNarrators`");
      _db.execSQL("DELETE FROM `appSettings`");
      _db.execSQL("DELETE FROM `tabSettings`");
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `usersAudioBooks`");
      // Marks the transaction for commit; without this call, endTransaction would roll the
      // deletions back.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back; it runs in finally, so the transaction is closed even when a DELETE
      // fails.
      super.endTransaction();
      // A FULL checkpoint moves write-ahead-log pages into the main file before VACUUM; the cursor
      // is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. When clearAllTables is called within an outer
      // transaction that is still open, the file is not compacted.
      if (!_db.inTransaction()) {
        // Rebuilds the file so the space freed by the deletions is released.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports. The base class
  // uses this to match converters supplied at build time to the DAOs that need them.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LibraryDao.class, LibraryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AudioBookChaptersDao.class, AudioBookChaptersDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AuthorsDao.class, AuthorsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NarratorsDao.class, NarratorsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AudioBookAuthorsDao.class, AudioBookAuthorsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AudioBookNarratorsDao.class, AudioBookNarratorsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AppSettingsDao.class, AppSettingsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TabSettingsDao.class, TabSettingsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UsersDao.class, UsersDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UsersAudioBooksDao.class, UsersAudioBooksDaoImpl.getRequiredConverters());
    // Ten entries, one per DAO getter below.
    return _typeConvertersMap;
  }

  // No auto-migration specs are needed, so the set is empty.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // With no auto migrations, any version change must be covered by migrations in config or a
  // destructive reset.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  // Double-checked creation: the unlocked read handles every call after the first, and the lock is
  // taken only while the field is still null.
  @Override
  public LibraryDao libraryDao() {
    if (_libraryDao != null) {
      return _libraryDao;
    } else {
      // All ten getters lock the same object, so first calls to different DAOs wait for each other
      // briefly.
      synchronized(this) {
        // Checked again inside the lock because another thread may have built the DAO while this
        // one waited; without this check, two instances could be created.
        if(_libraryDao == null) {
          _libraryDao = new LibraryDaoImpl(this);
        }
        // Returning inside the lock gives the instance this thread built or found, never a null.
        return _libraryDao;
      }
    }
  }

  // Chapter DAO, built once with the same locking as libraryDao.
  @Override
  public AudioBookChaptersDao audioBookChaptersDao() {
    if (_audioBookChaptersDao != null) {
      return _audioBookChaptersDao;
    } else {
      synchronized(this) {
        if(_audioBookChaptersDao == null) {
          _audioBookChaptersDao = new AudioBookChaptersDaoImpl(this);
        }
        return _audioBookChaptersDao;
      }
    }
  }

  // Authors DAO, built once under the shared lock.
  @Override
  public AuthorsDao authorsDao() {
    if (_authorsDao != null) {
      return _authorsDao;
    } else {
      synchronized(this) {
        if(_authorsDao == null) {
          _authorsDao = new AuthorsDaoImpl(this);
        }
        return _authorsDao;
      }
    }
  }

  // Narrators DAO, built once under the shared lock.
  @Override
  public NarratorsDao narratorsDao() {
    if (_narratorsDao != null) {
      return _narratorsDao;
    } else {
      synchronized(this) {
        if(_narratorsDao == null) {
          _narratorsDao = new NarratorsDaoImpl(this);
        }
        return _narratorsDao;
      }
    }
  }

  // Author-link DAO, built once under the shared lock.
  @Override
  public AudioBookAuthorsDao audioBookAuthorsDao() {
    if (_audioBookAuthorsDao != null) {
      return _audioBookAuthorsDao;
    } else {
      synchronized(this) {
        if(_audioBookAuthorsDao == null) {
          _audioBookAuthorsDao = new AudioBookAuthorsDaoImpl(this);
        }
        return _audioBookAuthorsDao;
      }
    }
  }

  // Narrator-link DAO, built once under the shared lock.
  @Override
  public AudioBookNarratorsDao audioBookNarratorsDao() {
    if (_audioBookNarratorsDao != null) {
      return _audioBookNarratorsDao;
    } else {
      synchronized(this) {
        if(_audioBookNarratorsDao == null) {
          _audioBookNarratorsDao = new AudioBookNarratorsDaoImpl(this);
        }
        return _audioBookNarratorsDao;
      }
    }
  }

  // App-settings DAO, built once under the shared lock.
  @Override
  public AppSettingsDao appSettingsDao() {
    if (_appSettingsDao != null) {
      return _appSettingsDao;
    } else {
      synchronized(this) {
        if(_appSettingsDao == null) {
          _appSettingsDao = new AppSettingsDaoImpl(this);
        }
        return _appSettingsDao;
      }
    }
  }

  // Tab-settings DAO, built once under the shared lock.
  @Override
  public TabSettingsDao tabSettingsDao() {
    if (_tabSettingsDao != null) {
      return _tabSettingsDao;
    } else {
      synchronized(this) {
        if(_tabSettingsDao == null) {
          _tabSettingsDao = new TabSettingsDaoImpl(this);
        }
        return _tabSettingsDao;
      }
    }
  }

  // Users DAO, built once under the shared lock.
  @Override
  public UsersDao usersDao() {
    if (_usersDao != null) {
      return _usersDao;
    } else {
      synchronized(this) {
        if(_usersDao == null) {
          _usersDao = new UsersDaoImpl(this);
        }
        return _usersDao;
      }
    }
  }

  // User-book link DAO, the last of the ten, built the same way.
  @Override
  public UsersAudioBooksDao usersAudioBooksDao() {
    if (_usersAudioBooksDao != null) {
      return _usersAudioBooksDao;
    } else {
      synchronized(this) {
        if(_usersAudioBooksDao == null) {
          // Each DAO receives this database, so all of them share one connection and one
          // invalidation tracker.
          _usersAudioBooksDao = new UsersAudioBooksDaoImpl(this);
        }
        return _usersAudioBooksDao;
      }
    }
  }
}
