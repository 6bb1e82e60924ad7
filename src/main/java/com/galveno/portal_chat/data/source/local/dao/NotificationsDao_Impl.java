/*
 * Stores and reads notification rows in NOTIFICATION_TABLE through a Room RoomDatabase, mapping
 * each row to and from a NotificationInfo across twenty-two columns. Writes go through one
 * insertion adapter or one of six reusable SharedSQLiteStatement objects built in the constructor,
 * and each write runs in its own transaction that is ended, and its statement released, in a
 * finally block. Reads acquire a pooled RoomSQLiteQuery, bind arguments by position, walk a Cursor
 * and copy columns into new objects, then close the cursor before releasing the query. Many
 * queries join APP_TABLE and split rows by its is_show flag: 1 for the visible lists and 0 for the
 * block lists. Chat and block lists page either with LIMIT/OFFSET or with a (noti_at, noti_id) key
 * taken from the row at the edge of the current page.
 */
package com.galveno.portal_chat.data.source.local.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.galveno.portal_chat.data.model.entity.NotificationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The unchecked warning is suppressed because the insertion adapter field is declared with the raw
 * EntityInsertionAdapter type but holds an adapter typed for NotificationInfo.
 */
@SuppressWarnings("unchecked")
public class NotificationsDao_Impl implements NotificationsDao {
  /**
   * The database handle that every method uses for transactions, queries and statement
   * compilation, so an instance is tied to one database for its whole life.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR IGNORE statement and the binder that copies a NotificationInfo into its 22
   * placeholders; only insertNotificationInfo uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfNotificationInfo;

  /**
   * Reusable statement that marks every row of one noti_group_Id as read; its single parameter is
   * the group id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateIsRead;

  /**
   * Reusable statement that marks one row as read, chosen by noti_id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateIsReadByNotiId;

  /**
   * Reusable statement with no parameters that flips every unread row in the table to read,
   * whatever app or group it belongs to.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateAllRead;

  /**
   * Reusable statement that moves one notification into another group; it takes two parameters,
   * the new group id first and the noti_id second.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateNotiGroupId;

  /**
   * Reusable statement with no parameters that deletes every notification whose app row in
   * APP_TABLE has is_show = 0.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBlockList;

  /**
   * Reusable statement with no parameters that marks as read only the unread rows whose app has
   * is_show = 0, leaving rows from visible apps untouched.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateReadAllForBlock;

  /**
   * Builds the insertion adapter and the six shared statements once, each bound to the same
   * database. The SQL in each createQuery is handed to Room to compile when the statement is first
   * needed, so building this object runs no SQL.
   */
  public NotificationsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationInfo = new EntityInsertionAdapter<NotificationInfo>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a row that breaks a key or uniqueness constraint get skipped instead of
        // raising an error or replacing the stored row. nullif(?, 0) turns an id of 0 into NULL
        // for the noti_id value, so an object whose id was never set does not store the literal
        // key 0. The column list fixes the order of the 22 placeholders that bind must follow.
        return "INSERT OR IGNORE INTO `NOTIFICATION_TABLE`(`noti_id`,`app_id`,`content`,`sender`,`small_icon_path`,`icon_path`,`is_large_icon`,`background_color`,`picture_path`,`noti_at`,`noti_create_at`,`is_read`,`is_sender`,`app_package_name`,`query_title`,`display_title`,`is_group_chat`,`unread_cnt`,`noti_group_Id`,`sbn_key`,`sub_app_name`,`sub_text`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationInfo value) {
        // Goes into the nullif placeholder: for example id 0 ends up as NULL in the inserted row,
        // while id 57 is stored as 57.
        stmt.bindLong(1, (long) value.id);
        // appId links the row to APP_TABLE.id, the key every is_show join and subquery in this
        // class depends on.
        stmt.bindLong(2, value.appId);
        if (value.content == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.content);
        }
        if (value.sender == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.sender);
        }
        if (value.smallIconPath == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.smallIconPath);
        }
        // The simpleIconPath field is written to the icon_path column; loadExistPath and
        // isExistIconPath search that column.
        if (value.simpleIconPath == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.simpleIconPath);
        }
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0; every read maps any nonzero
        // value back to true.
        _tmp = value.isLargeIcon ? 1 : 0;
        stmt.bindLong(7, _tmp);
        // The int color is widened to long without changing its value, so a negative color such as
        // -1 is stored as -1 and getInt reads it back unchanged.
        stmt.bindLong(8, (long) value.backGroundColor);
        if (value.picturePath == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.picturePath);
        }
        // noti_at is stored as text, and every ordering and page key in this class compares it as
        // a string, so the text must sort lexically in time order for newest-first lists to come
        // out right.
        if (value.notiAt == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.notiAt);
        }
        // The createAt field is written to the noti_create_at column; no query here filters or
        // sorts on it.
        if (value.createAt == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.createAt);
        }
        final int _tmp_1;
        _tmp_1 = value.isRead ? 1 : 0;
        // is_read is the flag that the update statements set to 1 and that the unread counts and
        // unread lists test for 0.
        stmt.bindLong(12, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isSender ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        if (value.packageName == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.packageName);
        }
        if (value.queryTitle == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.queryTitle);
        }
        if (value.displayTitle == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.displayTitle);
        }
        final int _tmp_3;
        _tmp_3 = value.isGroupChat ? 1 : 0;
        stmt.bindLong(17, _tmp_3);
        // The stored unread_cnt is a per-row value copied from the object; it is separate from the
        // counts that getUnReadCntByGroupId and getBlockUnReadCnt compute with COUNT(*).
        stmt.bindLong(18, value.unReadCnt);
        // groupId becomes noti_group_Id, the key that every chat-list query, updateIsRead and
        // deleteNotiByGroupIds select on.
        stmt.bindLong(19, (long) value.groupId);
        if (value.sbnKey == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.sbnKey);
        }
        // The appSubName field maps to the sub_app_name column, not to a column spelled like the
        // field.
        if (value.appSubName == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.appSubName);
        }
        if (value.subText == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.subText);
        }
      }
    };
    this.__preparedStmtOfUpdateIsRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets is_read on every row of the group, including rows already read; the group id is
        // bound at position 1.
        final String _query = "UPDATE NOTIFICATION_TABLE SET is_read = 1 WHERE noti_group_Id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsReadByNotiId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // noti_id identifies one row, so this touches at most one notification when the id is
        // unique.
        final String _query = "UPDATE NOTIFICATION_TABLE SET is_read = 1 WHERE noti_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAllRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The is_read = 0 filter limits the write to rows that actually change.
        final String _query = "UPDATE NOTIFICATION_TABLE SET is_read = 1 WHERE is_read = 0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNotiGroupId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new group in SET and placeholder 2 is the row in WHERE;
        // updateNotiGroupId binds them in that order.
        final String _query = "UPDATE NOTIFICATION_TABLE SET noti_group_Id = ? WHERE noti_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBlockList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite treats table names without regard to case, so notification_table here is the same
        // table as NOTIFICATION_TABLE elsewhere. An app whose id is missing from APP_TABLE is not
        // in the subquery, so its notifications are kept.
        final String _query = "DELETE FROM notification_table WHERE app_id IN (SELECT id FROM APP_TABLE WHERE is_show = 0)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReadAllForBlock = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Combines the unread filter with the hidden-app subquery used by deleteBlockList, so
        // visible apps keep their unread state.
        final String _query = "UPDATE NOTIFICATION_TABLE SET is_read = 1 WHERE is_read = 0 AND app_id IN (SELECT id FROM APP_TABLE WHERE is_show = 0)";
        return _query;
      }
    };
  }

  /**
   * Inserts one notification inside its own transaction and returns the insertAndReturnId result,
   * the rowid of the new row, or -1 when OR IGNORE skipped it. If the insert throws,
   * setTransactionSuccessful is never reached and endTransaction in the finally block rolls the
   * transaction back.
   */
  @Override
  public long insertNotificationInfo(NotificationInfo notificationInfo) {
    __db.beginTransaction();
    try {
      // The adapter reuses one compiled statement, binds the object through bind and runs it.
      long _result = __insertionAdapterOfNotificationInfo.insertAndReturnId(notificationInfo);
      // Must come after the insert and before endTransaction; without it endTransaction would roll
      // the insert back even when it succeeded.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Marks all notifications of one group as read. The shared statement is acquired before the
   * transaction starts, and the finally block ends the transaction before releasing the statement
   * so it can be handed out again. A group with no rows changes nothing, and the number of changed
   * rows is dropped rather than returned.
   */
  @Override
  public void updateIsRead(int group_id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsRead.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The int group id is widened to long for binding; it fills the single placeholder in
      // noti_group_Id = ?.
      _stmt.bindLong(_argIndex, group_id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Runs whether or not the update threw, so a failing update cannot leave a transaction open
      // on this connection.
      __db.endTransaction();
      // Returns the statement to its SharedSQLiteStatement so the next caller can reuse the
      // compiled statement instead of compiling a new one.
      __preparedStmtOfUpdateIsRead.release(_stmt);
    }
  }

  /**
   * Marks one notification as read by id, following the same acquire, bind, run, end and release
   * order as updateIsRead. An id that matches no row leaves the table unchanged and raises no
   * error.
   */
  @Override
  public void updateIsReadByNotiId(int noti_id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsReadByNotiId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, noti_id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIsReadByNotiId.release(_stmt);
    }
  }

  /**
   * Marks every unread notification in the table as read. The statement has no parameters, so it
   * is only acquired and run; the transaction and release follow the same finally order as the
   * other shared statements.
   */
  @Override
  public void updateAllRead() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllRead.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAllRead.release(_stmt);
    }
  }

  /**
   * Moves one notification into another group. The method takes noti_id first, but the SQL needs
   * the group first: updateNotiGroupId(12, 3) binds 3 at position 1 and 12 at position 2, giving
   * SET noti_group_Id = 3 WHERE noti_id = 12. Swapping the two binds would move the wrong row.
   */
  @Override
  public void updateNotiGroupId(int noti_id, int group_id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNotiGroupId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Position 1 is the SET value, the target group.
      _stmt.bindLong(_argIndex, group_id);
      _argIndex = 2;
      // Position 2 is the WHERE value, the notification being moved.
      _stmt.bindLong(_argIndex, noti_id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNotiGroupId.release(_stmt);
    }
  }

  /**
   * Deletes every notification belonging to an app whose APP_TABLE row has is_show = 0, in one
   * statement and one transaction. Rows whose app is not in APP_TABLE are not deleted.
   */
  @Override
  public void deleteBlockList() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBlockList.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBlockList.release(_stmt);
    }
  }

  /**
   * Marks as read only the unread notifications of apps with is_show = 0, so block-list unread
   * counts such as getBlockUnReadCnt drop to 0 while visible apps keep their unread rows.
   */
  @Override
  public void updateReadAllForBlock() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReadAllForBlock.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateReadAllForBlock.release(_stmt);
    }
  }

  /**
   * Reports whether at least one stored notification has this package name. EXISTS always yields
   * exactly one row, 1 or 0, which is turned into a boolean. A null package name is bound as NULL,
   * and since = NULL is never true in SQL the result is then false.
   */
  @Override
  public boolean isExistsNoti(String package_name) {
    final String _sql = "SELECT EXISTS ( SELECT app_package_name FROM notification_table WHERE app_package_name = ?)";
    // Acquires a pooled query object sized for one argument; it must be released after use, which
    // the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (package_name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, package_name);
    }
    // Read queries run outside an explicit transaction, unlike every write in this class.
    final Cursor _cursor = __db.query(_statement);
    try {
      final boolean _result;
      // The else branch only guards against an empty cursor; with EXISTS a row is always present.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, because release can return the
      // pooled object for reuse by another query.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every notification in the table as a new list, in no order the SQL guarantees, since
   * there is no ORDER BY. All column indexes are looked up once before the loop;
   * getColumnIndexOrThrow throws if the result lacks a named column, so the entity columns and the
   * table must agree.
   */
  @Override
  public List<NotificationInfo> getAllNoti() {
    final String _sql = "SELECT * FROM NOTIFICATION_TABLE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("noti_id");
      final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("app_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfSender = _cursor.getColumnIndexOrThrow("sender");
      final int _cursorIndexOfSmallIconPath = _cursor.getColumnIndexOrThrow("small_icon_path");
      final int _cursorIndexOfSimpleIconPath = _cursor.getColumnIndexOrThrow("icon_path");
      final int _cursorIndexOfIsLargeIcon = _cursor.getColumnIndexOrThrow("is_large_icon");
      final int _cursorIndexOfBackGroundColor = _cursor.getColumnIndexOrThrow("background_color");
      final int _cursorIndexOfPicturePath = _cursor.getColumnIndexOrThrow("picture_path");
      final int _cursorIndexOfNotiAt = _cursor.getColumnIndexOrThrow("noti_at");
      final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("noti_create_at");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfIsSender = _cursor.getColumnIndexOrThrow("is_sender");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("app_package_name");
      final int _cursorIndexOfQueryTitle = _cursor.getColumnIndexOrThrow("query_title");
      final int _cursorIndexOfDisplayTitle = _cursor.getColumnIndexOrThrow("display_title");
      final int _cursorIndexOfIsGroupChat = _cursor.getColumnIndexOrThrow("is_group_chat");
      final int _cursorIndexOfUnReadCnt = _cursor.getColumnIndexOrThrow("unread_cnt");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("noti_group_Id");
      final int _cursorIndexOfSbnKey = _cursor.getColumnIndexOrThrow("sbn_key");
      final int _cursorIndexOfAppSubName = _cursor.getColumnIndexOrThrow("sub_app_name");
      final int _cursorIndexOfSubText = _cursor.getColumnIndexOrThrow("sub_text");
      // getCount only presizes the list; the loop below still decides how many items are added.
      final List<NotificationInfo> _result = new ArrayList<NotificationInfo>(_cursor.getCount());
      // moveToNext starts before the first row, so an empty table skips the loop and returns an
      // empty list rather than null.
      while(_cursor.moveToNext()) {
        final NotificationInfo _item;
        _item = new NotificationInfo();
        // On a NULL column the cursor's getInt gives 0 and getString gives null, so missing values
        // come back as 0, false or null in the object.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.appId = _cursor.getInt(_cursorIndexOfAppId);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.sender = _cursor.getString(_cursorIndexOfSender);
        _item.smallIconPath = _cursor.getString(_cursorIndexOfSmallIconPath);
        _item.simpleIconPath = _cursor.getString(_cursorIndexOfSimpleIconPath);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLargeIcon);
        // Any nonzero stored value reads as true; only 0 or NULL reads as false.
        _item.isLargeIcon = _tmp != 0;
        _item.backGroundColor = _cursor.getInt(_cursorIndexOfBackGroundColor);
        _item.picturePath = _cursor.getString(_cursorIndexOfPicturePath);
        _item.notiAt = _cursor.getString(_cursorIndexOfNotiAt);
        _item.createAt = _cursor.getString(_cursorIndexOfCreateAt);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _item.isRead = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSender);
        _item.isSender = _tmp_2 != 0;
        _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.queryTitle = _cursor.getString(_cursorIndexOfQueryTitle);
        _item.displayTitle = _cursor.getString(_cursorIndexOfDisplayTitle);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsGroupChat);
        _item.isGroupChat = _tmp_3 != 0;
        _item.unReadCnt = _cursor.getInt(_cursorIndexOfUnReadCnt);
        _item.groupId = _cursor.getInt(_cursorIndexOfGroupId);
        _item.sbnKey = _cursor.getString(_cursorIndexOfSbnKey);
        _item.appSubName = _cursor.getString(_cursorIndexOfAppSubName);
        _item.subText = _cursor.getString(_cursorIndexOfSubText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one page of a group's notifications, newest first, using LIMIT and OFFSET. noti_id
   * DESC breaks ties between rows with the same noti_at, so the order is total and consecutive
   * pages neither overlap nor skip rows while the table is unchanged. For example limit 20 and
   * offset 40 return rows 41 to 60 of that order. A negative limit removes the cap in SQLite.
   */
  @Override
  public List<NotificationInfo> loadChatList(int group_id, int limit, int offset) {
    final String _sql = "SELECT * FROM NOTIFICATION_TABLE WHERE noti_group_Id = ? ORDER BY noti_at DESC, noti_id DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Positions follow the order of ? in the SQL: group, then limit, then offset.
    _statement.bindLong(_argIndex, group_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("noti_id");
      final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("app_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfSender = _cursor.getColumnIndexOrThrow("sender");
      final int _cursorIndexOfSmallIconPath = _cursor.getColumnIndexOrThrow("small_icon_path");
      final int _cursorIndexOfSimpleIconPath = _cursor.getColumnIndexOrThrow("icon_path");
      final int _cursorIndexOfIsLargeIcon = _cursor.getColumnIndexOrThrow("is_large_icon");
      final int _cursorIndexOfBackGroundColor = _cursor.getColumnIndexOrThrow("background_color");
      final int _cursorIndexOfPicturePath = _cursor.getColumnIndexOrThrow("picture_path");
      final int _cursorIndexOfNotiAt = _cursor.getColumnIndexOrThrow("noti_at");
      final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("noti_create_at");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfIsSender = _cursor.getColumnIndexOrThrow("is_sender");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("app_package_name");
      final int _cursorIndexOfQueryTitle = _cursor.getColumnIndexOrThrow("query_title");
      final int _cursorIndexOfDisplayTitle = _cursor.getColumnIndexOrThrow("display_title");
      final int _cursorIndexOfIsGroupChat = _cursor.getColumnIndexOrThrow("is_group_chat");
      final int _cursorIndexOfUnReadCnt = _cursor.getColumnIndexOrThrow("unread_cnt");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("noti_group_Id");
      final int _cursorIndexOfSbnKey = _cursor.getColumnIndexOrThrow("sbn_key");
      final int _cursorIndexOfAppSubName = _cursor.getColumnIndexOrThrow("sub_app_name");
      final int _cursorIndexOfSubText = _cursor.getColumnIndexOrThrow("sub_text");
      // An empty group or an offset past the last row yields an empty list.
      final List<NotificationInfo> _result = new ArrayList<NotificationInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotificationInfo _item;
        _item = new NotificationInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.appId = _cursor.getInt(_cursorIndexOfAppId);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.sender = _cursor.getString(_cursorIndexOfSender);
        _item.smallIconPath = _cursor.getString(_cursorIndexOfSmallIconPath);
        _item.simpleIconPath = _cursor.getString(_cursorIndexOfSimpleIconPath);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLargeIcon);
        _item.isLargeIcon = _tmp != 0;
        _item.backGroundColor = _cursor.getInt(_cursorIndexOfBackGroundColor);
        _item.picturePath = _cursor.getString(_cursorIndexOfPicturePath);
        _item.notiAt = _cursor.getString(_cursorIndexOfNotiAt);
        _item.createAt = _cursor.getString(_cursorIndexOfCreateAt);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _item.isRead = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSender);
        _item.isSender = _tmp_2 != 0;
        _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.queryTitle = _cursor.getString(_cursorIndexOfQueryTitle);
        _item.displayTitle = _cursor.getString(_cursorIndexOfDisplayTitle);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsGroupChat);
        _item.isGroupChat = _tmp_3 != 0;
        _item.unReadCnt = _cursor.getInt(_cursorIndexOfUnReadCnt);
        _item.groupId = _cursor.getInt(_cursorIndexOfGroupId);
        _item.sbnKey = _cursor.getString(_cursorIndexOfSbnKey);
        _item.appSubName = _cursor.getString(_cursorIndexOfAppSubName);
        _item.subText = _cursor.getString(_cursorIndexOfSubText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads the page of a group that ends at a given notification: up to limit rows whose noti_id is
   * at most noti_id, newest first, with that notification itself included. The filter is on
   * noti_id while the order is by noti_at then noti_id, so the first row is the newest by time
   * among rows whose id does not exceed the target.
   */
  @Override
  public List<NotificationInfo> loadSearchChatList(int noti_id, int group_id, int limit) {
    final String _sql = "SELECT * FROM NOTIFICATION_TABLE WHERE noti_group_Id = ? AND noti_id <= ? ORDER BY noti_at DESC, noti_id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The group is bound first even though it is the method's second argument, because
    // noti_group_Id = ? comes first in the SQL.
    _statement.bindLong(_argIndex, group_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, noti_id);
    _argIndex = 3;
    // Position 3 is the LIMIT; there is no offset in this query.
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("noti_id");
      final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("app_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfSender = _cursor.getColumnIndexOrThrow("sender");
      final int _cursorIndexOfSmallIconPath = _cursor.getColumnIndexOrThrow("small_icon_path");
      final int _cursorIndexOfSimpleIconPath = _cursor.getColumnIndexOrThrow("icon_path");
      final int _cursorIndexOfIsLargeIcon = _cursor.getColumnIndexOrThrow("is_large_icon");
      final int _cursorIndexOfBackGroundColor = _cursor.getColumnIndexOrThrow("background_color");
      final int _cursorIndexOfPicturePath = _cursor.getColumnIndexOrThrow("picture_path");
      final int _cursorIndexOfNotiAt = _cursor.getColumnIndexOrThrow("noti_at");
      final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("noti_create_at");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfIsSender = _cursor.getColumnIndexOrThrow("is_sender");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("app_package_name");
      final int _cursorIndexOfQueryTitle = _cursor.getColumnIndexOrThrow("query_title");
      final int _cursorIndexOfDisplayTitle = _cursor.getColumnIndexOrThrow("display_title");
      final int _cursorIndexOfIsGroupChat = _cursor.getColumnIndexOrThrow("is_group_chat");
      final int _cursorIndexOfUnReadCnt = _cursor.getColumnIndexOrThrow("unread_cnt");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("noti_group_Id");
      final int _cursorIndexOfSbnKey = _cursor.getColumnIndexOrThrow("sbn_key");
      final int _cursorIndexOfAppSubName = _cursor.getColumnIndexOrThrow("sub_app_name");
      final int _cursorIndexOfSubText = _cursor.getColumnIndexOrThrow("sub_text");
      final List<NotificationInfo> _result = new ArrayList<NotificationInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotificationInfo _item;
        _item = new NotificationInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.appId = _cursor.getInt(_cursorIndexOfAppId);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.sender = _cursor.getString(_cursorIndexOfSender);
        _item.smallIconPath = _cursor.getString(_cursorIndexOfSmallIconPath);
        _item.simpleIconPath = _cursor.getString(_cursorIndexOfSimpleIconPath);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLargeIcon);
        _item.isLargeIcon = _tmp != 0;
        _item.backGroundColor = _cursor.getInt(_cursorIndexOfBackGroundColor);
        _item.picturePath = _cursor.getString(_cursorIndexOfPicturePath);
        _item.notiAt = _cursor.getString(_cursorIndexOfNotiAt);
        _item.createAt = _cursor.getString(_cursorIndexOfCreateAt);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _item.isRead = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSender);
        _item.isSender = _tmp_2 != 0;
        _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.queryTitle = _cursor.getString(_cursorIndexOfQueryTitle);
        _item.displayTitle = _cursor.getString(_cursorIndexOfDisplayTitle);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsGroupChat);
        _item.isGroupChat = _tmp_3 != 0;
        _item.unReadCnt = _cursor.getInt(_cursorIndexOfUnReadCnt);
        _item.groupId = _cursor.getInt(_cursorIndexOfGroupId);
        _item.sbnKey = _cursor.getString(_cursorIndexOfSbnKey);
        _item.appSubName = _cursor.getString(_cursorIndexOfAppSubName);
        _item.subText = _cursor.getString(_cursorIndexOfSubText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads up to limit rows of a group that sort strictly after a given row in newest-first order,
   * for extending a list toward older items. For example, with source noti_at "B" and source_id 40
   * it returns rows with noti_at "A", plus rows with noti_at "B" and an id below 40; the row ("B",
   * 40) itself is left out, so pages do not repeat their edge row. A null source_noti_at makes
   * both comparisons NULL, so the result is empty.
   */
  @Override
  public List<NotificationInfo> loadMoreTopChatList(int group_id, String source_noti_at, int source_id,
      int limit) {
    final String _sql = "SELECT *FROM NOTIFICATION_TABLE WHERE noti_group_Id = ? AND (noti_at < ? OR (noti_at = ? AND noti_id < ?)) ORDER BY noti_at DESC, noti_id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, group_id);
    _argIndex = 2;
    // The same time string fills positions 2 and 3 because the SQL uses it twice, once for noti_at
    // < ? and once for noti_at = ?, and plain ? placeholders are each bound separately.
    if (source_noti_at == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, source_noti_at);
    }
    _argIndex = 3;
    if (source_noti_at == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, source_noti_at);
    }
    _argIndex = 4;
    // Position 4 is the id used only when noti_at ties with the source row.
    _statement.bindLong(_argIndex, source_id);
    _argIndex = 5;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("noti_id");
      final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("app_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfSender = _cursor.getColumnIndexOrThrow("sender");
      final int _cursorIndexOfSmallIconPath = _cursor.getColumnIndexOrThrow("small_icon_path");
      final int _cursorIndexOfSimpleIconPath = _cursor.getColumnIndexOrThrow("icon_path");
      final int _cursorIndexOfIsLargeIcon = _cursor.getColumnIndexOrThrow("is_large_icon");
      final int _cursorIndexOfBackGroundColor = _cursor.getColumnIndexOrThrow("background_color");
      final int _cursorIndexOfPicturePath = _cursor.getColumnIndexOrThrow("picture_path");
      final int _cursorIndexOfNotiAt = _cursor.getColumnIndexOrThrow("noti_at");
      final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("noti_create_at");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfIsSender = _cursor.getColumnIndexOrThrow("is_sender");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("app_package_name");
      final int _cursorIndexOfQueryTitle = _cursor.getColumnIndexOrThrow("query_title");
      final int _cursorIndexOfDisplayTitle = _cursor.getColumnIndexOrThrow("display_title");
      final int _cursorIndexOfIsGroupChat = _cursor.getColumnIndexOrThrow("is_group_chat");
      final int _cursorIndexOfUnReadCnt = _cursor.getColumnIndexOrThrow("unread_cnt");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("noti_group_Id");
      final int _cursorIndexOfSbnKey = _cursor.getColumnIndexOrThrow("sbn_key");
      final int _cursorIndexOfAppSubName = _cursor.getColumnIndexOrThrow("sub_app_name");
      final int _cursorIndexOfSubText = _cursor.getColumnIndexOrThrow("sub_text");
      final List<NotificationInfo> _result = new ArrayList<NotificationInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotificationInfo _item;
        _item = new NotificationInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.appId = _cursor.getInt(_cursorIndexOfAppId);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.sender = _cursor.getString(_cursorIndexOfSender);
        _item.smallIconPath = _cursor.getString(_cursorIndexOfSmallIconPath);
        _item.simpleIconPath = _cursor.getString(_cursorIndexOfSimpleIconPath);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLargeIcon);
        _item.isLargeIcon = _tmp != 0;
        _item.backGroundColor = _cursor.getInt(_cursorIndexOfBackGroundColor);
        _item.picturePath = _cursor.getString(_cursorIndexOfPicturePath);
        _item.notiAt = _cursor.getString(_cursorIndexOfNotiAt);
        _item.createAt = _cursor.getString(_cursorIndexOfCreateAt);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _item.isRead = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSender);
        _item.isSender = _tmp_2 != 0;
        _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.queryTitle = _cursor.getString(_cursorIndexOfQueryTitle);
        _item.displayTitle = _cursor.getString(_cursorIndexOfDisplayTitle);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsGroupChat);
        _item.isGroupChat = _tmp_3 != 0;
        _item.unReadCnt = _cursor.getInt(_cursorIndexOfUnReadCnt);
        _item.groupId = _cursor.getInt(_cursorIndexOfGroupId);
        _item.sbnKey = _cursor.getString(_cursorIndexOfSbnKey);
        _item.appSubName = _cursor.getString(_cursorIndexOfAppSubName);
        _item.subText = _cursor.getString(_cursorIndexOfSubText);
        _result.add(_item);
      }
      // Rows come in the same newest-first order as loadChatList, so they can follow its last item
      // directly.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads up to limit rows of a group that come strictly before a given row in newest-first order,
   * for extending a list toward newer items. Because of ORDER BY ASC the nearest newer row comes
   * first, the reverse of the other chat-list reads: with source ("B", 40), rows ("B", 41) and
   * ("B", 42) come before ("C", 1). A null source_noti_at gives an empty list, for the same
   * NULL-comparison reason as loadMoreTopChatList.
   */
  @Override
  public List<NotificationInfo> loadMoreBottomChatList(int group_id, String source_noti_at,
      int source_id, int limit) {
    final String _sql = "SELECT *FROM NOTIFICATION_TABLE WHERE noti_group_Id = ? AND (noti_at > ? OR (noti_at = ? AND noti_id > ?)) ORDER BY noti_at ASC, noti_id ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, group_id);
    _argIndex = 2;
    // The time string is bound at positions 2 and 3 for noti_at > ? and noti_at = ?, matching the
    // SQL order.
    if (source_noti_at == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, source_noti_at);
    }
    _argIndex = 3;
    if (source_noti_at == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, source_noti_at);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, source_id);
    _argIndex = 5;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("noti_id");
      final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("app_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfSender = _cursor.getColumnIndexOrThrow("sender");
      final int _cursorIndexOfSmallIconPath = _cursor.getColumnIndexOrThrow("small_icon_path");
      final int _cursorIndexOfSimpleIconPath = _cursor.getColumnIndexOrThrow("icon_path");
      final int _cursorIndexOfIsLargeIcon = _cursor.getColumnIndexOrThrow("is_large_icon");
      final int _cursorIndexOfBackGroundColor = _cursor.getColumnIndexOrThrow("background_color");
      final int _cursorIndexOfPicturePath = _cursor.getColumnIndexOrThrow("picture_path");
      final int _cursorIndexOfNotiAt = _cursor.getColumnIndexOrThrow("noti_at");
      final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("noti_create_at");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfIsSender = _cursor.getColumnIndexOrThrow("is_sender");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("app_package_name");
      final int _cursorIndexOfQueryTitle = _cursor.getColumnIndexOrThrow("query_title");
      final int _cursorIndexOfDisplayTitle = _cursor.getColumnIndexOrThrow("display_title");
      final int _cursorIndexOfIsGroupChat = _cursor.getColumnIndexOrThrow("is_group_chat");
      final int _cursorIndexOfUnReadCnt = _cursor.getColumnIndexOrThrow("unread_cnt");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("noti_group_Id");
      final int _cursorIndexOfSbnKey = _cursor.getColumnIndexOrThrow("sbn_key");
      final int _cursorIndexOfAppSubName = _cursor.getColumnIndexOrThrow("sub_app_name");
      final int _cursorIndexOfSubText = _cursor.getColumnIndexOrThrow("sub_text");
      final List<NotificationInfo> _result = new ArrayList<NotificationInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotificationInfo _item;
        _item = new NotificationInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.appId = _cursor.getInt(_cursorIndexOfAppId);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.sender = _cursor.getString(_cursorIndexOfSender);
        _item.smallIconPath = _cursor.getString(_cursorIndexOfSmallIconPath);
        _item.simpleIconPath = _cursor.getString(_cursorIndexOfSimpleIconPath);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLargeIcon);
        _item.isLargeIcon = _tmp != 0;
        _item.backGroundColor = _cursor.getInt(_cursorIndexOfBackGroundColor);
        _item.picturePath = _cursor.getString(_cursorIndexOfPicturePath);
        _item.notiAt = _cursor.getString(_cursorIndexOfNotiAt);
        _item.createAt = _cursor.getString(_cursorIndexOfCreateAt);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _item.isRead = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSender);
        _item.isSender = _tmp_2 != 0;
        _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.queryTitle = _cursor.getString(_cursorIndexOfQueryTitle);
        _item.displayTitle = _cursor.getString(_cursorIndexOfDisplayTitle);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsGroupChat);
        _item.isGroupChat = _tmp_3 != 0;
        _item.unReadCnt = _cursor.getInt(_cursorIndexOfUnReadCnt);
        _item.groupId = _cursor.getInt(_cursorIndexOfGroupId);
        _item.sbnKey = _cursor.getString(_cursorIndexOfSbnKey);
        _item.appSubName = _cursor.getString(_cursorIndexOfAppSubName);
        _item.subText = _cursor.getString(_cursorIndexOfSubText);
        _result.add(_item);
      }
      // The caller gets ascending order; reversing it yields the newest-first order used
      // elsewhere.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the newest notification of a group, using the same order as loadChatList so it equals
   * the first row of loadChatList(group_id, 1, 0). Returns null when the group has no rows.
   */
  @Override
  public NotificationInfo loadNewChatItem(int group_id) {
    final String _sql = "SELECT * FROM NOTIFICATION_TABLE WHERE noti_group_Id = ? ORDER BY noti_at DESC, noti_id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, group_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("noti_id");
      final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("app_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfSender = _cursor.getColumnIndexOrThrow("sender");
      final int _cursorIndexOfSmallIconPath = _cursor.getColumnIndexOrThrow("small_icon_path");
      final int _cursorIndexOfSimpleIconPath = _cursor.getColumnIndexOrThrow("icon_path");
      final int _cursorIndexOfIsLargeIcon = _cursor.getColumnIndexOrThrow("is_large_icon");
      final int _cursorIndexOfBackGroundColor = _cursor.getColumnIndexOrThrow("background_color");
      final int _cursorIndexOfPicturePath = _cursor.getColumnIndexOrThrow("picture_path");
      final int _cursorIndexOfNotiAt = _cursor.getColumnIndexOrThrow("noti_at");
      final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("noti_create_at");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfIsSender = _cursor.getColumnIndexOrThrow("is_sender");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("app_package_name");
      final int _cursorIndexOfQueryTitle = _cursor.getColumnIndexOrThrow("query_title");
      final int _cursorIndexOfDisplayTitle = _cursor.getColumnIndexOrThrow("display_title");
      final int _cursorIndexOfIsGroupChat = _cursor.getColumnIndexOrThrow("is_group_chat");
      final int _cursorIndexOfUnReadCnt = _cursor.getColumnIndexOrThrow("unread_cnt");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("noti_group_Id");
      final int _cursorIndexOfSbnKey = _cursor.getColumnIndexOrThrow("sbn_key");
      final int _cursorIndexOfAppSubName = _cursor.getColumnIndexOrThrow("sub_app_name");
      final int _cursorIndexOfSubText = _cursor.getColumnIndexOrThrow("sub_text");
      final NotificationInfo _result;
      // moveToFirst is false on an empty result, which is the only case that sets the result to
      // null.
      if(_cursor.moveToFirst()) {
        _result = new NotificationInfo();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.appId = _cursor.getInt(_cursorIndexOfAppId);
        _result.content = _cursor.getString(_cursorIndexOfContent);
        _result.sender = _cursor.getString(_cursorIndexOfSender);
        _result.smallIconPath = _cursor.getString(_cursorIndexOfSmallIconPath);
        _result.simpleIconPath = _cursor.getString(_cursorIndexOfSimpleIconPath);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLargeIcon);
        _result.isLargeIcon = _tmp != 0;
        _result.backGroundColor = _cursor.getInt(_cursorIndexOfBackGroundColor);
        _result.picturePath = _cursor.getString(_cursorIndexOfPicturePath);
        _result.notiAt = _cursor.getString(_cursorIndexOfNotiAt);
        _result.createAt = _cursor.getString(_cursorIndexOfCreateAt);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _result.isRead = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSender);
        _result.isSender = _tmp_2 != 0;
        _result.packageName = _cursor.getString(_cursorIndexOfPackageName);
        _result.queryTitle = _cursor.getString(_cursorIndexOfQueryTitle);
        _result.displayTitle = _cursor.getString(_cursorIndexOfDisplayTitle);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsGroupChat);
        _result.isGroupChat = _tmp_3 != 0;
        _result.unReadCnt = _cursor.getInt(_cursorIndexOfUnReadCnt);
        _result.groupId = _cursor.getInt(_cursorIndexOfGroupId);
        _result.sbnKey = _cursor.getString(_cursorIndexOfSbnKey);
        _result.appSubName = _cursor.getString(_cursorIndexOfAppSubName);
        _result.subText = _cursor.getString(_cursorIndexOfSubText);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns 1 when any row in the table has is_read = 0 and 0 otherwise; it does not check
   * is_show, so unread rows from hidden apps count too. LIMIT 1 lets the inner scan stop at the
   * first unread row.
   */
  @Override
  public int isNotAllRead() {
    final String _sql = "SELECT EXISTS (SELECT 1 FROM NOTIFICATION_TABLE WHERE is_read = 0 LIMIT 1);";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // The EXISTS value is returned as the raw integer instead of being turned into a boolean.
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

  /**
   * Returns the highest noti_id in the table, or 0 when the table is empty; the order is by id
   * alone, not by time.
   */
  @Override
  public int getLastNotiId() {
    final String _sql = "SELECT noti_id FROM NOTIFICATION_TABLE ORDER BY noti_id DESC LIMIT 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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

  /**
   * Returns the id of the newest row of a group by noti_at, with noti_id breaking ties, which need
   * not be the highest id in the group: rows ("B", 5) and ("A", 9) give 5. Returns 0 when the
   * group is empty.
   */
  @Override
  public int getLastNotiIdInGroup(int group_id) {
    final String _sql = "SELECT noti_id FROM NOTIFICATION_TABLE WHERE noti_group_Id = ? ORDER BY noti_at DESC, noti_id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, group_id);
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

  /**
   * Returns the group of one notification. It returns 0 when no row has that id, and also when the
   * row's noti_group_Id is NULL because getInt reads NULL as 0, so callers cannot tell those cases
   * apart from a real group 0.
   */
  @Override
  public int getGroupId(int noti_id) {
    final String _sql = "SELECT noti_group_Id FROM NOTIFICATION_TABLE WHERE noti_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, noti_id);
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

  /**
   * Returns the noti_group_Id of every row whose noti_id is in the list. The result holds one
   * entry per matching row, not one per input: ids with no row drop out, several ids in the same
   * group give repeated values, and the order is whatever the database returns. A very long list
   * can exceed SQLite's limit on bound parameters.
   */
  @Override
  public List<Integer> getGroupIds(List<Integer> noti_ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT noti_group_Id FROM NOTIFICATION_TABLE WHERE noti_id IN (");
    final int _inputSize = noti_ids.size();
    // Appends one comma-separated ? per element, so a list of three ids gives IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size; each element is bound once, in list order, starting
    // at position 1.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : noti_ids) {
      // A null element is bound as NULL, which matches no row because comparisons with NULL are
      // never true.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item_1;
        // The NULL check keeps a missing group as null in the list, unlike getGroupId, which reads
        // NULL as 0.
        if (_cursor.isNull(0)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getInt(0);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns which of the given paths are stored in icon_path, by building an IN list with one
   * placeholder per path. A path stored in several rows appears once per row, paths not stored are
   * left out, and the output order is not tied to the input. A null element binds NULL and matches
   * nothing.
   */
  @Override
  public List<String> loadExistPath(List<String> icon_paths) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT icon_path FROM NOTIFICATION_TABLE WHERE icon_path IN (");
    final int _inputSize = icon_paths.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : icon_paths) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item_1;
        // getString returns the stored text; since only matches of the IN list are returned, every
        // value equals one of the inputs.
        _item_1 = _cursor.getString(0);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Searches content, display_title and sender for key as a substring, across every group and app
   * with no is_show filter, newest first by noti_at, paged with LIMIT and OFFSET. '%' || ? || '%'
   * wraps the key, so "lo" matches "hello"; SQLite LIKE ignores case for ASCII letters, and a % or
   * _ inside key acts as a wildcard. A null key makes each pattern NULL, so nothing matches.
   */
  @Override
  public List<NotificationInfo> loadGroupSearchNotiList(String key, int limit, int offset) {
    final String _sql = "SELECT * FROM  NOTIFICATION_TABLE AS Notification WHERE (Notification.content LIKE '%' || ? || '%' OR Notification.display_title LIKE '%' || ? || '%' OR Notification.sender LIKE '%' || ? || '%' )ORDER BY noti_at DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // The key is bound three times, once per LIKE, because each ? is a separate placeholder.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 2;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 3;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 4;
    // Positions 4 and 5 are limit and offset, after the three copies of the key.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 5;
    _statement.bindLong(_argIndex, offset);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("noti_id");
      final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("app_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfSender = _cursor.getColumnIndexOrThrow("sender");
      final int _cursorIndexOfSmallIconPath = _cursor.getColumnIndexOrThrow("small_icon_path");
      final int _cursorIndexOfSimpleIconPath = _cursor.getColumnIndexOrThrow("icon_path");
      final int _cursorIndexOfIsLargeIcon = _cursor.getColumnIndexOrThrow("is_large_icon");
      final int _cursorIndexOfBackGroundColor = _cursor.getColumnIndexOrThrow("background_color");
      final int _cursorIndexOfPicturePath = _cursor.getColumnIndexOrThrow("picture_path");
      final int _cursorIndexOfNotiAt = _cursor.getColumnIndexOrThrow("noti_at");
      final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("noti_create_at");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfIsSender = _cursor.getColumnIndexOrThrow("is_sender");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("app_package_name");
      final int _cursorIndexOfQueryTitle = _cursor.getColumnIndexOrThrow("query_title");
      final int _cursorIndexOfDisplayTitle = _cursor.getColumnIndexOrThrow("display_title");
      final int _cursorIndexOfIsGroupChat = _cursor.getColumnIndexOrThrow("is_group_chat");
      final int _cursorIndexOfUnReadCnt = _cursor.getColumnIndexOrThrow("unread_cnt");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("noti_group_Id");
      final int _cursorIndexOfSbnKey = _cursor.getColumnIndexOrThrow("sbn_key");
      final int _cursorIndexOfAppSubName = _cursor.getColumnIndexOrThrow("sub_app_name");
      final int _cursorIndexOfSubText = _cursor.getColumnIndexOrThrow("sub_text");
      final List<NotificationInfo> _result = new ArrayList<NotificationInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotificationInfo _item;
        _item = new NotificationInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.appId = _cursor.getInt(_cursorIndexOfAppId);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.sender = _cursor.getString(_cursorIndexOfSender);
        _item.smallIconPath = _cursor.getString(_cursorIndexOfSmallIconPath);
        _item.simpleIconPath = _cursor.getString(_cursorIndexOfSimpleIconPath);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLargeIcon);
        _item.isLargeIcon = _tmp != 0;
        _item.backGroundColor = _cursor.getInt(_cursorIndexOfBackGroundColor);
        _item.picturePath = _cursor.getString(_cursorIndexOfPicturePath);
        _item.notiAt = _cursor.getString(_cursorIndexOfNotiAt);
        _item.createAt = _cursor.getString(_cursorIndexOfCreateAt);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _item.isRead = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSender);
        _item.isSender = _tmp_2 != 0;
        _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.queryTitle = _cursor.getString(_cursorIndexOfQueryTitle);
        _item.displayTitle = _cursor.getString(_cursorIndexOfDisplayTitle);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsGroupChat);
        _item.isGroupChat = _tmp_3 != 0;
        _item.unReadCnt = _cursor.getInt(_cursorIndexOfUnReadCnt);
        _item.groupId = _cursor.getInt(_cursorIndexOfGroupId);
        _item.sbnKey = _cursor.getString(_cursorIndexOfSbnKey);
        _item.appSubName = _cursor.getString(_cursorIndexOfAppSubName);
        _item.subText = _cursor.getString(_cursorIndexOfSubText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the given path if some row stores it in icon_path and null otherwise, so a non-null
   * result works as an existence check. LIMIT 1 stops at the first match. A null argument is bound
   * as NULL and always gives null.
   */
  @Override
  public String isExistIconPath(String icon_path) {
    final String _sql = "SELECT icon_path FROM NOTIFICATION_TABLE WHERE icon_path = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (icon_path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, icon_path);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns picture_path for every row of a group, one entry per row and in no defined order; rows
   * without a picture add null entries. The group id is boxed, and a null group binds NULL, which
   * matches no rows and yields an empty list.
   */
  @Override
  public List<String> loadPicturePathListByGroupId(Integer group_id) {
    final String _sql = "SELECT picture_path FROM NOTIFICATION_TABLE WHERE noti_group_Id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (group_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Auto-unboxing of the non-null Integer supplies the long value to bind.
      _statement.bindLong(_argIndex, group_id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns at most 30 unread notifications from apps with is_show = 1, newest first, joined to
   * app_table through app_id. The noti_at string fills the first two placeholders of the time
   * condition and noti_id fills the third. The limit of 30 is fixed in the SQL, not a parameter.
   */
  @Override
  public List<NotificationInfo> loadNotis(int noti_id, String noti_at) {
    final String _sql = "SELECT * FROM  NOTIFICATION_TABLE AS Notification JOIN app_table AS app ON Notification.app_id = app.id WHERE app.is_show = 1 and ((noti_at < ?) || (noti_at = ? and noti_id < ?)) and is_read = 0 ORDER BY noti_at DESC, noti_id DESC limit 30 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (noti_at == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, noti_at);
    }
    _argIndex = 2;
    if (noti_at == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, noti_at);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, noti_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // SELECT * over the join also returns app_table columns; only the notification columns named
      // here are read, so the extra columns are ignored.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("noti_id");
      final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("app_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfSender = _cursor.getColumnIndexOrThrow("sender");
      final int _cursorIndexOfSmallIconPath = _cursor.getColumnIndexOrThrow("small_icon_path");
      final int _cursorIndexOfSimpleIconPath = _cursor.getColumnIndexOrThrow("icon_path");
      final int _cursorIndexOfIsLargeIcon = _cursor.getColumnIndexOrThrow("is_large_icon");
      final int _cursorIndexOfBackGroundColor = _cursor.getColumnIndexOrThrow("background_color");
      final int _cursorIndexOfPicturePath = _cursor.getColumnIndexOrThrow("picture_path");
      final int _cursorIndexOfNotiAt = _cursor.getColumnIndexOrThrow("noti_at");
      final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("noti_create_at");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfIsSender = _cursor.getColumnIndexOrThrow("is_sender");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("app_package_name");
      final int _cursorIndexOfQueryTitle = _cursor.getColumnIndexOrThrow("query_title");
      final int _cursorIndexOfDisplayTitle = _cursor.getColumnIndexOrThrow("display_title");
      final int _cursorIndexOfIsGroupChat = _cursor.getColumnIndexOrThrow("is_group_chat");
      final int _cursorIndexOfUnReadCnt = _cursor.getColumnIndexOrThrow("unread_cnt");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("noti_group_Id");
      final int _cursorIndexOfSbnKey = _cursor.getColumnIndexOrThrow("sbn_key");
      final int _cursorIndexOfAppSubName = _cursor.getColumnIndexOrThrow("sub_app_name");
      final int _cursorIndexOfSubText = _cursor.getColumnIndexOrThrow("sub_text");
      final List<NotificationInfo> _result = new ArrayList<NotificationInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotificationInfo _item;
        _item = new NotificationInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.appId = _cursor.getInt(_cursorIndexOfAppId);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.sender = _cursor.getString(_cursorIndexOfSender);
        _item.smallIconPath = _cursor.getString(_cursorIndexOfSmallIconPath);
        _item.simpleIconPath = _cursor.getString(_cursorIndexOfSimpleIconPath);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLargeIcon);
        _item.isLargeIcon = _tmp != 0;
        _item.backGroundColor = _cursor.getInt(_cursorIndexOfBackGroundColor);
        _item.picturePath = _cursor.getString(_cursorIndexOfPicturePath);
        _item.notiAt = _cursor.getString(_cursorIndexOfNotiAt);
        _item.createAt = _cursor.getString(_cursorIndexOfCreateAt);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _item.isRead = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSender);
        _item.isSender = _tmp_2 != 0;
        _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.queryTitle = _cursor.getString(_cursorIndexOfQueryTitle);
        _item.displayTitle = _cursor.getString(_cursorIndexOfDisplayTitle);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsGroupChat);
        _item.isGroupChat = _tmp_3 != 0;
        _item.unReadCnt = _cursor.getInt(_cursorIndexOfUnReadCnt);
        _item.groupId = _cursor.getInt(_cursorIndexOfGroupId);
        _item.sbnKey = _cursor.getString(_cursorIndexOfSbnKey);
        _item.appSubName = _cursor.getString(_cursorIndexOfAppSubName);
        _item.subText = _cursor.getString(_cursorIndexOfSubText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns at most 30 unread notifications from apps with is_show = 1, newest first, with no page
   * key; it gives the first page for this kind of list.
   */
  @Override
  public List<NotificationInfo> loadNotis() {
    final String _sql = "SELECT * FROM  NOTIFICATION_TABLE AS Notification JOIN app_table AS app ON Notification.app_id = app.id WHERE app.is_show = 1 and is_read = 0 ORDER BY noti_at DESC, noti_id DESC limit 30 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("noti_id");
      final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("app_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfSender = _cursor.getColumnIndexOrThrow("sender");
      final int _cursorIndexOfSmallIconPath = _cursor.getColumnIndexOrThrow("small_icon_path");
      final int _cursorIndexOfSimpleIconPath = _cursor.getColumnIndexOrThrow("icon_path");
      final int _cursorIndexOfIsLargeIcon = _cursor.getColumnIndexOrThrow("is_large_icon");
      final int _cursorIndexOfBackGroundColor = _cursor.getColumnIndexOrThrow("background_color");
      final int _cursorIndexOfPicturePath = _cursor.getColumnIndexOrThrow("picture_path");
      final int _cursorIndexOfNotiAt = _cursor.getColumnIndexOrThrow("noti_at");
      final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("noti_create_at");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfIsSender = _cursor.getColumnIndexOrThrow("is_sender");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("app_package_name");
      final int _cursorIndexOfQueryTitle = _cursor.getColumnIndexOrThrow("query_title");
      final int _cursorIndexOfDisplayTitle = _cursor.getColumnIndexOrThrow("display_title");
      final int _cursorIndexOfIsGroupChat = _cursor.getColumnIndexOrThrow("is_group_chat");
      final int _cursorIndexOfUnReadCnt = _cursor.getColumnIndexOrThrow("unread_cnt");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("noti_group_Id");
      final int _cursorIndexOfSbnKey = _cursor.getColumnIndexOrThrow("sbn_key");
      final int _cursorIndexOfAppSubName = _cursor.getColumnIndexOrThrow("sub_app_name");
      final int _cursorIndexOfSubText = _cursor.getColumnIndexOrThrow("sub_text");
      final List<NotificationInfo> _result = new ArrayList<NotificationInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotificationInfo _item;
        _item = new NotificationInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.appId = _cursor.getInt(_cursorIndexOfAppId);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.sender = _cursor.getString(_cursorIndexOfSender);
        _item.smallIconPath = _cursor.getString(_cursorIndexOfSmallIconPath);
        _item.simpleIconPath = _cursor.getString(_cursorIndexOfSimpleIconPath);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLargeIcon);
        _item.isLargeIcon = _tmp != 0;
        _item.backGroundColor = _cursor.getInt(_cursorIndexOfBackGroundColor);
        _item.picturePath = _cursor.getString(_cursorIndexOfPicturePath);
        _item.notiAt = _cursor.getString(_cursorIndexOfNotiAt);
        _item.createAt = _cursor.getString(_cursorIndexOfCreateAt);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _item.isRead = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSender);
        _item.isSender = _tmp_2 != 0;
        _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.queryTitle = _cursor.getString(_cursorIndexOfQueryTitle);
        _item.displayTitle = _cursor.getString(_cursorIndexOfDisplayTitle);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsGroupChat);
        _item.isGroupChat = _tmp_3 != 0;
        _item.unReadCnt = _cursor.getInt(_cursorIndexOfUnReadCnt);
        _item.groupId = _cursor.getInt(_cursorIndexOfGroupId);
        _item.sbnKey = _cursor.getString(_cursorIndexOfSbnKey);
        _item.appSubName = _cursor.getString(_cursorIndexOfAppSubName);
        _item.subText = _cursor.getString(_cursorIndexOfSubText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every notification in the table with no order, mapped the same way as getAllNoti; the
   * two SQL strings differ only in spacing.
   */
  @Override
  public List<NotificationInfo> loadAll() {
    final String _sql = "SELECT * FROM  NOTIFICATION_TABLE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("noti_id");
      final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("app_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfSender = _cursor.getColumnIndexOrThrow("sender");
      final int _cursorIndexOfSmallIconPath = _cursor.getColumnIndexOrThrow("small_icon_path");
      final int _cursorIndexOfSimpleIconPath = _cursor.getColumnIndexOrThrow("icon_path");
      final int _cursorIndexOfIsLargeIcon = _cursor.getColumnIndexOrThrow("is_large_icon");
      final int _cursorIndexOfBackGroundColor = _cursor.getColumnIndexOrThrow("background_color");
      final int _cursorIndexOfPicturePath = _cursor.getColumnIndexOrThrow("picture_path");
      final int _cursorIndexOfNotiAt = _cursor.getColumnIndexOrThrow("noti_at");
      final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("noti_create_at");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfIsSender = _cursor.getColumnIndexOrThrow("is_sender");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("app_package_name");
      final int _cursorIndexOfQueryTitle = _cursor.getColumnIndexOrThrow("query_title");
      final int _cursorIndexOfDisplayTitle = _cursor.getColumnIndexOrThrow("display_title");
      final int _cursorIndexOfIsGroupChat = _cursor.getColumnIndexOrThrow("is_group_chat");
      final int _cursorIndexOfUnReadCnt = _cursor.getColumnIndexOrThrow("unread_cnt");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("noti_group_Id");
      final int _cursorIndexOfSbnKey = _cursor.getColumnIndexOrThrow("sbn_key");
      final int _cursorIndexOfAppSubName = _cursor.getColumnIndexOrThrow("sub_app_name");
      final int _cursorIndexOfSubText = _cursor.getColumnIndexOrThrow("sub_text");
      final List<NotificationInfo> _result = new ArrayList<NotificationInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotificationInfo _item;
        _item = new NotificationInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.appId = _cursor.getInt(_cursorIndexOfAppId);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.sender = _cursor.getString(_cursorIndexOfSender);
        _item.smallIconPath = _cursor.getString(_cursorIndexOfSmallIconPath);
        _item.simpleIconPath = _cursor.getString(_cursorIndexOfSimpleIconPath);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLargeIcon);
        _item.isLargeIcon = _tmp != 0;
        _item.backGroundColor = _cursor.getInt(_cursorIndexOfBackGroundColor);
        _item.picturePath = _cursor.getString(_cursorIndexOfPicturePath);
        _item.notiAt = _cursor.getString(_cursorIndexOfNotiAt);
        _item.createAt = _cursor.getString(_cursorIndexOfCreateAt);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _item.isRead = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSender);
        _item.isSender = _tmp_2 != 0;
        _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.queryTitle = _cursor.getString(_cursorIndexOfQueryTitle);
        _item.displayTitle = _cursor.getString(_cursorIndexOfDisplayTitle);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsGroupChat);
        _item.isGroupChat = _tmp_3 != 0;
        _item.unReadCnt = _cursor.getInt(_cursorIndexOfUnReadCnt);
        _item.groupId = _cursor.getInt(_cursorIndexOfGroupId);
        _item.sbnKey = _cursor.getString(_cursorIndexOfSbnKey);
        _item.appSubName = _cursor.getString(_cursorIndexOfAppSubName);
        _item.subText = _cursor.getString(_cursorIndexOfSubText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the notification with this id, or null when there is none. Only the first cursor row
   * is read, which is the only row when noti_id is unique.
   */
  @Override
  public NotificationInfo loadInfoByNotiId(int noti_id) {
    final String _sql = "SELECT * FROM NOTIFICATION_TABLE WHERE noti_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, noti_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("noti_id");
      final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("app_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfSender = _cursor.getColumnIndexOrThrow("sender");
      final int _cursorIndexOfSmallIconPath = _cursor.getColumnIndexOrThrow("small_icon_path");
      final int _cursorIndexOfSimpleIconPath = _cursor.getColumnIndexOrThrow("icon_path");
      final int _cursorIndexOfIsLargeIcon = _cursor.getColumnIndexOrThrow("is_large_icon");
      final int _cursorIndexOfBackGroundColor = _cursor.getColumnIndexOrThrow("background_color");
      final int _cursorIndexOfPicturePath = _cursor.getColumnIndexOrThrow("picture_path");
      final int _cursorIndexOfNotiAt = _cursor.getColumnIndexOrThrow("noti_at");
      final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("noti_create_at");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfIsSender = _cursor.getColumnIndexOrThrow("is_sender");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("app_package_name");
      final int _cursorIndexOfQueryTitle = _cursor.getColumnIndexOrThrow("query_title");
      final int _cursorIndexOfDisplayTitle = _cursor.getColumnIndexOrThrow("display_title");
      final int _cursorIndexOfIsGroupChat = _cursor.getColumnIndexOrThrow("is_group_chat");
      final int _cursorIndexOfUnReadCnt = _cursor.getColumnIndexOrThrow("unread_cnt");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("noti_group_Id");
      final int _cursorIndexOfSbnKey = _cursor.getColumnIndexOrThrow("sbn_key");
      final int _cursorIndexOfAppSubName = _cursor.getColumnIndexOrThrow("sub_app_name");
      final int _cursorIndexOfSubText = _cursor.getColumnIndexOrThrow("sub_text");
      final NotificationInfo _result;
      if(_cursor.moveToFirst()) {
        _result = new NotificationInfo();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.appId = _cursor.getInt(_cursorIndexOfAppId);
        _result.content = _cursor.getString(_cursorIndexOfContent);
        _result.sender = _cursor.getString(_cursorIndexOfSender);
        _result.smallIconPath = _cursor.getString(_cursorIndexOfSmallIconPath);
        _result.simpleIconPath = _cursor.getString(_cursorIndexOfSimpleIconPath);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLargeIcon);
        _result.isLargeIcon = _tmp != 0;
        _result.backGroundColor = _cursor.getInt(_cursorIndexOfBackGroundColor);
        _result.picturePath = _cursor.getString(_cursorIndexOfPicturePath);
        _result.notiAt = _cursor.getString(_cursorIndexOfNotiAt);
        _result.createAt = _cursor.getString(_cursorIndexOfCreateAt);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _result.isRead = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSender);
        _result.isSender = _tmp_2 != 0;
        _result.packageName = _cursor.getString(_cursorIndexOfPackageName);
        _result.queryTitle = _cursor.getString(_cursorIndexOfQueryTitle);
        _result.displayTitle = _cursor.getString(_cursorIndexOfDisplayTitle);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsGroupChat);
        _result.isGroupChat = _tmp_3 != 0;
        _result.unReadCnt = _cursor.getInt(_cursorIndexOfUnReadCnt);
        _result.groupId = _cursor.getInt(_cursorIndexOfGroupId);
        _result.sbnKey = _cursor.getString(_cursorIndexOfSbnKey);
        _result.appSubName = _cursor.getString(_cursorIndexOfAppSubName);
        _result.subText = _cursor.getString(_cursorIndexOfSubText);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one page of notifications from apps with is_show = 0 across all groups, newest first,
   * with noti_id breaking ties so pages do not overlap. For example limit 30 and offset 30 give
   * rows 31 to 60 of that order. Rows whose app_id has no APP_TABLE row are left out by the inner
   * join.
   */
  @Override
  public List<NotificationInfo> loadBlockList(int limit, int offset) {
    final String _sql = "SELECT * FROM NOTIFICATION_TABLE AS Notification JOIN APP_TABLE AS App ON App.id = Notification.app_id WHERE App.is_show = 0 ORDER BY noti_at DESC, noti_id DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Only limit and offset are bound; the is_show = 0 filter is part of the SQL.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("noti_id");
      final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("app_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfSender = _cursor.getColumnIndexOrThrow("sender");
      final int _cursorIndexOfSmallIconPath = _cursor.getColumnIndexOrThrow("small_icon_path");
      final int _cursorIndexOfSimpleIconPath = _cursor.getColumnIndexOrThrow("icon_path");
      final int _cursorIndexOfIsLargeIcon = _cursor.getColumnIndexOrThrow("is_large_icon");
      final int _cursorIndexOfBackGroundColor = _cursor.getColumnIndexOrThrow("background_color");
      final int _cursorIndexOfPicturePath = _cursor.getColumnIndexOrThrow("picture_path");
      final int _cursorIndexOfNotiAt = _cursor.getColumnIndexOrThrow("noti_at");
      final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("noti_create_at");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfIsSender = _cursor.getColumnIndexOrThrow("is_sender");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("app_package_name");
      final int _cursorIndexOfQueryTitle = _cursor.getColumnIndexOrThrow("query_title");
      final int _cursorIndexOfDisplayTitle = _cursor.getColumnIndexOrThrow("display_title");
      final int _cursorIndexOfIsGroupChat = _cursor.getColumnIndexOrThrow("is_group_chat");
      final int _cursorIndexOfUnReadCnt = _cursor.getColumnIndexOrThrow("unread_cnt");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("noti_group_Id");
      final int _cursorIndexOfSbnKey = _cursor.getColumnIndexOrThrow("sbn_key");
      final int _cursorIndexOfAppSubName = _cursor.getColumnIndexOrThrow("sub_app_name");
      final int _cursorIndexOfSubText = _cursor.getColumnIndexOrThrow("sub_text");
      final List<NotificationInfo> _result = new ArrayList<NotificationInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotificationInfo _item;
        _item = new NotificationInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.appId = _cursor.getInt(_cursorIndexOfAppId);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.sender = _cursor.getString(_cursorIndexOfSender);
        _item.smallIconPath = _cursor.getString(_cursorIndexOfSmallIconPath);
        _item.simpleIconPath = _cursor.getString(_cursorIndexOfSimpleIconPath);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLargeIcon);
        _item.isLargeIcon = _tmp != 0;
        _item.backGroundColor = _cursor.getInt(_cursorIndexOfBackGroundColor);
        _item.picturePath = _cursor.getString(_cursorIndexOfPicturePath);
        _item.notiAt = _cursor.getString(_cursorIndexOfNotiAt);
        _item.createAt = _cursor.getString(_cursorIndexOfCreateAt);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _item.isRead = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSender);
        _item.isSender = _tmp_2 != 0;
        _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.queryTitle = _cursor.getString(_cursorIndexOfQueryTitle);
        _item.displayTitle = _cursor.getString(_cursorIndexOfDisplayTitle);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsGroupChat);
        _item.isGroupChat = _tmp_3 != 0;
        _item.unReadCnt = _cursor.getInt(_cursorIndexOfUnReadCnt);
        _item.groupId = _cursor.getInt(_cursorIndexOfGroupId);
        _item.sbnKey = _cursor.getString(_cursorIndexOfSbnKey);
        _item.appSubName = _cursor.getString(_cursorIndexOfAppSubName);
        _item.subText = _cursor.getString(_cursorIndexOfSubText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads the block-list page ending at a given notification: up to limit hidden-app rows with
   * noti_id at most the target, newest first, the target included. It is the block-list
   * counterpart of loadSearchChatList, with no group filter.
   */
  @Override
  public List<NotificationInfo> loadSearchBlockList(int noti_id, int limit) {
    final String _sql = "SELECT * FROM NOTIFICATION_TABLE AS Notification JOIN APP_TABLE AS App ON App.id = Notification.app_id WHERE App.is_show = 0 AND noti_id <= ? ORDER BY noti_at DESC, noti_id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, noti_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("noti_id");
      final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("app_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfSender = _cursor.getColumnIndexOrThrow("sender");
      final int _cursorIndexOfSmallIconPath = _cursor.getColumnIndexOrThrow("small_icon_path");
      final int _cursorIndexOfSimpleIconPath = _cursor.getColumnIndexOrThrow("icon_path");
      final int _cursorIndexOfIsLargeIcon = _cursor.getColumnIndexOrThrow("is_large_icon");
      final int _cursorIndexOfBackGroundColor = _cursor.getColumnIndexOrThrow("background_color");
      final int _cursorIndexOfPicturePath = _cursor.getColumnIndexOrThrow("picture_path");
      final int _cursorIndexOfNotiAt = _cursor.getColumnIndexOrThrow("noti_at");
      final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("noti_create_at");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfIsSender = _cursor.getColumnIndexOrThrow("is_sender");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("app_package_name");
      final int _cursorIndexOfQueryTitle = _cursor.getColumnIndexOrThrow("query_title");
      final int _cursorIndexOfDisplayTitle = _cursor.getColumnIndexOrThrow("display_title");
      final int _cursorIndexOfIsGroupChat = _cursor.getColumnIndexOrThrow("is_group_chat");
      final int _cursorIndexOfUnReadCnt = _cursor.getColumnIndexOrThrow("unread_cnt");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("noti_group_Id");
      final int _cursorIndexOfSbnKey = _cursor.getColumnIndexOrThrow("sbn_key");
      final int _cursorIndexOfAppSubName = _cursor.getColumnIndexOrThrow("sub_app_name");
      final int _cursorIndexOfSubText = _cursor.getColumnIndexOrThrow("sub_text");
      final List<NotificationInfo> _result = new ArrayList<NotificationInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotificationInfo _item;
        _item = new NotificationInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.appId = _cursor.getInt(_cursorIndexOfAppId);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.sender = _cursor.getString(_cursorIndexOfSender);
        _item.smallIconPath = _cursor.getString(_cursorIndexOfSmallIconPath);
        _item.simpleIconPath = _cursor.getString(_cursorIndexOfSimpleIconPath);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLargeIcon);
        _item.isLargeIcon = _tmp != 0;
        _item.backGroundColor = _cursor.getInt(_cursorIndexOfBackGroundColor);
        _item.picturePath = _cursor.getString(_cursorIndexOfPicturePath);
        _item.notiAt = _cursor.getString(_cursorIndexOfNotiAt);
        _item.createAt = _cursor.getString(_cursorIndexOfCreateAt);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _item.isRead = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSender);
        _item.isSender = _tmp_2 != 0;
        _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.queryTitle = _cursor.getString(_cursorIndexOfQueryTitle);
        _item.displayTitle = _cursor.getString(_cursorIndexOfDisplayTitle);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsGroupChat);
        _item.isGroupChat = _tmp_3 != 0;
        _item.unReadCnt = _cursor.getInt(_cursorIndexOfUnReadCnt);
        _item.groupId = _cursor.getInt(_cursorIndexOfGroupId);
        _item.sbnKey = _cursor.getString(_cursorIndexOfSbnKey);
        _item.appSubName = _cursor.getString(_cursorIndexOfAppSubName);
        _item.subText = _cursor.getString(_cursorIndexOfSubText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads up to limit hidden-app rows that sort strictly after a source row in newest-first order,
   * the block-list version of loadMoreTopChatList with no group parameter, so there are four
   * placeholders instead of five. With source ("B", 40) it returns ("B", 39) and ("A", any id) but
   * not ("B", 40). A null source_noti_at yields an empty list.
   */
  @Override
  public List<NotificationInfo> loadMoreTopBlockList(String source_noti_at, int source_id,
      int limit) {
    final String _sql = "SELECT * FROM NOTIFICATION_TABLE AS Notification JOIN APP_TABLE AS App ON App.id = Notification.app_id WHERE App.is_show = 0 AND (noti_at < ? OR (noti_at = ? AND noti_id < ?)) ORDER BY noti_at DESC, noti_id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Positions 1 and 2 both take the source time, for noti_at < ? and noti_at = ?.
    if (source_noti_at == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, source_noti_at);
    }
    _argIndex = 2;
    if (source_noti_at == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, source_noti_at);
    }
    _argIndex = 3;
    // Position 3 is the tie-breaking id and position 4 the limit.
    _statement.bindLong(_argIndex, source_id);
    _argIndex = 4;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("noti_id");
      final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("app_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfSender = _cursor.getColumnIndexOrThrow("sender");
      final int _cursorIndexOfSmallIconPath = _cursor.getColumnIndexOrThrow("small_icon_path");
      final int _cursorIndexOfSimpleIconPath = _cursor.getColumnIndexOrThrow("icon_path");
      final int _cursorIndexOfIsLargeIcon = _cursor.getColumnIndexOrThrow("is_large_icon");
      final int _cursorIndexOfBackGroundColor = _cursor.getColumnIndexOrThrow("background_color");
      final int _cursorIndexOfPicturePath = _cursor.getColumnIndexOrThrow("picture_path");
      final int _cursorIndexOfNotiAt = _cursor.getColumnIndexOrThrow("noti_at");
      final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("noti_create_at");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfIsSender = _cursor.getColumnIndexOrThrow("is_sender");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("app_package_name");
      final int _cursorIndexOfQueryTitle = _cursor.getColumnIndexOrThrow("query_title");
      final int _cursorIndexOfDisplayTitle = _cursor.getColumnIndexOrThrow("display_title");
      final int _cursorIndexOfIsGroupChat = _cursor.getColumnIndexOrThrow("is_group_chat");
      final int _cursorIndexOfUnReadCnt = _cursor.getColumnIndexOrThrow("unread_cnt");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("noti_group_Id");
      final int _cursorIndexOfSbnKey = _cursor.getColumnIndexOrThrow("sbn_key");
      final int _cursorIndexOfAppSubName = _cursor.getColumnIndexOrThrow("sub_app_name");
      final int _cursorIndexOfSubText = _cursor.getColumnIndexOrThrow("sub_text");
      final List<NotificationInfo> _result = new ArrayList<NotificationInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotificationInfo _item;
        _item = new NotificationInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.appId = _cursor.getInt(_cursorIndexOfAppId);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.sender = _cursor.getString(_cursorIndexOfSender);
        _item.smallIconPath = _cursor.getString(_cursorIndexOfSmallIconPath);
        _item.simpleIconPath = _cursor.getString(_cursorIndexOfSimpleIconPath);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLargeIcon);
        _item.isLargeIcon = _tmp != 0;
        _item.backGroundColor = _cursor.getInt(_cursorIndexOfBackGroundColor);
        _item.picturePath = _cursor.getString(_cursorIndexOfPicturePath);
        _item.notiAt = _cursor.getString(_cursorIndexOfNotiAt);
        _item.createAt = _cursor.getString(_cursorIndexOfCreateAt);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _item.isRead = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSender);
        _item.isSender = _tmp_2 != 0;
        _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.queryTitle = _cursor.getString(_cursorIndexOfQueryTitle);
        _item.displayTitle = _cursor.getString(_cursorIndexOfDisplayTitle);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsGroupChat);
        _item.isGroupChat = _tmp_3 != 0;
        _item.unReadCnt = _cursor.getInt(_cursorIndexOfUnReadCnt);
        _item.groupId = _cursor.getInt(_cursorIndexOfGroupId);
        _item.sbnKey = _cursor.getString(_cursorIndexOfSbnKey);
        _item.appSubName = _cursor.getString(_cursorIndexOfAppSubName);
        _item.subText = _cursor.getString(_cursorIndexOfSubText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads up to limit hidden-app rows that sort strictly before a source row in newest-first
   * order, returned in ascending order so the nearest newer row comes first. It mirrors
   * loadMoreBottomChatList with no group filter; a null source_noti_at gives an empty list.
   */
  @Override
  public List<NotificationInfo> loadMoreBottomBlockList(String source_noti_at, int source_id,
      int limit) {
    final String _sql = "SELECT * FROM NOTIFICATION_TABLE AS Notification JOIN APP_TABLE AS App ON App.id = Notification.app_id WHERE App.is_show = 0 AND (noti_at > ? OR (noti_at = ? AND noti_id > ?)) ORDER BY noti_at ASC, noti_id ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // The source time is bound twice, for noti_at > ? and noti_at = ?.
    if (source_noti_at == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, source_noti_at);
    }
    _argIndex = 2;
    if (source_noti_at == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, source_noti_at);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, source_id);
    _argIndex = 4;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("noti_id");
      final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("app_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfSender = _cursor.getColumnIndexOrThrow("sender");
      final int _cursorIndexOfSmallIconPath = _cursor.getColumnIndexOrThrow("small_icon_path");
      final int _cursorIndexOfSimpleIconPath = _cursor.getColumnIndexOrThrow("icon_path");
      final int _cursorIndexOfIsLargeIcon = _cursor.getColumnIndexOrThrow("is_large_icon");
      final int _cursorIndexOfBackGroundColor = _cursor.getColumnIndexOrThrow("background_color");
      final int _cursorIndexOfPicturePath = _cursor.getColumnIndexOrThrow("picture_path");
      final int _cursorIndexOfNotiAt = _cursor.getColumnIndexOrThrow("noti_at");
      final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("noti_create_at");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfIsSender = _cursor.getColumnIndexOrThrow("is_sender");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("app_package_name");
      final int _cursorIndexOfQueryTitle = _cursor.getColumnIndexOrThrow("query_title");
      final int _cursorIndexOfDisplayTitle = _cursor.getColumnIndexOrThrow("display_title");
      final int _cursorIndexOfIsGroupChat = _cursor.getColumnIndexOrThrow("is_group_chat");
      final int _cursorIndexOfUnReadCnt = _cursor.getColumnIndexOrThrow("unread_cnt");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("noti_group_Id");
      final int _cursorIndexOfSbnKey = _cursor.getColumnIndexOrThrow("sbn_key");
      final int _cursorIndexOfAppSubName = _cursor.getColumnIndexOrThrow("sub_app_name");
      final int _cursorIndexOfSubText = _cursor.getColumnIndexOrThrow("sub_text");
      final List<NotificationInfo> _result = new ArrayList<NotificationInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotificationInfo _item;
        _item = new NotificationInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.appId = _cursor.getInt(_cursorIndexOfAppId);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.sender = _cursor.getString(_cursorIndexOfSender);
        _item.smallIconPath = _cursor.getString(_cursorIndexOfSmallIconPath);
        _item.simpleIconPath = _cursor.getString(_cursorIndexOfSimpleIconPath);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLargeIcon);
        _item.isLargeIcon = _tmp != 0;
        _item.backGroundColor = _cursor.getInt(_cursorIndexOfBackGroundColor);
        _item.picturePath = _cursor.getString(_cursorIndexOfPicturePath);
        _item.notiAt = _cursor.getString(_cursorIndexOfNotiAt);
        _item.createAt = _cursor.getString(_cursorIndexOfCreateAt);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _item.isRead = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSender);
        _item.isSender = _tmp_2 != 0;
        _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.queryTitle = _cursor.getString(_cursorIndexOfQueryTitle);
        _item.displayTitle = _cursor.getString(_cursorIndexOfDisplayTitle);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsGroupChat);
        _item.isGroupChat = _tmp_3 != 0;
        _item.unReadCnt = _cursor.getInt(_cursorIndexOfUnReadCnt);
        _item.groupId = _cursor.getInt(_cursorIndexOfGroupId);
        _item.sbnKey = _cursor.getString(_cursorIndexOfSbnKey);
        _item.appSubName = _cursor.getString(_cursorIndexOfAppSubName);
        _item.subText = _cursor.getString(_cursorIndexOfSubText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the notification that GROUP_TABLE records as last_noti_id for the given group, but
   * only if it belongs to an app with is_show = 0; otherwise it returns null. The join on
   * last_noti_id matches at most one notification per group row, and LIMIT 1 with the usual order
   * picks one if several match.
   */
  @Override
  public NotificationInfo loadNewBlockItem(int group_id) {
    final String _sql = "SELECT * FROM NOTIFICATION_TABLE AS Notification JOIN APP_TABLE AS App ON App.id = Notification.app_id JOIN GROUP_TABLE AS G ON G.last_noti_id = Notification.noti_id WHERE G.group_id = ? AND App.is_show = 0 ORDER BY noti_at DESC, noti_id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The group id is compared against G.group_id in GROUP_TABLE, not against
    // Notification.noti_group_Id.
    _statement.bindLong(_argIndex, group_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("noti_id");
      final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("app_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfSender = _cursor.getColumnIndexOrThrow("sender");
      final int _cursorIndexOfSmallIconPath = _cursor.getColumnIndexOrThrow("small_icon_path");
      final int _cursorIndexOfSimpleIconPath = _cursor.getColumnIndexOrThrow("icon_path");
      final int _cursorIndexOfIsLargeIcon = _cursor.getColumnIndexOrThrow("is_large_icon");
      final int _cursorIndexOfBackGroundColor = _cursor.getColumnIndexOrThrow("background_color");
      final int _cursorIndexOfPicturePath = _cursor.getColumnIndexOrThrow("picture_path");
      final int _cursorIndexOfNotiAt = _cursor.getColumnIndexOrThrow("noti_at");
      final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("noti_create_at");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("is_read");
      final int _cursorIndexOfIsSender = _cursor.getColumnIndexOrThrow("is_sender");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("app_package_name");
      final int _cursorIndexOfQueryTitle = _cursor.getColumnIndexOrThrow("query_title");
      final int _cursorIndexOfDisplayTitle = _cursor.getColumnIndexOrThrow("display_title");
      final int _cursorIndexOfIsGroupChat = _cursor.getColumnIndexOrThrow("is_group_chat");
      final int _cursorIndexOfUnReadCnt = _cursor.getColumnIndexOrThrow("unread_cnt");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("noti_group_Id");
      final int _cursorIndexOfSbnKey = _cursor.getColumnIndexOrThrow("sbn_key");
      final int _cursorIndexOfAppSubName = _cursor.getColumnIndexOrThrow("sub_app_name");
      final int _cursorIndexOfSubText = _cursor.getColumnIndexOrThrow("sub_text");
      final NotificationInfo _result;
      if(_cursor.moveToFirst()) {
        _result = new NotificationInfo();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.appId = _cursor.getInt(_cursorIndexOfAppId);
        _result.content = _cursor.getString(_cursorIndexOfContent);
        _result.sender = _cursor.getString(_cursorIndexOfSender);
        _result.smallIconPath = _cursor.getString(_cursorIndexOfSmallIconPath);
        _result.simpleIconPath = _cursor.getString(_cursorIndexOfSimpleIconPath);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLargeIcon);
        _result.isLargeIcon = _tmp != 0;
        _result.backGroundColor = _cursor.getInt(_cursorIndexOfBackGroundColor);
        _result.picturePath = _cursor.getString(_cursorIndexOfPicturePath);
        _result.notiAt = _cursor.getString(_cursorIndexOfNotiAt);
        _result.createAt = _cursor.getString(_cursorIndexOfCreateAt);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _result.isRead = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSender);
        _result.isSender = _tmp_2 != 0;
        _result.packageName = _cursor.getString(_cursorIndexOfPackageName);
        _result.queryTitle = _cursor.getString(_cursorIndexOfQueryTitle);
        _result.displayTitle = _cursor.getString(_cursorIndexOfDisplayTitle);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsGroupChat);
        _result.isGroupChat = _tmp_3 != 0;
        _result.unReadCnt = _cursor.getInt(_cursorIndexOfUnReadCnt);
        _result.groupId = _cursor.getInt(_cursorIndexOfGroupId);
        _result.sbnKey = _cursor.getString(_cursorIndexOfSbnKey);
        _result.appSubName = _cursor.getString(_cursorIndexOfAppSubName);
        _result.subText = _cursor.getString(_cursorIndexOfSubText);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the id of the newest hidden-app notification by noti_at, with noti_id breaking ties,
   * or 0 when there is none. Because of the order it equals the first row of loadBlockList(1, 0).
   */
  @Override
  public int getLastBlockId() {
    final String _sql = "SELECT Notification.noti_id FROM NOTIFICATION_TABLE AS Notification JOIN APP_TABLE AS App ON App.id = Notification.app_id WHERE App.is_show = 0 ORDER BY noti_at DESC, noti_id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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

  /**
   * Counts unread notifications from apps with is_show = 0. COUNT(*) without GROUP BY always
   * yields one row, so the else branch is not reached and an empty match returns 0 from the count
   * itself. The ORDER BY does not affect a single aggregate row.
   */
  @Override
  public int getBlockUnReadCnt() {
    final String _sql = "SELECT COUNT(*) AS unread_cnt FROM NOTIFICATION_TABLE AS Notification JOIN APP_TABLE AS App ON App.id = Notification.app_id WHERE App.is_show = 0 AND Notification.is_read = 0 ORDER BY noti_at DESC, noti_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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

  /**
   * Counts unread rows of one group, using both noti_group_Id and is_read = 0; it does not check
   * is_show. A group with no rows gives 0.
   */
  @Override
  public int getUnReadCntByGroupId(int group_id) {
    final String _sql = "SELECT COUNT(*) AS unread_cnt FROM NOTIFICATION_TABLE WHERE noti_group_Id = ? AND is_read = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, group_id);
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

  /**
   * Deletes every notification whose noti_id is in the list, in one statement and one transaction.
   * The statement is compiled directly from the built SQL, not taken from a shared statement,
   * since its placeholder count depends on the list size. Binding happens before the transaction
   * starts, and only the execution is inside it. Ids with no row are ignored.
   */
  @Override
  public void deleteNotiList(List<Integer> noti_ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM NOTIFICATION_TABLE WHERE noti_id IN (");
    final int _inputSize = noti_ids.size();
    // One ? per element: a list of four ids gives IN (?,?,?,?). An empty list gives IN (), which
    // SQLite accepts as matching nothing, so nothing is deleted.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : noti_ids) {
      // A null id binds NULL, which matches no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // If the delete throws, setTransactionSuccessful is skipped and endTransaction rolls back,
      // so no subset of rows is deleted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every notification whose noti_group_Id is in the list, built and run the same way as
   * deleteNotiList. Group ids with no rows are ignored, and a null element binds NULL, which
   * matches nothing.
   */
  @Override
  public void deleteNotiByGroupIds(List<Integer> group_ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM notification_table WHERE noti_group_Id IN (");
    final int _inputSize = group_ids.size();
    // Placeholders match the list size, so three groups give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : group_ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // The whole delete runs as one statement, so either every matching row in all listed groups
      // goes or, if it fails, none do.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
