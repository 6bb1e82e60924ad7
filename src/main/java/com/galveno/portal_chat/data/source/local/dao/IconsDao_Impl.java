/*
 * Stores and reads icon records in ICON_TABLE through a Room database, where each row has an
 * icon_id key and is looked up by file name key or image key. The constructor builds one insert
 * adapter, one update adapter and one reusable delete statement, all bound to the same
 * RoomDatabase, and the methods below reuse them. Every write runs in its own transaction, which
 * is marked successful only after the statement returns, so an exception rolls it back. Reads
 * build a one-off query, map rows into IconInfo objects, and close the cursor and release the
 * query in a finally block.
 */
package com.galveno.portal_chat.data.source.local.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.galveno.portal_chat.data.model.entity.IconInfo;

import java.util.ArrayList;
import java.util.List;

public class IconsDao_Impl implements IconsDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfIconInfo;
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfIconInfo;
  private final SharedSQLiteStatement __preparedStmtOfDeleteIcon;
  public IconsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIconInfo = new EntityInsertionAdapter<IconInfo>(__db) {
      @Override
      public String createQuery() {
        // Under INSERT OR REPLACE, a row that clashes with an existing key is replaced instead of
        // failing. nullif(?, 0) turns an id of 0 into NULL so a new key is assigned: a fresh
        // IconInfo with id 0 gets a new row, while id 5 overwrites row 5.
        return "INSERT OR REPLACE INTO `ICON_TABLE`(`icon_id`,`simple_path`,`file_name_key`,`image_key`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IconInfo value) {
        // Parameter indexes are 1-based and must follow the column order of the INSERT. Nullable
        // strings get an explicit bindNull because bindString does not accept null.
        stmt.bindLong(1, value.id);
        if (value.simplePath == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.simplePath);
        }
        if (value.fileNameKey == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.fileNameKey);
        }
        if (value.imageKey == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.imageKey);
        }
      }
    };
    this.__updateAdapterOfIconInfo = new EntityDeletionOrUpdateAdapter<IconInfo>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement on a constraint clash. The row is matched by its
        // current icon_id, which is bound again as the fifth parameter.
        return "UPDATE OR ABORT `ICON_TABLE` SET `icon_id` = ?,`simple_path` = ?,`file_name_key` = ?,`image_key` = ? WHERE `icon_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IconInfo value) {
        stmt.bindLong(1, value.id);
        if (value.simplePath == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.simplePath);
        }
        if (value.fileNameKey == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.fileNameKey);
        }
        if (value.imageKey == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.imageKey);
        }
        // The WHERE parameter reuses the same id as the SET, so an update can never move a row to
        // a different icon_id.
        stmt.bindLong(5, value.id);
      }
    };
    // The statement is compiled once and shared, so every acquire in deleteIcon must be paired
    // with a release for later calls to reuse it.
    this.__preparedStmtOfDeleteIcon = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ICON_TABLE WHERE simple_path = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertIconInfo(IconInfo icon) {
    // Returns the rowid of the inserted or replacing row. Without setTransactionSuccessful before
    // endTransaction, the insert would be rolled back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfIconInfo.insertAndReturnId(icon);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateIcon(IconInfo info) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns how many rows the UPDATE changed, 0 when no row has this id, so the caller
      // can tell a missing row from a success.
      _total += __updateAdapterOfIconInfo.handle(info);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteIcon(String simplePath) {
    // The statement is acquired before the transaction starts, so the release in finally always
    // has a statement to return.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIcon.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null path binds NULL, and because NULL = NULL is never true in SQL, nothing is deleted
      // for it.
      if (simplePath == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, simplePath);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteIcon.release(_stmt);
    }
  }

  @Override
  public IconInfo isExistsFileNameKey(String fileNameKey) {
    // Returns the first matching row, or null when none matches. A null key binds NULL, which
    // matches no row.
    final String _sql = "SELECT * FROM ICON_TABLE WHERE file_name_key = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fileNameKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileNameKey);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow fails at once if a column is absent, instead of reading from a wrong
      // index later.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("icon_id");
      final int _cursorIndexOfSimplePath = _cursor.getColumnIndexOrThrow("simple_path");
      final int _cursorIndexOfFileNameKey = _cursor.getColumnIndexOrThrow("file_name_key");
      final int _cursorIndexOfImageKey = _cursor.getColumnIndexOrThrow("image_key");
      final IconInfo _result;
      // Only the first row is used. If several rows share the key, the query does not fix which
      // one comes first.
      if(_cursor.moveToFirst()) {
        final String _tmpSimplePath;
        _tmpSimplePath = _cursor.getString(_cursorIndexOfSimplePath);
        final String _tmpFileNameKey;
        _tmpFileNameKey = _cursor.getString(_cursorIndexOfFileNameKey);
        final String _tmpImageKey;
        _tmpImageKey = _cursor.getString(_cursorIndexOfImageKey);
        // The id is not a constructor argument, so it is set afterwards from icon_id.
        _result = new IconInfo(_tmpSimplePath,_tmpFileNameKey,_tmpImageKey);
        _result.id = _cursor.getInt(_cursorIndexOfId);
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
  public IconInfo isExistsImageKey(String imageKey) {
    // Does the same lookup as isExistsFileNameKey but on image_key, returning the first match or
    // null.
    final String _sql = "SELECT * FROM ICON_TABLE WHERE image_key = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (imageKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, imageKey);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("icon_id");
      final int _cursorIndexOfSimplePath = _cursor.getColumnIndexOrThrow("simple_path");
      final int _cursorIndexOfFileNameKey = _cursor.getColumnIndexOrThrow("file_name_key");
      final int _cursorIndexOfImageKey = _cursor.getColumnIndexOrThrow("image_key");
      final IconInfo _result;
      if(_cursor.moveToFirst()) {
        final String _tmpSimplePath;
        _tmpSimplePath = _cursor.getString(_cursorIndexOfSimplePath);
        final String _tmpFileNameKey;
        _tmpFileNameKey = _cursor.getString(_cursorIndexOfFileNameKey);
        final String _tmpImageKey;
        _tmpImageKey = _cursor.getString(_cursorIndexOfImageKey);
        _result = new IconInfo(_tmpSimplePath,_tmpFileNameKey,_tmpImageKey);
        _result.id = _cursor.getInt(_cursorIndexOfId);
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
  public List<IconInfo> loadAll() {
    final String _sql = "SELECT * FROM ICON_TABLE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("icon_id");
      final int _cursorIndexOfSimplePath = _cursor.getColumnIndexOrThrow("simple_path");
      final int _cursorIndexOfFileNameKey = _cursor.getColumnIndexOrThrow("file_name_key");
      final int _cursorIndexOfImageKey = _cursor.getColumnIndexOrThrow("image_key");
      // The list is presized to the row count. An empty table gives an empty list, never null.
      final List<IconInfo> _result = new ArrayList<IconInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IconInfo _item;
        final String _tmpSimplePath;
        _tmpSimplePath = _cursor.getString(_cursorIndexOfSimplePath);
        final String _tmpFileNameKey;
        _tmpFileNameKey = _cursor.getString(_cursorIndexOfFileNameKey);
        final String _tmpImageKey;
        _tmpImageKey = _cursor.getString(_cursorIndexOfImageKey);
        _item = new IconInfo(_tmpSimplePath,_tmpFileNameKey,_tmpImageKey);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteIcons(List<String> simplePaths) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SQL is built on every call with one placeholder per path, so three paths give IN
    // (?,?,?), and the statement is compiled fresh each time rather than shared.
    _stringBuilder.append("DELETE FROM ICON_TABLE WHERE simple_path IN (");
    // simplePaths must not be null. An empty list produces IN (), which SQLite accepts and which
    // deletes nothing.
    final int _inputSize = simplePaths.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : simplePaths) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      // Placeholders are numbered from 1 in list order, so the index advances once per element,
      // including null elements.
      _argIndex ++;
    }
    // Binding happens before the transaction starts, and only the execution is wrapped in it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
