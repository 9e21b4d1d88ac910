/*
 * Stores and loads the tabSettings rows through Room on the calling thread. The constructor's
 * insert-or-replace adapter binds five columns in the order of its column list and turns the
 * Boolean visible into 1, 0 or NULL. getTabSettings reads every row back through the cursor
 * converter, which reverses that mapping. saveTabSettings writes a whole list in one transaction.
 */
package x7;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ir.quadebex.android.dao.TabSettingsDao;
import ir.quadebex.android.model.pojo.settings.TabSettings;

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
public final class TabSettingsDaoImpl implements TabSettingsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TabSettings> __insertionAdapterOfTabSettings;

  public TabSettingsDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTabSettings = new EntityInsertionAdapter<TabSettings>(__db) {
      @Override
      protected String createQuery() {
        // A row that clashes with an existing one on a unique key replaces it, so saving the same
        // tabs again overwrites them instead of failing.
        return "INSERT OR REPLACE INTO `tabSettings` (`displayOrder`,`tabKey`,`title`,`webviewUrl`,`visible`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final TabSettings entity) {
        if (entity.getDisplayOrder() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getDisplayOrder());
        }
        if (entity.getTabKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTabKey());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        if (entity.getWebviewUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getWebviewUrl());
        }
        // visible is stored as an integer: true becomes 1, false becomes 0, and null stays NULL
        // rather than turning into false.
        final Integer _tmp = entity.getVisible() == null ? null : (entity.getVisible() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp);
        }
      }
    };
  }

  @Override
  public List<TabSettings> getTabSettings() {
    // There is no ORDER BY, so rows come in whatever order SQLite returns them; displayOrder is
    // loaded but not applied here.
    final String _sql = "SELECT * FROM tabSettings";
    // Zero argument slots, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<TabSettings> _result = new ArrayList<TabSettings>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TabSettings _item;
        _item = __entityCursorConverter_irQuadebexAndroidModelPojoSettingsTabSettings(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void saveTabSettings(final List<TabSettings> tabSettings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows commit together; if one insert throws, none are kept.
      __insertionAdapterOfTabSettings.insert(tabSettings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private TabSettings __entityCursorConverter_irQuadebexAndroidModelPojoSettingsTabSettings(final Cursor cursor) {
    final TabSettings _entity;
    // A missing column gives -1 and leaves its setter uncalled.
    final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndex(cursor, "displayOrder");
    final int _cursorIndexOfTabKey = CursorUtil.getColumnIndex(cursor, "tabKey");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "title");
    final int _cursorIndexOfWebviewUrl = CursorUtil.getColumnIndex(cursor, "webviewUrl");
    final int _cursorIndexOfVisible = CursorUtil.getColumnIndex(cursor, "visible");
    _entity = new TabSettings();
    if (_cursorIndexOfDisplayOrder != -1) {
      final Integer _tmpDisplayOrder;
      if (cursor.isNull(_cursorIndexOfDisplayOrder)) {
        _tmpDisplayOrder = null;
      } else {
        // getInt is read only after isNull, because a NULL would otherwise read as 0 and lose the
        // difference between no order and order 0.
        _tmpDisplayOrder = cursor.getInt(_cursorIndexOfDisplayOrder);
      }
      _entity.setDisplayOrder(_tmpDisplayOrder);
    }
    if (_cursorIndexOfTabKey != -1) {
      final String _tmpTabKey;
      if (cursor.isNull(_cursorIndexOfTabKey)) {
        _tmpTabKey = null;
      } else {
        _tmpTabKey = cursor.getString(_cursorIndexOfTabKey);
      }
      _entity.setTabKey(_tmpTabKey);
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
    if (_cursorIndexOfWebviewUrl != -1) {
      final String _tmpWebviewUrl;
      if (cursor.isNull(_cursorIndexOfWebviewUrl)) {
        _tmpWebviewUrl = null;
      } else {
        _tmpWebviewUrl = cursor.getString(_cursorIndexOfWebviewUrl);
      }
      _entity.setWebviewUrl(_tmpWebviewUrl);
    }
    if (_cursorIndexOfVisible != -1) {
      final Boolean _tmpVisible;
      final Integer _tmp;
      if (cursor.isNull(_cursorIndexOfVisible)) {
        _tmp = null;
      } else {
        _tmp = cursor.getInt(_cursorIndexOfVisible);
      }
      // Any nonzero value reads as true. For example, 1 or 2 give true, 0 gives false, and NULL
      // gives null.
      _tmpVisible = _tmp == null ? null : _tmp != 0;
      _entity.setVisible(_tmpVisible);
    }
    return _entity;
  }
}
