/*
 * Room data access for the appSettings table, keyed by userId. The constructor builds three
 * statement adapters (insert-or-replace, update, delete), and the first two share one binder that
 * writes the eight columns in a fixed order; each write method wraps its adapter in its own
 * transaction. Both reads go through one query helper that returns the first matching row or null,
 * using a converter that maps columns to setters. getAppSettingsSingle defers that query until
 * subscription and turns a missing row into an error.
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

import ir.quadebex.android.dao.AppSettingsDao;
import ir.quadebex.android.model.pojo.settings.AppSettings;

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
public final class AppSettingsDaoImpl implements AppSettingsDao {
  // Database that owns connections and transactions; every adapter and query below runs against
  // it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppSettings> __insertionAdapterOfAppSettings;

  private final EntityDeletionOrUpdateAdapter<AppSettings> __updateAdapterOfAppSettings;

  private final EntityDeletionOrUpdateAdapter<AppSettings> __deletionAdapterOfAppSettings;

  public AppSettingsDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE: a row clashing on a unique key is removed and the new one written, so
    // saveAppSettings also serves as an upsert.
    this.__insertionAdapterOfAppSettings = new EntityInsertionAdapter<AppSettings>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `appSettings` (`userId`,`minVersionCode`,`downloadUrl`,`downloadLink`,`updateText`,`criticality`,`storage`,`webViewVersion`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final AppSettings entity) {
        __bindAppSettings(statement, entity);
      }
    };
    // Update binds the eight SET values at positions 1 to 8 and the key at 9; both come from the
    // same entity, so userId is rewritten to itself, e.g. "u1" is bound at 1 and at 9.
    this.__updateAdapterOfAppSettings = new EntityDeletionOrUpdateAdapter<AppSettings>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `appSettings` SET `userId` = ?,`minVersionCode` = ?,`downloadUrl` = ?,`downloadLink` = ?,`updateText` = ?,`criticality` = ?,`storage` = ?,`webViewVersion` = ? WHERE `userId` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final AppSettings entity) {
        __bindAppSettings(statement, entity);
        // A null userId binds NULL, and `userId = NULL` is never true in SQL, so the update
        // touches no row.
        if (entity.getUserId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getUserId());
        }
      }
    };
    // Delete matches on userId only; the other fields of the passed entity are ignored.
    this.__deletionAdapterOfAppSettings = new EntityDeletionOrUpdateAdapter<AppSettings>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `appSettings` WHERE `userId` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final AppSettings entity) {
        if (entity.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUserId());
        }
      }
    };
  }

  @Override
  public AppSettings getAppSettings(final String id) {
    // With a null id nothing matches and this method returns null.
    final String _sql = "SELECT * FROM appSettings WHERE userId = ?";
    // Pooled query with one argument slot; it must be released, which __queryAppSettings does in
    // its finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Room's check that this blocking read is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    return __queryAppSettings(_statement);
  }

  @Override
  public Single<AppSettings> getAppSettingsSingle(final String id) {
    final String _sql = "SELECT * FROM appSettings WHERE userId = ?";
    // Nothing runs until subscription; each subscriber acquires and binds its own statement inside
    // call, because the helper releases the statement after one use.
    return Single.fromCallable(new Callable<AppSettings>() {
      @Override
      public AppSettings call() throws Exception {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, id);
        }
        final AppSettings _result = __queryAppSettings(_statement);
        // A missing row becomes EmptyResultSetException, so the Single ends in an error instead of
        // emitting null; a null id always lands here.
        if (_result == null) {
          throw new EmptyResultSetException("Query returned empty result set: " + _sql);
        }
        return _result;
      }
    });
  }

  @Override
  public void saveAppSettings(final AppSettings appSettings) {
    // Writes run in an explicit transaction: if the adapter throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppSettings.insert(appSettings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAppSettings(final AppSettings appSettings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of updated rows, which is discarded here; zero matches is not an
      // error.
      __updateAdapterOfAppSettings.handle(appSettings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AppSettings appSettings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAppSettings.handle(appSettings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reports that this DAO needs no type converters, since every column is a string or an integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Runs the bound statement without copying the cursor and reads only the first row; the cursor
  // is closed and the pooled statement released even if conversion throws. No match yields null.
  private AppSettings __queryAppSettings(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final AppSettings _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_irQuadebexAndroidModelPojoSettingsAppSettings(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds an AppSettings by looking up each column by name; a column absent from the cursor gives
  // -1, and its setter is skipped, leaving the constructor's value.
  private AppSettings __entityCursorConverter_irQuadebexAndroidModelPojoSettingsAppSettings(final Cursor cursor) {
    final AppSettings _entity;
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(cursor, "userId");
    final int _cursorIndexOfMinVersionCode = CursorUtil.getColumnIndex(cursor, "minVersionCode");
    final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndex(cursor, "downloadUrl");
    final int _cursorIndexOfDownloadLink = CursorUtil.getColumnIndex(cursor, "downloadLink");
    final int _cursorIndexOfUpdateText = CursorUtil.getColumnIndex(cursor, "updateText");
    final int _cursorIndexOfCriticality = CursorUtil.getColumnIndex(cursor, "criticality");
    final int _cursorIndexOfStorage = CursorUtil.getColumnIndex(cursor, "storage");
    final int _cursorIndexOfWebViewVersion = CursorUtil.getColumnIndex(cursor, "webViewVersion");
    _entity = new AppSettings();
    if (_cursorIndexOfUserId != -1) {
      final String _tmpUserId;
      if (cursor.isNull(_cursorIndexOfUserId)) {
        _tmpUserId = null;
      } else {
        _tmpUserId = cursor.getString(_cursorIndexOfUserId);
      }
      _entity.setUserId(_tmpUserId);
    }
    if (_cursorIndexOfMinVersionCode != -1) {
      final String _tmpMinVersionCode;
      if (cursor.isNull(_cursorIndexOfMinVersionCode)) {
        _tmpMinVersionCode = null;
      } else {
        _tmpMinVersionCode = cursor.getString(_cursorIndexOfMinVersionCode);
      }
      _entity.setMinVersionCode(_tmpMinVersionCode);
    }
    if (_cursorIndexOfDownloadUrl != -1) {
      final String _tmpDownloadUrl;
      if (cursor.isNull(_cursorIndexOfDownloadUrl)) {
        _tmpDownloadUrl = null;
      } else {
        _tmpDownloadUrl = cursor.getString(_cursorIndexOfDownloadUrl);
      }
      _entity.setDownloadUrl(_tmpDownloadUrl);
    }
    if (_cursorIndexOfDownloadLink != -1) {
      final String _tmpDownloadLink;
      if (cursor.isNull(_cursorIndexOfDownloadLink)) {
        _tmpDownloadLink = null;
      } else {
        _tmpDownloadLink = cursor.getString(_cursorIndexOfDownloadLink);
      }
      _entity.setDownloadLink(_tmpDownloadLink);
    }
    if (_cursorIndexOfUpdateText != -1) {
      final String _tmpUpdateText;
      if (cursor.isNull(_cursorIndexOfUpdateText)) {
        _tmpUpdateText = null;
      } else {
        _tmpUpdateText = cursor.getString(_cursorIndexOfUpdateText);
      }
      _entity.setUpdateText(_tmpUpdateText);
    }
    // Numeric columns check isNull first so SQL NULL stays null rather than becoming 0; a stored 3
    // yields Integer 3.
    if (_cursorIndexOfCriticality != -1) {
      final Integer _tmpCriticality;
      if (cursor.isNull(_cursorIndexOfCriticality)) {
        _tmpCriticality = null;
      } else {
        _tmpCriticality = cursor.getInt(_cursorIndexOfCriticality);
      }
      _entity.setCriticality(_tmpCriticality);
    }
    if (_cursorIndexOfStorage != -1) {
      final Integer _tmpStorage;
      if (cursor.isNull(_cursorIndexOfStorage)) {
        _tmpStorage = null;
      } else {
        _tmpStorage = cursor.getInt(_cursorIndexOfStorage);
      }
      _entity.setStorage(_tmpStorage);
    }
    if (_cursorIndexOfWebViewVersion != -1) {
      final String _tmpWebViewVersion;
      if (cursor.isNull(_cursorIndexOfWebViewVersion)) {
        _tmpWebViewVersion = null;
      } else {
        _tmpWebViewVersion = cursor.getString(_cursorIndexOfWebViewVersion);
      }
      _entity.setWebViewVersion(_tmpWebViewVersion);
    }
    return _entity;
  }

  // Shared by insert and update: positions 1 to 8 follow the column lists in both SQL strings, so
  // any reordering here must match both. Each null field binds NULL; criticality and storage are
  // unboxed and widened to long for bindLong.
  private static void __bindAppSettings(final SupportSQLiteStatement statement,
      final AppSettings entity) {
    if (entity.getUserId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getUserId());
    }
    if (entity.getMinVersionCode() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getMinVersionCode());
    }
    if (entity.getDownloadUrl() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getDownloadUrl());
    }
    if (entity.getDownloadLink() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getDownloadLink());
    }
    if (entity.getUpdateText() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getUpdateText());
    }
    if (entity.getCriticality() == null) {
      statement.bindNull(6);
    } else {
      statement.bindLong(6, entity.getCriticality());
    }
    if (entity.getStorage() == null) {
      statement.bindNull(7);
    } else {
      statement.bindLong(7, entity.getStorage());
    }
    if (entity.getWebViewVersion() == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, entity.getWebViewVersion());
    }
  }
}
