/*
 * Keeps the users table through Room and finds the user flagged active. Saving replaces a clashing
 * row, updating matches the row by userId, and both fill their first five placeholders through
 * __bindUser. The active user can be read directly, giving null when there is none, or as an
 * RxJava Single whose query runs only on subscription and fails with EmptyResultSetException when
 * there is none. Both reads go through __queryUser, which reads the first matching row, then
 * closes the cursor and releases the pooled statement.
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

import ir.quadebex.android.dao.UsersDao;
import ir.quadebex.android.model.pojo.user.User;

import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UsersDaoImpl implements UsersDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  public UsersDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `users` (`userId`,`userName`,`firstName`,`lastName`,`active`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final User entity) {
        __bindUser(statement, entity);
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      protected String createQuery() {
        // SET userId and WHERE userId are bound from the same getter, so an update never moves a
        // row to another key; OR ABORT fails the statement on a constraint clash.
        return "UPDATE OR ABORT `users` SET `userId` = ?,`userName` = ?,`firstName` = ?,`lastName` = ?,`active` = ? WHERE `userId` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final User entity) {
        __bindUser(statement, entity);
        // Placeholder 6 is the WHERE key; the shared binder stops at 5, so it is bound here.
        if (entity.getUserId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getUserId());
        }
      }
    };
  }

  @Override
  public User getActiveUser() {
    // Only users whose active value is exactly 1 match; if several match, the first row returned
    // wins.
    final String _sql = "SELECT * FROM users WHERE active = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // __queryUser releases the statement, so it must not be used after this call.
    return __queryUser(_statement);
  }

  @Override
  public Single<User> getActiveUserSingle() {
    final String _sql = "SELECT * FROM users WHERE active = 1";
    // fromCallable defers the query until subscription, and each subscription acquires its own
    // statement, because __queryUser releases the one it was given.
    return Single.fromCallable(new Callable<User>() {
      @Override
      public User call() throws Exception {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final User _result = __queryUser(_statement);
        // A Single cannot emit null, so "no active user" is turned into an EmptyResultSetException
        // error instead.
        if (_result == null) {
          throw new EmptyResultSetException("Query returned empty result set: " + _sql);
        }
        return _result;
      }
    });
  }

  @Override
  public void saveUser(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The insert commits only if it returns normally; a throw skips setTransactionSuccessful and
      // rolls back.
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUser(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A user whose userId matches no row leaves the table unchanged and raises no error.
      __updateAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Reads only the first row and returns null when there is none. The finally block always closes
  // the cursor and releases the statement, even when conversion throws.
  private User __queryUser(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final User _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_irQuadebexAndroidModelPojoUserUser(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private User __entityCursorConverter_irQuadebexAndroidModelPojoUserUser(final Cursor cursor) {
    final User _entity;
    // Columns are looked up by name, with -1 for an absent one; an absent column leaves its setter
    // uncalled.
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(cursor, "userId");
    final int _cursorIndexOfUserName = CursorUtil.getColumnIndex(cursor, "userName");
    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndex(cursor, "firstName");
    final int _cursorIndexOfLastName = CursorUtil.getColumnIndex(cursor, "lastName");
    final int _cursorIndexOfActive = CursorUtil.getColumnIndex(cursor, "active");
    _entity = new User();
    if (_cursorIndexOfUserId != -1) {
      final String _tmpUserId;
      if (cursor.isNull(_cursorIndexOfUserId)) {
        _tmpUserId = null;
      } else {
        _tmpUserId = cursor.getString(_cursorIndexOfUserId);
      }
      _entity.setUserId(_tmpUserId);
    }
    if (_cursorIndexOfUserName != -1) {
      final String _tmpUserName;
      if (cursor.isNull(_cursorIndexOfUserName)) {
        _tmpUserName = null;
      } else {
        _tmpUserName = cursor.getString(_cursorIndexOfUserName);
      }
      _entity.setUserName(_tmpUserName);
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
    if (_cursorIndexOfActive != -1) {
      final Integer _tmpActive;
      // active is read as an Integer after isNull, so a NULL stays null instead of reading as 0.
      if (cursor.isNull(_cursorIndexOfActive)) {
        _tmpActive = null;
      } else {
        _tmpActive = cursor.getInt(_cursorIndexOfActive);
      }
      _entity.setActive(_tmpActive);
    }
    return _entity;
  }

  // The binding order (userId, userName, firstName, lastName, active) must match both the INSERT
  // column list and the UPDATE SET list.
  private static void __bindUser(final SupportSQLiteStatement statement,
      final User entity) {
    if (entity.getUserId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getUserId());
    }
    if (entity.getUserName() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getUserName());
    }
    if (entity.getFirstName() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getFirstName());
    }
    if (entity.getLastName() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getLastName());
    }
    if (entity.getActive() == null) {
      statement.bindNull(5);
    } else {
      statement.bindLong(5, entity.getActive());
    }
  }
}
