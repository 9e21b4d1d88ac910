/*
 * Writes links between a user and an audiobook into usersAudioBooks; this DAO has no read method.
 * Its single insert-or-replace adapter binds userId as text and bookId as an integer.
 * saveAudioBookUser runs that insert inside its own transaction, which commits only if the insert
 * returns normally.
 */
package x7;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import ir.quadebex.android.dao.UsersAudioBooksDao;
import ir.quadebex.android.model.pojo.library.UsersAudioBooks;

import java.lang.Class;
import java.lang.Integer;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UsersAudioBooksDaoImpl implements UsersAudioBooksDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UsersAudioBooks> __insertionAdapterOfUsersAudioBooks;

  public UsersAudioBooksDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUsersAudioBooks = new EntityInsertionAdapter<UsersAudioBooks>(__db) {
      @Override
      protected String createQuery() {
        // A link that clashes with an existing row on a unique key replaces it, so repeating the
        // same save does not throw.
        return "INSERT OR REPLACE INTO `usersAudioBooks` (`userId`,`bookId`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final UsersAudioBooks entity) {
        if (entity.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUserId());
        }
        if (entity.getBookId() == null) {
          statement.bindNull(2);
        } else {
          // bookId is bound as a long; a null bookId binds NULL.
          statement.bindLong(2, entity.getBookId());
        }
      }
    };
  }

  @Override
  public void saveAudioBookUser(final UsersAudioBooks audioBooks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUsersAudioBooks.insert(audioBooks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
