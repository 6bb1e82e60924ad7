/*
 * Writes and reads small icon records in SMALL_ICON_TABLE, whose rows carry an app id column
 * besides the path and image key. The constructor binds an insert adapter and an update adapter to
 * one RoomDatabase. Both write methods wrap these adapters in a transaction that commits only if
 * the statement returns normally. The lookup binds the image key and maps the first matching row
 * into a SmallIconInfo, closing the cursor and releasing the query in a finally block.
 */
package com.galveno.portal_chat.data.source.local.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.galveno.portal_chat.data.model.entity.SmallIconInfo;

public class SmallIconsDao_Impl implements SmallIconsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSmallIconInfo;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSmallIconInfo;

  public SmallIconsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSmallIconInfo = new EntityInsertionAdapter<SmallIconInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) maps an id of 0 to NULL so a new row gets a fresh key, while a nonzero id
        // replaces that row under INSERT OR REPLACE.
        return "INSERT OR REPLACE INTO `SMALL_ICON_TABLE`(`small_icon_id`,`small_app_id`,`small_simple_path`,`small_image_key`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SmallIconInfo value) {
        stmt.bindLong(1, value.id);
        // appId is bound with no NULL case, unlike the two string columns.
        stmt.bindLong(2, value.appId);
        if (value.simplePath == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.simplePath);
        }
        if (value.imageKey == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.imageKey);
        }
      }
    };
    this.__updateAdapterOfSmallIconInfo = new EntityDeletionOrUpdateAdapter<SmallIconInfo>(__db) {
      @Override
      public String createQuery() {
        // Matches on the current small_icon_id, bound again as parameter 5. A constraint clash
        // aborts with an exception, so setTransactionSuccessful is never reached and the
        // transaction rolls back.
        return "UPDATE OR ABORT `SMALL_ICON_TABLE` SET `small_icon_id` = ?,`small_app_id` = ?,`small_simple_path` = ?,`small_image_key` = ? WHERE `small_icon_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SmallIconInfo value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.appId);
        if (value.simplePath == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.simplePath);
        }
        if (value.imageKey == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.imageKey);
        }
        stmt.bindLong(5, value.id);
      }
    };
  }

  @Override
  public long insertIconInfo(SmallIconInfo icon) {
    __db.beginTransaction();
    try {
      // Returns the rowid from insertAndReturnId, including when an existing row was replaced.
      long _result = __insertionAdapterOfSmallIconInfo.insertAndReturnId(icon);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateIcon(SmallIconInfo icon) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // The count is 0 when no row has this id, and 1 when the row was updated.
      _total += __updateAdapterOfSmallIconInfo.handle(icon);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SmallIconInfo isExistsImageKey(String imageKey) {
    final String _sql = "SELECT * FROM SMALL_ICON_TABLE WHERE small_image_key = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL, which matches no row, so the method then returns null.
    if (imageKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, imageKey);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("small_icon_id");
      final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("small_app_id");
      final int _cursorIndexOfSimplePath = _cursor.getColumnIndexOrThrow("small_simple_path");
      final int _cursorIndexOfImageKey = _cursor.getColumnIndexOrThrow("small_image_key");
      final SmallIconInfo _result;
      if(_cursor.moveToFirst()) {
        final int _tmpAppId;
        _tmpAppId = _cursor.getInt(_cursorIndexOfAppId);
        final String _tmpSimplePath;
        _tmpSimplePath = _cursor.getString(_cursorIndexOfSimplePath);
        final String _tmpImageKey;
        _tmpImageKey = _cursor.getString(_cursorIndexOfImageKey);
        _result = new SmallIconInfo(_tmpAppId,_tmpSimplePath,_tmpImageKey);
        // id is set after construction because the constructor takes only the app id, path and
        // key.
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
}
