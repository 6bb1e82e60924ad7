/*
 * Implements GroupsDao on a RoomDatabase. Reads bind a pooled RoomSQLiteQuery and hand it to
 * queryInt or queryGroup, which close the cursor and release the query. Fixed writes acquire their
 * SharedSQLiteStatement, bind it and pass it to executeUpdate, which runs it in a transaction and
 * releases it. Insert and update go through entity adapters that share bindGroup, and deleteGroups
 * compiles its own statement because the number of placeholders changes with the list.
 */
package com.galveno.portal_chat.data.source.local.dao;

import android.arch.persistence.db.SupportSQLiteProgram;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.galveno.portal_chat.data.model.entity.GroupInfo;

import java.util.List;

/**
 * DAO over GROUP_TABLE. Each write runs in its own transaction. Booleans are bound as 1 or 0.
 */
public class GroupsDao_Impl implements GroupsDao {
  private final RoomDatabase __db;
  /**
   * Both entity adapters bind through bindGroup, so their column lists must keep the same order.
   */
  private final EntityInsertionAdapter __insertionAdapterOfGroupInfo;
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfGroupInfo;
  /**
   * Each shared statement keeps one compiled statement for reuse, so every acquire has to be
   * matched by a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateIsRead;
  private final SharedSQLiteStatement __preparedStmtOfUpdateBlockUnReadCnt;
  private final SharedSQLiteStatement __preparedStmtOfUpdateUnReadCnt;
  private final SharedSQLiteStatement __preparedStmtOfDeleteGroup;
  private final SharedSQLiteStatement __preparedStmtOfUpdateById;
  private final SharedSQLiteStatement __preparedStmtOfUpdateBlockLastNotiId;
  private final SharedSQLiteStatement __preparedStmtOfUpdateBlockInfo;
  private final SharedSQLiteStatement __preparedStmtOfUpdateAllRead;

  public GroupsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif turns an unset id of 0 into NULL instead of storing 0 as the group_id.
    this.__insertionAdapterOfGroupInfo = new EntityInsertionAdapter<GroupInfo>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE: an existing (app, title, chat type) row makes the insert return -1.
        return "INSERT OR IGNORE INTO `GROUP_TABLE`(`group_id`,`group_app_id`,`group_query_title`,`is_group_chat_`,`last_noti_id`,`un_read_cnt`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupInfo value) {
        bindGroup(stmt, value);
      }
    };
    this.__updateAdapterOfGroupInfo = new EntityDeletionOrUpdateAdapter<GroupInfo>(__db) {
      @Override
      public String createQuery() {
        // The SET list writes group_id back, but bind puts value.id at both position 1 and
        // position 7, so the key stays the same.
        return "UPDATE OR ABORT `GROUP_TABLE` SET `group_id` = ?,`group_app_id` = ?,`group_query_title` = ?,`is_group_chat_` = ?,`last_noti_id` = ?,`un_read_cnt` = ? WHERE `group_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupInfo value) {
        bindGroup(stmt, value);
        // Rows are matched by id alone; handle reports 0 when no row has that id.
        stmt.bindLong(7, value.id);
      }
    };
    this.__preparedStmtOfUpdateIsRead = statement(__db, "UPDATE GROUP_TABLE SET un_read_cnt = 0 WHERE group_id = ?");
    this.__preparedStmtOfUpdateBlockUnReadCnt = statement(__db, "UPDATE GROUP_TABLE SET un_read_cnt = 0 WHERE group_app_id IN (SELECT id FROM APP_TABLE WHERE package_name = ?)");
    this.__preparedStmtOfUpdateUnReadCnt = statement(__db, "UPDATE GROUP_TABLE SET last_noti_id = ?, un_read_cnt = (SELECT COUNT(*) FROM NOTIFICATION_TABLE WHERE noti_group_Id = ? AND is_read = 0) WHERE group_id = ?");
    this.__preparedStmtOfDeleteGroup = statement(__db, "DELETE FROM GROUP_TABLE WHERE group_id = ?");
    this.__preparedStmtOfUpdateById = statement(__db, "UPDATE GROUP_TABLE SET last_noti_id = ?, un_read_cnt = ? WHERE group_id = ?");
    this.__preparedStmtOfUpdateBlockLastNotiId = statement(__db, "UPDATE GROUP_TABLE SET last_noti_id = ? WHERE group_app_id IN (SELECT id FROM APP_TABLE WHERE package_name = ?)");
    this.__preparedStmtOfUpdateBlockInfo = statement(__db, "UPDATE GROUP_TABLE SET last_noti_id = ?, un_read_cnt = ? WHERE group_app_id IN (SELECT id FROM APP_TABLE WHERE package_name = ?)");
    this.__preparedStmtOfUpdateAllRead = statement(__db, "UPDATE GROUP_TABLE SET un_read_cnt = 0");
  }

  /**
   * Wraps fixed SQL in a shared statement that is compiled lazily and reused between calls.
   */
  private static SharedSQLiteStatement statement(RoomDatabase __db, final String _query) {
    return new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return _query;
      }
    };
  }

  /** Positions 1 to 6 follow the column order of both queries above. */
  private static void bindGroup(SupportSQLiteStatement stmt, GroupInfo value) {
    stmt.bindLong(1, value.id);
    stmt.bindLong(2, value.appId);
    if (value.queryTitle == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.queryTitle);
    }
    stmt.bindLong(4, value.isGroupChat ? 1 : 0);
    stmt.bindLong(5, value.lastNotiId);
    stmt.bindLong(6, value.unReadCnt);
  }

  /**
   * Binds NULL for a null string.
   */
  private static void bindString(SupportSQLiteProgram stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  /** Runs a shared statement, bound by the caller, in its own transaction and releases it. */
  private void executeUpdate(SharedSQLiteStatement shared, SupportSQLiteStatement _stmt) {
    // When executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
    // rolls the change back. The release in finally returns the statement either way.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      shared.release(_stmt);
    }
  }

  @Override
  public int getGroupNotiUnReadCnt(int appId, String queryTitle, boolean isGroupChat) {
    final String _sql = "SELECT un_read_cnt FROM GROUP_TABLE WHERE group_app_id = ? AND group_query_title = ? AND is_group_chat_ = ?";
    // The pooled query is sized for three arguments and is released inside queryInt.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, appId);
    bindString(_statement, 2, queryTitle);
    _statement.bindLong(3, isGroupChat ? 1 : 0);
    return queryInt(_statement);
  }

  @Override
  public long insertGroupInfo(GroupInfo groupInfo) {
    __db.beginTransaction();
    try {
      // OR IGNORE makes this -1 when a matching row already exists; otherwise it is the new rowid.
      long _result = __insertionAdapterOfGroupInfo.insertAndReturnId(groupInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public GroupInfo loadGroup(int appId, boolean isGroupChat, String queryTitle) {
    final String _sql = "SELECT * FROM GROUP_TABLE WHERE group_app_id = ? AND is_group_chat_ = ? AND group_query_title = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, appId);
    _statement.bindLong(2, isGroupChat ? 1 : 0);
    bindString(_statement, 3, queryTitle);
    return queryGroup(_statement);
  }

  @Override
  public int updateGroupInfo(GroupInfo groupInfo) {
    __db.beginTransaction();
    try {
      // The number of rows the update changed.
      int _total = __updateAdapterOfGroupInfo.handle(groupInfo);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public GroupInfo loadBlockGroup(int appId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM GROUP_TABLE WHERE group_app_id = ? LIMIT 1", 1);
    _statement.bindLong(1, appId);
    return queryGroup(_statement);
  }

  @Override
  public void updateIsRead(int groupId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsRead.acquire();
    _stmt.bindLong(1, groupId);
    executeUpdate(__preparedStmtOfUpdateIsRead, _stmt);
  }

  @Override
  public void updateBlockUnReadCnt(String packageName) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBlockUnReadCnt.acquire();
    bindString(_stmt, 1, packageName);
    executeUpdate(__preparedStmtOfUpdateBlockUnReadCnt, _stmt);
  }

  @Override
  public void updateUnReadCnt(int groupId, int lastNotiId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUnReadCnt.acquire();
    // groupId is bound twice: position 2 feeds the COUNT subquery and position 3 the outer WHERE.
    _stmt.bindLong(1, lastNotiId);
    _stmt.bindLong(2, groupId);
    _stmt.bindLong(3, groupId);
    executeUpdate(__preparedStmtOfUpdateUnReadCnt, _stmt);
  }

  @Override
  public void deleteGroup(int groupId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroup.acquire();
    _stmt.bindLong(1, groupId);
    executeUpdate(__preparedStmtOfDeleteGroup, _stmt);
  }

  @Override
  public void updateById(int groupId, int lastNotiId, int unReadCnt) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateById.acquire();
    _stmt.bindLong(1, lastNotiId);
    _stmt.bindLong(2, unReadCnt);
    _stmt.bindLong(3, groupId);
    executeUpdate(__preparedStmtOfUpdateById, _stmt);
  }

  @Override
  public void updateBlockLastNotiId(String packageName, int lastNotiId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBlockLastNotiId.acquire();
    _stmt.bindLong(1, lastNotiId);
    bindString(_stmt, 2, packageName);
    executeUpdate(__preparedStmtOfUpdateBlockLastNotiId, _stmt);
  }

  @Override
  public void updateBlockInfo(String packageName, int lastNotiId, int unReadCnt) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBlockInfo.acquire();
    _stmt.bindLong(1, lastNotiId);
    _stmt.bindLong(2, unReadCnt);
    bindString(_stmt, 3, packageName);
    executeUpdate(__preparedStmtOfUpdateBlockInfo, _stmt);
  }

  @Override
  public void deleteGroups(List<Integer> groupIds) {
    // The SQL gets one placeholder per id. For [4, 9] it becomes "IN (?,?)", with 4 bound at 1 and
    // 9 at 2.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM GROUP_TABLE WHERE group_id IN (");
    StringUtil.appendPlaceholders(_stringBuilder, groupIds.size());
    _stringBuilder.append(")");
    // The statement is compiled for this call only, so it is not a shared statement and nothing is
    // released back.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    for (Integer _item : groupIds) {
      // A null element is bound as NULL, and NULL equals no group_id.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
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
  public void updateAllRead() {
    // The statement has no parameters, so it is acquired and run at once.
    executeUpdate(__preparedStmtOfUpdateAllRead, __preparedStmtOfUpdateAllRead.acquire());
  }

  @Override
  public int loadBlockGroupId(String packageName) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT group_id FROM GROUP_TABLE WHERE group_app_id IN (SELECT id FROM APP_TABLE WHERE package_name = ?) LIMIT 1", 1);
    bindString(_statement, 1, packageName);
    return queryInt(_statement);
  }

  /** The first column of the first row, or 0 when there is no row. */
  private int queryInt(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      // An empty result reads as 0, so callers cannot tell a missing row from a stored 0.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      // Returns the query to Room's pool after the cursor is closed, even when reading throws.
      _statement.release();
    }
  }

  /** The first row as a GroupInfo, or null when there is none. */
  private GroupInfo queryGroup(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      if (!_cursor.moveToFirst()) {
        return null;
      }
      final GroupInfo _result = new GroupInfo();
      // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing from the
      // result.
      _result.id = _cursor.getInt(_cursor.getColumnIndexOrThrow("group_id"));
      _result.appId = _cursor.getInt(_cursor.getColumnIndexOrThrow("group_app_id"));
      _result.queryTitle = _cursor.getString(_cursor.getColumnIndexOrThrow("group_query_title"));
      // Any non-zero stored value reads as true.
      _result.isGroupChat = _cursor.getInt(_cursor.getColumnIndexOrThrow("is_group_chat_")) != 0;
      _result.lastNotiId = _cursor.getInt(_cursor.getColumnIndexOrThrow("last_noti_id"));
      _result.unReadCnt = _cursor.getInt(_cursor.getColumnIndexOrThrow("un_read_cnt"));
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
