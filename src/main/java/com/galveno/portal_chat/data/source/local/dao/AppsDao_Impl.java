/*
 * Maps rows of APP_TABLE to AppInfo objects and back through Room's SQLite layer, covering
 * inserts, whole-row updates, single-flag updates, deletes and filtered reads. Writes run inside a
 * beginTransaction/setTransactionSuccessful/endTransaction bracket, so a thrown exception ends the
 * transaction without marking it successful and the change is rolled back. Fixed SQL lives in
 * statements built once in the constructor and borrowed per call with acquire/release. Queries
 * whose IN list varies in length are assembled per call with one placeholder per element. Boolean
 * flags are stored as 1/0 integers and read back as non-zero tests.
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

import com.galveno.portal_chat.data.model.entity.AppInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class AppsDao_Impl implements AppsDao {
  // Database handle shared by every method; it supplies transactions, cursors and compiled
  // statements.
  private final RoomDatabase __db;

  // Single-row inserter that skips rows conflicting with an existing key or constraint instead of
  // failing; insertApp uses it.
  private final EntityInsertionAdapter __insertionAdapterOfAppInfo;

  // List inserter that replaces conflicting rows, deleting the old row and inserting the new one;
  // insertAllApp uses it.
  private final EntityInsertionAdapter __insertionAdapterOfAppInfo_1;

  // Whole-row updater keyed on id; updateApp uses it and gets back the number of rows changed.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfAppInfo;

  // Each SharedSQLiteStatement compiles its fixed SQL once and hands the same statement out
  // through acquire, so callers must release it after use for the next caller to reuse it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateIsDelete;

  // Reused statement that removes rows by package name.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAppInfo;

  // Reused statement that sets is_save on every non-deleted row except one package.
  private final SharedSQLiteStatement __preparedStmtOfUpdateAllIsSave;

  // Reused statement that sets is_show for one id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateIsShow;

  // Reused statement that sets is_save for one id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateIsSave;

  // Only builds the adapters and statement holders; their SQL is supplied through createQuery.
  public AppsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppInfo = new EntityInsertionAdapter<AppInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an appId of 0 into NULL for the id column, which SQLite replaces with
        // a new rowid when id is an INTEGER PRIMARY KEY; a nonzero appId is stored as given and
        // may hit a conflict, which OR IGNORE turns into a skipped row.
        return "INSERT OR IGNORE INTO `APP_TABLE`(`id`,`app_name`,`package_name`,`app_icon_path`,`is_show`,`is_save`,`is_delete`,`create_at`,`last_noti_at`,`is_block_cnt`,`is_save_cnt`,`all_cnt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInfo value) {
        // Placeholder positions follow the column list in the query text: 1 is id, 2 to 4 the text
        // columns, 5 to 7 the flags, 8 and 9 the timestamps, 10 to 12 the counters.
        stmt.bindLong(1, value.appId);
        // Null strings are bound as SQL NULL explicitly, since binding a null String directly is
        // not accepted by the statement.
        if (value.appName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.appName);
        }
        if (value.packageName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.packageName);
        }
        if (value.appIconPath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.appIconPath);
        }
        final int _tmp;
        // Booleans go in as 1 or 0; the readers below turn them back with a != 0 test, so true
        // becomes 1 and reads back as true.
        _tmp = value.isShow ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isSave ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDelete ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        if (value.createAt == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.createAt);
        }
        if (value.lastNotiAt == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.lastNotiAt);
        }
        // Counter fields are bound as plain numbers with no null handling, as they are primitive
        // ints on AppInfo.
        stmt.bindLong(10, value.is_block_cnt);
        stmt.bindLong(11, value.is_save_cnt);
        stmt.bindLong(12, value.all_cnt);
      }
    };
    this.__insertionAdapterOfAppInfo_1 = new EntityInsertionAdapter<AppInfo>(__db) {
      @Override
      public String createQuery() {
        // Same column order and bind layout as the insert-or-ignore adapter; only the conflict
        // policy differs, so a row with an existing id is overwritten rather than kept.
        return "INSERT OR REPLACE INTO `APP_TABLE`(`id`,`app_name`,`package_name`,`app_icon_path`,`is_show`,`is_save`,`is_delete`,`create_at`,`last_noti_at`,`is_block_cnt`,`is_save_cnt`,`all_cnt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInfo value) {
        // An appId of 0 again becomes NULL through nullif, so new entries in a list get fresh ids
        // while entries with real ids replace their stored rows.
        stmt.bindLong(1, value.appId);
        if (value.appName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.appName);
        }
        if (value.packageName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.packageName);
        }
        if (value.appIconPath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.appIconPath);
        }
        final int _tmp;
        _tmp = value.isShow ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isSave ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDelete ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        if (value.createAt == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.createAt);
        }
        if (value.lastNotiAt == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.lastNotiAt);
        }
        stmt.bindLong(10, value.is_block_cnt);
        stmt.bindLong(11, value.is_save_cnt);
        stmt.bindLong(12, value.all_cnt);
      }
    };
    this.__updateAdapterOfAppInfo = new EntityDeletionOrUpdateAdapter<AppInfo>(__db) {
      @Override
      public String createQuery() {
        // Thirteen placeholders: twelve SET values plus the id in the WHERE clause; OR ABORT makes
        // a constraint violation undo this statement and raise an error.
        return "UPDATE OR ABORT `APP_TABLE` SET `id` = ?,`app_name` = ?,`package_name` = ?,`app_icon_path` = ?,`is_show` = ?,`is_save` = ?,`is_delete` = ?,`create_at` = ?,`last_noti_at` = ?,`is_block_cnt` = ?,`is_save_cnt` = ?,`all_cnt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInfo value) {
        stmt.bindLong(1, value.appId);
        if (value.appName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.appName);
        }
        if (value.packageName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.packageName);
        }
        if (value.appIconPath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.appIconPath);
        }
        final int _tmp;
        _tmp = value.isShow ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isSave ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDelete ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        if (value.createAt == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.createAt);
        }
        if (value.lastNotiAt == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.lastNotiAt);
        }
        stmt.bindLong(10, value.is_block_cnt);
        stmt.bindLong(11, value.is_save_cnt);
        stmt.bindLong(12, value.all_cnt);
        // The WHERE id is bound from the same appId as the SET id, so the row is located by its
        // current id and keeps it.
        stmt.bindLong(13, value.appId);
      }
    };
    this.__preparedStmtOfUpdateIsDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // is_delete takes the caller's int as-is, so any value other than 0 counts as deleted for
        // the is_delete = 0 filters used by the readers.
        String _query = "UPDATE app_table SET is_delete = ? WHERE package_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAppInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with this package name, not only the first.
        String _query = "DELETE FROM app_table WHERE package_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAllIsSave = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows already marked deleted and the named package keep their is_save value; all other
        // rows take the new one.
        String _query = "UPDATE app_table SET is_save = ? WHERE is_delete = 0 AND package_name != ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsShow = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Targets a single row by id; an unknown id changes nothing and raises no error.
        String _query = "UPDATE app_table SET is_show = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsSave = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same shape as the is_show update but writes is_save.
        String _query = "UPDATE app_table SET is_save = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertApp(final AppInfo apps) {
    // The single insert runs in its own transaction, so a failure leaves the table unchanged.
    __db.beginTransaction();
    try {
      // insertAndReturnId yields the new rowid, or -1 when OR IGNORE skipped the row because of a
      // conflict.
      long _result = __insertionAdapterOfAppInfo.insertAndReturnId(apps);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllApp(final List<AppInfo> apps) {
    __db.beginTransaction();
    try {
      // The whole list is written inside one transaction, so either every row lands or, on an
      // exception, none do.
      __insertionAdapterOfAppInfo_1.insert(apps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateApp(final AppInfo apps) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the count of rows the UPDATE touched; 0 means no row had that id.
      _total += __updateAdapterOfAppInfo.handle(apps);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateIsDelete(final String packageName, final int isDelete) {
    // The statement is acquired before the transaction begins and released only after it ends, in
    // the finally block, so it is returned on both success and failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, isDelete);
      _argIndex = 2;
      // A null package binds NULL, and package_name = NULL is never true in SQL, so a null name
      // updates no rows.
      if (packageName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, packageName);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release must follow endTransaction; releasing earlier would let another caller rebind the
      // statement while this one may still use it.
      __preparedStmtOfUpdateIsDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAppInfo(final String packageName) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAppInfo.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // As with the update, a null name matches nothing, so no row is deleted.
      if (packageName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, packageName);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAppInfo.release(_stmt);
    }
  }

  @Override
  public void updateAllIsSave(final boolean isSave, final String packageName) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllIsSave.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      // Converted to 1/0 to match how the flag is stored by the adapters.
      _tmp = isSave ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      if (packageName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        // A null package makes package_name != NULL unknown for every row, so nothing is updated
        // in that case.
        _stmt.bindString(_argIndex, packageName);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAllIsSave.release(_stmt);
    }
  }

  @Override
  public void updateIsShow(final int appId, final boolean isShow) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsShow.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      _tmp = isShow ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      // id is bound second because it is the second placeholder, after the new is_show value.
      _stmt.bindLong(_argIndex, appId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIsShow.release(_stmt);
    }
  }

  @Override
  public void updateIsSave(final int appId, final boolean isSave) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsSave.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      _tmp = isSave ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      // Example: updateIsSave(7, true) binds 1 then 7 and runs UPDATE app_table SET is_save = 1
      // WHERE id = 7.
      _stmt.bindLong(_argIndex, appId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIsSave.release(_stmt);
    }
  }

  @Override
  public List<AppInfo> loadApps() {
    // Returns every row, deleted ones included, in whatever order SQLite yields them; reads run on
    // the cursor without a transaction.
    final String _sql = "SELECT * FROM app_table ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved by name once before the loop; getColumnIndexOrThrow throws
      // if a column is absent from the result.
      final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("app_name");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("package_name");
      final int _cursorIndexOfAppIconPath = _cursor.getColumnIndexOrThrow("app_icon_path");
      final int _cursorIndexOfIsShow = _cursor.getColumnIndexOrThrow("is_show");
      final int _cursorIndexOfIsSave = _cursor.getColumnIndexOrThrow("is_save");
      final int _cursorIndexOfIsDelete = _cursor.getColumnIndexOrThrow("is_delete");
      final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("create_at");
      final int _cursorIndexOfLastNotiAt = _cursor.getColumnIndexOrThrow("last_noti_at");
      final int _cursorIndexOfIsBlockCnt = _cursor.getColumnIndexOrThrow("is_block_cnt");
      final int _cursorIndexOfIsSaveCnt = _cursor.getColumnIndexOrThrow("is_save_cnt");
      final int _cursorIndexOfAllCnt = _cursor.getColumnIndexOrThrow("all_cnt");
      // getCount sizes the list up front so adding one AppInfo per row does not reallocate.
      final List<AppInfo> _result = new ArrayList<AppInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppInfo _item;
        _item = new AppInfo();
        _item.appId = _cursor.getInt(_cursorIndexOfAppId);
        _item.appName = _cursor.getString(_cursorIndexOfAppName);
        _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.appIconPath = _cursor.getString(_cursorIndexOfAppIconPath);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsShow);
        // Any non-zero stored value reads as true, so a flag written as 2 by updateIsDelete would
        // still read as deleted.
        _item.isShow = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSave);
        _item.isSave = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDelete);
        _item.isDelete = _tmp_2 != 0;
        _item.createAt = _cursor.getString(_cursorIndexOfCreateAt);
        _item.lastNotiAt = _cursor.getString(_cursorIndexOfLastNotiAt);
        _item.is_block_cnt = _cursor.getInt(_cursorIndexOfIsBlockCnt);
        _item.is_save_cnt = _cursor.getInt(_cursorIndexOfIsSaveCnt);
        _item.all_cnt = _cursor.getInt(_cursorIndexOfAllCnt);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query are released in finally so they are returned even when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AppInfo getAppInfo(final String packageName) {
    // Looks up one app by package name; if several rows share a name, only the first the cursor
    // yields is returned.
    final String _sql = "SELECT * FROM app_table WHERE package_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("app_name");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("package_name");
      final int _cursorIndexOfAppIconPath = _cursor.getColumnIndexOrThrow("app_icon_path");
      final int _cursorIndexOfIsShow = _cursor.getColumnIndexOrThrow("is_show");
      final int _cursorIndexOfIsSave = _cursor.getColumnIndexOrThrow("is_save");
      final int _cursorIndexOfIsDelete = _cursor.getColumnIndexOrThrow("is_delete");
      final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("create_at");
      final int _cursorIndexOfLastNotiAt = _cursor.getColumnIndexOrThrow("last_noti_at");
      final int _cursorIndexOfIsBlockCnt = _cursor.getColumnIndexOrThrow("is_block_cnt");
      final int _cursorIndexOfIsSaveCnt = _cursor.getColumnIndexOrThrow("is_save_cnt");
      final int _cursorIndexOfAllCnt = _cursor.getColumnIndexOrThrow("all_cnt");
      final AppInfo _result;
      // moveToFirst returns false on an empty result, which leads to the null return below.
      if(_cursor.moveToFirst()) {
        _result = new AppInfo();
        _result.appId = _cursor.getInt(_cursorIndexOfAppId);
        _result.appName = _cursor.getString(_cursorIndexOfAppName);
        _result.packageName = _cursor.getString(_cursorIndexOfPackageName);
        _result.appIconPath = _cursor.getString(_cursorIndexOfAppIconPath);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsShow);
        _result.isShow = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSave);
        _result.isSave = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDelete);
        _result.isDelete = _tmp_2 != 0;
        _result.createAt = _cursor.getString(_cursorIndexOfCreateAt);
        _result.lastNotiAt = _cursor.getString(_cursorIndexOfLastNotiAt);
        _result.is_block_cnt = _cursor.getInt(_cursorIndexOfIsBlockCnt);
        _result.is_save_cnt = _cursor.getInt(_cursorIndexOfIsSaveCnt);
        _result.all_cnt = _cursor.getInt(_cursorIndexOfAllCnt);
      } else {
        // Callers get null, not an exception, when no row has this package name.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AppInfo getAppInfoByAppId(final int appId) {
    final String _sql = "SELECT * FROM app_table WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Same mapping as getAppInfo but keyed on id; returns null when no row has that id.
    _statement.bindLong(_argIndex, appId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("app_name");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("package_name");
      final int _cursorIndexOfAppIconPath = _cursor.getColumnIndexOrThrow("app_icon_path");
      final int _cursorIndexOfIsShow = _cursor.getColumnIndexOrThrow("is_show");
      final int _cursorIndexOfIsSave = _cursor.getColumnIndexOrThrow("is_save");
      final int _cursorIndexOfIsDelete = _cursor.getColumnIndexOrThrow("is_delete");
      final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("create_at");
      final int _cursorIndexOfLastNotiAt = _cursor.getColumnIndexOrThrow("last_noti_at");
      final int _cursorIndexOfIsBlockCnt = _cursor.getColumnIndexOrThrow("is_block_cnt");
      final int _cursorIndexOfIsSaveCnt = _cursor.getColumnIndexOrThrow("is_save_cnt");
      final int _cursorIndexOfAllCnt = _cursor.getColumnIndexOrThrow("all_cnt");
      final AppInfo _result;
      if(_cursor.moveToFirst()) {
        _result = new AppInfo();
        _result.appId = _cursor.getInt(_cursorIndexOfAppId);
        _result.appName = _cursor.getString(_cursorIndexOfAppName);
        _result.packageName = _cursor.getString(_cursorIndexOfPackageName);
        _result.appIconPath = _cursor.getString(_cursorIndexOfAppIconPath);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsShow);
        _result.isShow = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSave);
        _result.isSave = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDelete);
        _result.isDelete = _tmp_2 != 0;
        _result.createAt = _cursor.getString(_cursorIndexOfCreateAt);
        _result.lastNotiAt = _cursor.getString(_cursorIndexOfLastNotiAt);
        _result.is_block_cnt = _cursor.getInt(_cursorIndexOfIsBlockCnt);
        _result.is_save_cnt = _cursor.getInt(_cursorIndexOfIsSaveCnt);
        _result.all_cnt = _cursor.getInt(_cursorIndexOfAllCnt);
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
  public boolean isNotiCancel(final String packageName) {
    // EXISTS always produces exactly one row holding 1 or 0, so the answer is true only when this
    // package has a row with is_show = 0.
    final String _sql = "SELECT EXISTS (SELECT 1 FROM APP_TABLE WHERE package_name = ? AND is_show = 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        // Column 0 is the EXISTS result; non-zero means a matching row was found.
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AppInfo> loadShowApps(final List<String> packageList) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Lists non-deleted apps except the excluded packages; a null among the exclusions makes NOT
    // IN never true, so the result is then empty.
    _stringBuilder.append("SELECT * FROM app_table WHERE is_delete = 0 AND package_name NOT IN (");
    final int _inputSize = packageList.size();
    // appendPlaceholders writes one ? per element separated by commas, for example three packages
    // give "?,?,?"; an empty list gives NOT IN (), which SQLite treats as true for every row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // is_show ASC lists hidden apps (0) before shown ones (1), and within each group names sort
    // with Android's locale-aware LOCALIZED collation.
    _stringBuilder.append(") ORDER BY is_show ASC, app_name COLLATE LOCALIZED ASC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Elements are bound in list order starting at index 1, matching the placeholders just
    // appended.
    for (String _item : packageList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("app_name");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("package_name");
      final int _cursorIndexOfAppIconPath = _cursor.getColumnIndexOrThrow("app_icon_path");
      final int _cursorIndexOfIsShow = _cursor.getColumnIndexOrThrow("is_show");
      final int _cursorIndexOfIsSave = _cursor.getColumnIndexOrThrow("is_save");
      final int _cursorIndexOfIsDelete = _cursor.getColumnIndexOrThrow("is_delete");
      final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("create_at");
      final int _cursorIndexOfLastNotiAt = _cursor.getColumnIndexOrThrow("last_noti_at");
      final int _cursorIndexOfIsBlockCnt = _cursor.getColumnIndexOrThrow("is_block_cnt");
      final int _cursorIndexOfIsSaveCnt = _cursor.getColumnIndexOrThrow("is_save_cnt");
      final int _cursorIndexOfAllCnt = _cursor.getColumnIndexOrThrow("all_cnt");
      final List<AppInfo> _result = new ArrayList<AppInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppInfo _item_1;
        _item_1 = new AppInfo();
        _item_1.appId = _cursor.getInt(_cursorIndexOfAppId);
        _item_1.appName = _cursor.getString(_cursorIndexOfAppName);
        _item_1.packageName = _cursor.getString(_cursorIndexOfPackageName);
        _item_1.appIconPath = _cursor.getString(_cursorIndexOfAppIconPath);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsShow);
        _item_1.isShow = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSave);
        _item_1.isSave = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDelete);
        _item_1.isDelete = _tmp_2 != 0;
        _item_1.createAt = _cursor.getString(_cursorIndexOfCreateAt);
        _item_1.lastNotiAt = _cursor.getString(_cursorIndexOfLastNotiAt);
        _item_1.is_block_cnt = _cursor.getInt(_cursorIndexOfIsBlockCnt);
        _item_1.is_save_cnt = _cursor.getInt(_cursorIndexOfIsSaveCnt);
        _item_1.all_cnt = _cursor.getInt(_cursorIndexOfAllCnt);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AppInfo> loadSaveApps(final String pkgName) {
    // Non-deleted apps other than the named one, saved apps first (is_save DESC puts 1 before 0),
    // then by localized name; a null name makes != never true, giving an empty list.
    final String _sql = "SELECT * FROM app_table WHERE is_delete = 0 AND package_name != ? ORDER BY is_save DESC, app_name COLLATE LOCALIZED ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pkgName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkgName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("app_name");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("package_name");
      final int _cursorIndexOfAppIconPath = _cursor.getColumnIndexOrThrow("app_icon_path");
      final int _cursorIndexOfIsShow = _cursor.getColumnIndexOrThrow("is_show");
      final int _cursorIndexOfIsSave = _cursor.getColumnIndexOrThrow("is_save");
      final int _cursorIndexOfIsDelete = _cursor.getColumnIndexOrThrow("is_delete");
      final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("create_at");
      final int _cursorIndexOfLastNotiAt = _cursor.getColumnIndexOrThrow("last_noti_at");
      final int _cursorIndexOfIsBlockCnt = _cursor.getColumnIndexOrThrow("is_block_cnt");
      final int _cursorIndexOfIsSaveCnt = _cursor.getColumnIndexOrThrow("is_save_cnt");
      final int _cursorIndexOfAllCnt = _cursor.getColumnIndexOrThrow("all_cnt");
      final List<AppInfo> _result = new ArrayList<AppInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppInfo _item;
        _item = new AppInfo();
        _item.appId = _cursor.getInt(_cursorIndexOfAppId);
        _item.appName = _cursor.getString(_cursorIndexOfAppName);
        _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.appIconPath = _cursor.getString(_cursorIndexOfAppIconPath);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsShow);
        _item.isShow = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSave);
        _item.isSave = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDelete);
        _item.isDelete = _tmp_2 != 0;
        _item.createAt = _cursor.getString(_cursorIndexOfCreateAt);
        _item.lastNotiAt = _cursor.getString(_cursorIndexOfLastNotiAt);
        _item.is_block_cnt = _cursor.getInt(_cursorIndexOfIsBlockCnt);
        _item.is_save_cnt = _cursor.getInt(_cursorIndexOfIsSaveCnt);
        _item.all_cnt = _cursor.getInt(_cursorIndexOfAllCnt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AppInfo loadAppSettingsCnt(final String[] pkgArray) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Aggregates over non-deleted rows outside the excluded packages: is_block_cnt counts rows
    // with is_show 0, is_save_cnt rows with is_save 1, and all_cnt all of them; for instance five
    // rows with two hidden and three saved give 2, 3 and 5. Without GROUP BY SQLite returns one
    // row even when nothing matches, with counts of 0, and the SELECT * columns come from one of
    // the matched rows.
    _stringBuilder.append("SELECT *, COUNT(case when is_show = 0 then 1 end) as is_block_cnt, COUNT(case when is_save = 1 then 1 end) as is_save_cnt, COUNT(*) as all_cnt FROM app_table WHERE is_delete = 0 AND package_name NOT IN (");
    final int _inputSize = pkgArray.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : pkgArray) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("app_name");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("package_name");
      final int _cursorIndexOfAppIconPath = _cursor.getColumnIndexOrThrow("app_icon_path");
      final int _cursorIndexOfIsShow = _cursor.getColumnIndexOrThrow("is_show");
      final int _cursorIndexOfIsSave = _cursor.getColumnIndexOrThrow("is_save");
      final int _cursorIndexOfIsDelete = _cursor.getColumnIndexOrThrow("is_delete");
      final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("create_at");
      final int _cursorIndexOfLastNotiAt = _cursor.getColumnIndexOrThrow("last_noti_at");
      final int _cursorIndexOfIsBlockCnt = _cursor.getColumnIndexOrThrow("is_block_cnt");
      final int _cursorIndexOfIsSaveCnt = _cursor.getColumnIndexOrThrow("is_save_cnt");
      final int _cursorIndexOfAllCnt = _cursor.getColumnIndexOrThrow("all_cnt");
      // These lookups repeat the names above, so each pair resolves to whatever single column the
      // cursor returns for that name.
      final int _cursorIndexOfIsBlockCnt_1 = _cursor.getColumnIndexOrThrow("is_block_cnt");
      final int _cursorIndexOfIsSaveCnt_1 = _cursor.getColumnIndexOrThrow("is_save_cnt");
      final int _cursorIndexOfAllCnt_1 = _cursor.getColumnIndexOrThrow("all_cnt");
      final AppInfo _result;
      // The aggregate query yields a single row, so only that row is mapped.
      if(_cursor.moveToFirst()) {
        _result = new AppInfo();
        _result.appId = _cursor.getInt(_cursorIndexOfAppId);
        _result.appName = _cursor.getString(_cursorIndexOfAppName);
        _result.packageName = _cursor.getString(_cursorIndexOfPackageName);
        _result.appIconPath = _cursor.getString(_cursorIndexOfAppIconPath);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsShow);
        _result.isShow = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSave);
        _result.isSave = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDelete);
        _result.isDelete = _tmp_2 != 0;
        _result.createAt = _cursor.getString(_cursorIndexOfCreateAt);
        _result.lastNotiAt = _cursor.getString(_cursorIndexOfLastNotiAt);
        _result.is_block_cnt = _cursor.getInt(_cursorIndexOfIsBlockCnt);
        _result.is_save_cnt = _cursor.getInt(_cursorIndexOfIsSaveCnt);
        _result.all_cnt = _cursor.getInt(_cursorIndexOfAllCnt);
        // These assignments overwrite the three counter values set just above with the values from
        // the repeated lookups.
        _result.is_block_cnt = _cursor.getInt(_cursorIndexOfIsBlockCnt_1);
        _result.is_save_cnt = _cursor.getInt(_cursorIndexOfIsSaveCnt_1);
        _result.all_cnt = _cursor.getInt(_cursorIndexOfAllCnt_1);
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
  public int loadIsShowByAppId(final int appId) {
    // Returns the raw stored is_show for the id, with no boolean conversion.
    final String _sql = "SELECT is_show FROM APP_TABLE WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, appId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // A missing id yields 0, the same value as an app whose is_show is 0, so callers cannot
        // tell the two apart from the result alone.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int isNotiShow(final int appId) {
    // Runs the same query as loadIsShowByAppId and likewise returns 0 when the id is absent.
    final String _sql = "SELECT is_show FROM app_table WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, appId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateListForIsShow(final boolean isShow, final List<String> packageList) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SQL is built per call because the number of IN placeholders depends on the list length.
    _stringBuilder.append("UPDATE app_table SET is_show = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE package_name IN (");
    final int _inputSize = packageList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // A fresh statement is compiled each call rather than borrowed from a shared holder, since its
    // text changes with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isShow ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    // Placeholder 1 holds the new is_show, so packages start at index 2; two packages give "UPDATE
    // app_table SET is_show = ? WHERE package_name IN (?,?)" bound at 1, 2 and 3.
    _argIndex = 2;
    for (String _item : packageList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Only execution is inside the transaction; binding has already happened, so a binding error
    // leaves no transaction open.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAllIsShow(final boolean isShow, final String[] packageList) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE app_table SET is_show = ");
    _stringBuilder.append("?");
    // Updates every non-deleted row outside the given packages; an empty array gives NOT IN () and
    // so covers all non-deleted rows, while a null element makes the condition never true and
    // nothing changes.
    _stringBuilder.append(" WHERE is_delete = 0 AND package_name NOT IN (");
    final int _inputSize = packageList.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isShow ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    for (String _item : packageList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateIsShowOn(final List<String> packageList) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // is_show is written as the constant 1 in the SQL, so only package names are bound, starting
    // at index 1; an empty list gives IN (), which matches no rows.
    _stringBuilder.append("UPDATE app_table SET is_show = 1 WHERE package_name IN (");
    final int _inputSize = packageList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : packageList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
