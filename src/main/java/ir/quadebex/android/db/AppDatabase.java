/*
 * Room database for the app: it exposes ten DAO accessors, builds one shared instance lazily under
 * double-checked locking, upgrades older on-disk schemas through two migrations, and deletes
 * leftover database files by name. getInstance and getTestInstance fill the same static field.
 * Whichever runs first in a process decides whether both of them later return the file-backed
 * database or the in-memory one.
 */
package ir.quadebex.android.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import ir.quadebex.android.App;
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

public abstract class AppDatabase extends RoomDatabase {
    public abstract UsersDao usersDao();
    public abstract TabSettingsDao tabSettingsDao();
    public abstract AudioBookChaptersDao audioBookChaptersDao();
    public abstract LibraryDao libraryDao();
    public abstract UsersAudioBooksDao usersAudioBooksDao();
    public abstract AppSettingsDao appSettingsDao();
    public abstract AuthorsDao authorsDao();
    public abstract NarratorsDao narratorsDao();
    public abstract AudioBookAuthorsDao audioBookAuthorsDao();
    public abstract AudioBookNarratorsDao audioBookNarratorsDao();

    /**
     * volatile makes a fully built database visible to threads that read this field in the first
     * null check, which runs without the lock.
     */
    private static volatile AppDatabase INSTANCE;

    public static AppDatabase getInstance() {
        // The unlocked check skips synchronization once the database exists. The second check
        // inside the lock stops two threads that both saw null from building two databases.
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // Opening a file at schema version 27 runs MIGRATION_27_28 and then
                    // MIGRATION_28_29, in that order; a file at 28 runs only the second.
                    INSTANCE = Room.databaseBuilder(App.d(), AppDatabase.class, "quadebex.db")
                            .addMigrations(MIGRATION_27_28, MIGRATION_28_29)
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    public static AppDatabase getTestInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // The in-memory database starts empty in each process, so no migrations are
                    // added. allowMainThreadQueries lets tests call DAOs on the main thread, which
                    // Room otherwise rejects.
                    INSTANCE = Room.inMemoryDatabaseBuilder(context, AppDatabase.class).allowMainThreadQueries().build();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Brings version 27 up to 28 by adding nine columns to library and creating the narrators and
     * audioBookNarrators tables with their indexes. Room checks the result against its expected
     * schema, so names, types, nullability and index names here must match exactly.
     */
    static final Migration MIGRATION_27_28 = new Migration(27, 28) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE library ADD COLUMN genreIdentifier INTEGER");
            database.execSQL("ALTER TABLE library ADD COLUMN genreTitle TEXT");
            database.execSQL("ALTER TABLE library ADD COLUMN thumblImageURl TEXT");
            database.execSQL("ALTER TABLE library ADD COLUMN score TEXT");
            // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given.
            // Existing rows get 2 here and 0 in the next four columns, while the nullable columns
            // above become NULL.
            database.execSQL("ALTER TABLE library ADD COLUMN totalDurationAudioBook INTEGER NOT NULL DEFAULT 2");
            database.execSQL("ALTER TABLE library ADD COLUMN durationPlayed INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE library ADD COLUMN createdDate INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE library ADD COLUMN lastPlayed INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE library ADD COLUMN markAudioBookInServer INTEGER NOT NULL DEFAULT 0");

            // IF NOT EXISTS lets the statement run without error when the table is already there.
            database.execSQL("CREATE TABLE IF NOT EXISTS `narrators` (`artistId` TEXT NOT NULL, `firstName` TEXT, `lastName` TEXT, PRIMARY KEY(`artistId`))");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_narrators_artistId` ON `narrators` (`artistId`)");

            // The composite key allows each artistId and bookId pair only once. The two
            // single-column indexes serve lookups by narrator alone or by book alone.
            database.execSQL("CREATE TABLE IF NOT EXISTS `audioBookNarrators` (`artistId` TEXT NOT NULL, `bookId` INTEGER NOT NULL, PRIMARY KEY(`artistId`, `bookId`))");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_audioBookNarrators_artistId` ON `audioBookNarrators` (`artistId`)");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_audioBookNarrators_bookId` ON `audioBookNarrators` (`bookId`)");
        }
    };
    /**
     * Brings version 28 up to 29 by adding one nullable text column, so existing library rows hold
     * NULL for subscriptionStatus.
     */
    static final Migration MIGRATION_28_29 = new Migration(28, 29) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE library ADD COLUMN subscriptionStatus TEXT");
        }
    };

    /**
     * Deletes database files by name. A missing file just makes deleteDatabase return false, so
     * repeating this is harmless. "quadebex_db" is a different file from the current "quadebex.db",
     * which is not touched.
     */
    public static void dropOldDatabase() {
        // Context.deleteDatabase also removes the matching journal files. Each call stands alone,
        // so the order of these names does not matter.
        App.d().deleteDatabase("quadebex_db");
        App.d().deleteDatabase("audiobook_id_tabel");
        App.d().deleteDatabase("author_tabel");
        App.d().deleteDatabase("book_tabel");
        App.d().deleteDatabase("chapter_status_tabel");
        App.d().deleteDatabase("library_transition_info_tabel");
        App.d().deleteDatabase("narrator_tabel");
        App.d().deleteDatabase("token_tabel");
        App.d().deleteDatabase("user_tabel");
    }
}
