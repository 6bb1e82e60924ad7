/*
 * Reads notifications joined with the app that owns them from a Room-managed SQLite database, and
 * turns result rows into AppNotificationInfo objects that each hold a NotificationInfo and an
 * AppInfo. Every method follows the same path. It acquires a pooled RoomSQLiteQuery and binds any
 * argument. It runs the query through the shared RoomDatabase and looks up each column index by
 * name. It maps the row or rows field by field, then closes the cursor and releases the statement
 * in a finally block. getDistinctNotiList returns one row per app with an unread count, while
 * loadAppNotificationInfo and loadBlockList each return one mapped row or null. The only shared
 * state is the database handle passed to the constructor.
 */
package com.galveno.portal_chat.data.source.local.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.galveno.portal_chat.data.model.AppNotificationInfo;
import com.galveno.portal_chat.data.model.entity.AppInfo;
import com.galveno.portal_chat.data.model.entity.NotificationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements AppNotificationsDao with fixed SQL strings. The column names in those strings and in
 * every getColumnIndexOrThrow call must match the notification_table and app_table schemas,
 * because a name the cursor does not have makes the whole call throw.
 */
public class AppNotificationsDao_Impl implements AppNotificationsDao {
  /**
   * Database that every query in this class runs against; set once in the constructor and never
   * reassigned.
   */
  private final RoomDatabase __db;
  
  /**
   * Keeps the given database for later queries; the caller owns it and it has to be open whenever
   * one of the query methods runs.
   */
  public AppNotificationsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Lists, per app, the unread notifications newer than lastNotiId, giving one AppNotificationInfo
   * per app with the groups ordered by noti_id descending; returns an empty list when nothing
   * matches.
   */
  @Override
  public List<AppNotificationInfo> getDistinctNotiList(long lastNotiId) {
    // The inner join drops notifications whose app_id has no app row. GROUP BY app_id collapses
    // each app's matching rows into one, and COUNT(*) becomes unread_cnt. SQLite fills the
    // non-aggregated columns from one row of each group. Example: app 3 with unread noti_id 5, 7
    // and 9 and lastNotiId 6 keeps 7 and 9, giving one row for app 3 with a count of 2. The
    // lowercase notification.app_id still resolves to the Notification alias because SQLite
    // compares identifiers without regard to case.
    final String _sql = "SELECT *, COUNT(*) AS unread_cnt FROM notification_table AS Notification INNER JOIN app_table AS App ON notification.app_id = App.id WHERE is_read = 0 AND Notification.noti_id > ? GROUP BY Notification.app_id ORDER BY Notification.noti_id DESC";
    // Takes a statement from Room's pool sized for one bind argument; it is handed back by release
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind positions start at 1, so this fills the only ? in the query, the lower bound on
    // noti_id.
    _statement.bindLong(_argIndex, lastNotiId);
    // Runs the query now; the returned cursor holds the grouped rows until it is closed below.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are resolved once, before the loop, so each row is then read by position. A
      // missing name throws IllegalArgumentException, and the finally block still closes the
      // cursor and releases the statement.
      final int _cursorIndexOfNotiId = _cursor.getColumnIndexOrThrow("noti_id");
      final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("app_id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfSender = _cursor.getColumnIndexOrThrow("sender");
      final int _cursorIndexOfSmallIconPath = _cursor.getColumnIndexOrThrow("small_icon_path");
      // The icon_path column is stored into the simpleIconPath field, so a schema rename has to
      // change this string and not the field name.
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
      // notification_table also has an unread_cnt column, which the two single-row queries read
      // through SELECT * without any COUNT. Here that name can also mean the COUNT alias, and this
      // lookup and the second unread_cnt lookup below use the same name, so both receive whatever
      // single index the cursor reports for it.
      final int _cursorIndexOfUnReadCnt = _cursor.getColumnIndexOrThrow("unread_cnt");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("noti_group_Id");
      final int _cursorIndexOfSbnKey = _cursor.getColumnIndexOrThrow("sbn_key");
      final int _cursorIndexOfAppSubName = _cursor.getColumnIndexOrThrow("sub_app_name");
      final int _cursorIndexOfSubText = _cursor.getColumnIndexOrThrow("sub_text");
      // id and create_at are read as app columns and noti_create_at as the notification's, which
      // keeps the two tables' key and creation time apart in the joined row.
      final int _cursorIndexOfAppId_1 = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("app_name");
      final int _cursorIndexOfPackageName_1 = _cursor.getColumnIndexOrThrow("package_name");
      final int _cursorIndexOfAppIconPath = _cursor.getColumnIndexOrThrow("app_icon_path");
      final int _cursorIndexOfIsShow = _cursor.getColumnIndexOrThrow("is_show");
      final int _cursorIndexOfIsSave = _cursor.getColumnIndexOrThrow("is_save");
      final int _cursorIndexOfIsDelete = _cursor.getColumnIndexOrThrow("is_delete");
      final int _cursorIndexOfCreateAt_1 = _cursor.getColumnIndexOrThrow("create_at");
      final int _cursorIndexOfLastNotiAt = _cursor.getColumnIndexOrThrow("last_noti_at");
      final int _cursorIndexOfIs_block_cnt = _cursor.getColumnIndexOrThrow("is_block_cnt");
      final int _cursorIndexOfIs_save_cnt = _cursor.getColumnIndexOrThrow("is_save_cnt");
      final int _cursorIndexOfAll_cnt = _cursor.getColumnIndexOrThrow("all_cnt");
      final int _cursorIndexOfUnReadCnt_1 = _cursor.getColumnIndexOrThrow("unread_cnt");
      // Presized to the cursor's row count, so a query with no match returns an empty list, never
      // null.
      final List<AppNotificationInfo> _result = new ArrayList<AppNotificationInfo>(_cursor.getCount());
      // Each pass maps one grouped row; the loop ends once moveToNext finds no further row.
      while(_cursor.moveToNext()) {
        final AppNotificationInfo _item;
        final NotificationInfo _tmpNotificationInfo;
        // A NotificationInfo is created unless every one of its 23 checked columns is null in this
        // row. If even one holds a value, all fields are read, the null ones included.
        if (! (_cursor.isNull(_cursorIndexOfNotiId) && _cursor.isNull(_cursorIndexOfAppId) && _cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfSmallIconPath) && _cursor.isNull(_cursorIndexOfSimpleIconPath) && _cursor.isNull(_cursorIndexOfIsLargeIcon) && _cursor.isNull(_cursorIndexOfBackGroundColor) && _cursor.isNull(_cursorIndexOfPicturePath) && _cursor.isNull(_cursorIndexOfNotiAt) && _cursor.isNull(_cursorIndexOfCreateAt) && _cursor.isNull(_cursorIndexOfIsRead) && _cursor.isNull(_cursorIndexOfIsSender) && _cursor.isNull(_cursorIndexOfPackageName) && _cursor.isNull(_cursorIndexOfQueryTitle) && _cursor.isNull(_cursorIndexOfDisplayTitle) && _cursor.isNull(_cursorIndexOfIsGroupChat) && _cursor.isNull(_cursorIndexOfUnReadCnt) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfSbnKey) && _cursor.isNull(_cursorIndexOfAppSubName) && _cursor.isNull(_cursorIndexOfSubText) && _cursor.isNull(_cursorIndexOfUnReadCnt_1))) {
          _tmpNotificationInfo = new NotificationInfo();
          // The notification key noti_id is read with getInt into the int id field.
          _tmpNotificationInfo.id = _cursor.getInt(_cursorIndexOfNotiId);
          _tmpNotificationInfo.appId = _cursor.getInt(_cursorIndexOfAppId);
          _tmpNotificationInfo.content = _cursor.getString(_cursorIndexOfContent);
          _tmpNotificationInfo.sender = _cursor.getString(_cursorIndexOfSender);
          _tmpNotificationInfo.smallIconPath = _cursor.getString(_cursorIndexOfSmallIconPath);
          _tmpNotificationInfo.simpleIconPath = _cursor.getString(_cursorIndexOfSimpleIconPath);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsLargeIcon);
          // Booleans are stored as integers; any nonzero value maps to true and 0 maps to false,
          // and the same rule applies to isRead, isSender and isGroupChat below.
          _tmpNotificationInfo.isLargeIcon = _tmp != 0;
          _tmpNotificationInfo.backGroundColor = _cursor.getInt(_cursorIndexOfBackGroundColor);
          _tmpNotificationInfo.picturePath = _cursor.getString(_cursorIndexOfPicturePath);
          _tmpNotificationInfo.notiAt = _cursor.getString(_cursorIndexOfNotiAt);
          _tmpNotificationInfo.createAt = _cursor.getString(_cursorIndexOfCreateAt);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
          _tmpNotificationInfo.isRead = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsSender);
          _tmpNotificationInfo.isSender = _tmp_2 != 0;
          _tmpNotificationInfo.packageName = _cursor.getString(_cursorIndexOfPackageName);
          _tmpNotificationInfo.queryTitle = _cursor.getString(_cursorIndexOfQueryTitle);
          _tmpNotificationInfo.displayTitle = _cursor.getString(_cursorIndexOfDisplayTitle);
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsGroupChat);
          _tmpNotificationInfo.isGroupChat = _tmp_3 != 0;
          // unReadCnt is set here and then overwritten from the second unread_cnt lookup further
          // down, so the later read is the value the object keeps.
          _tmpNotificationInfo.unReadCnt = _cursor.getInt(_cursorIndexOfUnReadCnt);
          _tmpNotificationInfo.groupId = _cursor.getInt(_cursorIndexOfGroupId);
          _tmpNotificationInfo.sbnKey = _cursor.getString(_cursorIndexOfSbnKey);
          _tmpNotificationInfo.appSubName = _cursor.getString(_cursorIndexOfAppSubName);
          _tmpNotificationInfo.subText = _cursor.getString(_cursorIndexOfSubText);
          _tmpNotificationInfo.unReadCnt = _cursor.getInt(_cursorIndexOfUnReadCnt_1);
        }  else  {
          // Null only when all notification columns are null, so callers of this list have to
          // allow a null notificationInfo.
          _tmpNotificationInfo = null;
        }
        final AppInfo _tmpAppInfo;
        // Same rule for the app side: an AppInfo is created unless all twelve app columns are null
        // in this row.
        if (! (_cursor.isNull(_cursorIndexOfAppId_1) && _cursor.isNull(_cursorIndexOfAppName) && _cursor.isNull(_cursorIndexOfPackageName_1) && _cursor.isNull(_cursorIndexOfAppIconPath) && _cursor.isNull(_cursorIndexOfIsShow) && _cursor.isNull(_cursorIndexOfIsSave) && _cursor.isNull(_cursorIndexOfIsDelete) && _cursor.isNull(_cursorIndexOfCreateAt_1) && _cursor.isNull(_cursorIndexOfLastNotiAt) && _cursor.isNull(_cursorIndexOfIs_block_cnt) && _cursor.isNull(_cursorIndexOfIs_save_cnt) && _cursor.isNull(_cursorIndexOfAll_cnt))) {
          _tmpAppInfo = new AppInfo();
          _tmpAppInfo.appId = _cursor.getInt(_cursorIndexOfAppId_1);
          _tmpAppInfo.appName = _cursor.getString(_cursorIndexOfAppName);
          _tmpAppInfo.packageName = _cursor.getString(_cursorIndexOfPackageName_1);
          _tmpAppInfo.appIconPath = _cursor.getString(_cursorIndexOfAppIconPath);
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsShow);
          // The same nonzero-is-true rule maps is_show, is_save and is_delete to booleans.
          _tmpAppInfo.isShow = _tmp_4 != 0;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsSave);
          _tmpAppInfo.isSave = _tmp_5 != 0;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsDelete);
          _tmpAppInfo.isDelete = _tmp_6 != 0;
          _tmpAppInfo.createAt = _cursor.getString(_cursorIndexOfCreateAt_1);
          _tmpAppInfo.lastNotiAt = _cursor.getString(_cursorIndexOfLastNotiAt);
          // is_block_cnt, is_save_cnt and all_cnt are stored counters read straight from
          // app_table. They are not computed by this query.
          _tmpAppInfo.is_block_cnt = _cursor.getInt(_cursorIndexOfIs_block_cnt);
          _tmpAppInfo.is_save_cnt = _cursor.getInt(_cursorIndexOfIs_save_cnt);
          _tmpAppInfo.all_cnt = _cursor.getInt(_cursorIndexOfAll_cnt);
        }  else  {
          _tmpAppInfo = null;
        }
        // A new wrapper is added for every row, even when both parts are null, so the list size
        // always equals the number of app groups returned.
        _item = new AppNotificationInfo();
        _item.notificationInfo = _tmpNotificationInfo;
        _item.appInfo = _tmpAppInfo;
        _result.add(_item);
      }
      // The list is complete before the finally block runs. It refers to no cursor state, so
      // closing the cursor does not affect it.
      return _result;
    } finally {
      // Runs on success and on any exception, so the cursor and the pooled statement are released
      // on every path out of the try.
      _cursor.close();
      // Returns the statement to Room's pool so it can be reused for a later query.
      _statement.release();
    }
  }

  /**
   * Loads the notification whose noti_id equals id together with its app. Returns null when no row
   * matches, which includes a notification whose app_id has no row in app_table, because the join
   * is an inner join.
   */
  @Override
  public AppNotificationInfo loadAppNotificationInfo(int id) {
    // The upper-case table names and the On keyword still match, since SQLite ignores case in
    // identifiers and keywords. SELECT * has no aggregate, so unread_cnt here is the value stored
    // on the notification row.
    final String _sql = "SELECT * FROM NOTIFICATION_TABLE AS Notification INNER JOIN APP_TABLE AS App On Notification.app_id = App.id WHERE noti_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id widens to long for binding at position 1.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are resolved before moving the cursor; a name the joined row lacks throws before
      // any row is read.
      final int _cursorIndexOfNotiId = _cursor.getColumnIndexOrThrow("noti_id");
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
      // The app side is read as id, package_name and create_at, distinct from the notification's
      // app_id, app_package_name and noti_create_at.
      final int _cursorIndexOfAppId1 = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("app_name");
      final int _cursorIndexOfPackageName1 = _cursor.getColumnIndexOrThrow("package_name");
      final int _cursorIndexOfAppIconPath = _cursor.getColumnIndexOrThrow("app_icon_path");
      final int _cursorIndexOfIsShow = _cursor.getColumnIndexOrThrow("is_show");
      final int _cursorIndexOfIsSave = _cursor.getColumnIndexOrThrow("is_save");
      final int _cursorIndexOfIsDelete = _cursor.getColumnIndexOrThrow("is_delete");
      final int _cursorIndexOfCreateAt1 = _cursor.getColumnIndexOrThrow("create_at");
      final int _cursorIndexOfLastNotiAt = _cursor.getColumnIndexOrThrow("last_noti_at");
      final int _cursorIndexOfIs_block_cnt = _cursor.getColumnIndexOrThrow("is_block_cnt");
      final int _cursorIndexOfIs_save_cnt = _cursor.getColumnIndexOrThrow("is_save_cnt");
      final int _cursorIndexOfAll_cnt = _cursor.getColumnIndexOrThrow("all_cnt");
      final AppNotificationInfo _result;
      // moveToFirst returns false on an empty result, which produces null. If several rows ever
      // matched, only the first would be mapped.
      if(_cursor.moveToFirst()) {
        final AppNotificationInfo _item;
        final NotificationInfo _tmpNotificationInfo;
        // Same all-null rule as in getDistinctNotiList, except that unread_cnt is looked up and
        // read only once, so 22 columns are checked here.
        if (! (_cursor.isNull(_cursorIndexOfNotiId) && _cursor.isNull(_cursorIndexOfAppId) && _cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfSmallIconPath) && _cursor.isNull(_cursorIndexOfSimpleIconPath) && _cursor.isNull(_cursorIndexOfIsLargeIcon) && _cursor.isNull(_cursorIndexOfBackGroundColor) && _cursor.isNull(_cursorIndexOfPicturePath) && _cursor.isNull(_cursorIndexOfNotiAt) && _cursor.isNull(_cursorIndexOfCreateAt) && _cursor.isNull(_cursorIndexOfIsRead) && _cursor.isNull(_cursorIndexOfIsSender) && _cursor.isNull(_cursorIndexOfPackageName) && _cursor.isNull(_cursorIndexOfQueryTitle) && _cursor.isNull(_cursorIndexOfDisplayTitle) && _cursor.isNull(_cursorIndexOfIsGroupChat) && _cursor.isNull(_cursorIndexOfUnReadCnt) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfSbnKey) && _cursor.isNull(_cursorIndexOfAppSubName) && _cursor.isNull(_cursorIndexOfSubText))) {
          _tmpNotificationInfo = new NotificationInfo();
          _tmpNotificationInfo.id = _cursor.getInt(_cursorIndexOfNotiId);
          _tmpNotificationInfo.appId = _cursor.getInt(_cursorIndexOfAppId);
          _tmpNotificationInfo.content = _cursor.getString(_cursorIndexOfContent);
          _tmpNotificationInfo.sender = _cursor.getString(_cursorIndexOfSender);
          _tmpNotificationInfo.smallIconPath = _cursor.getString(_cursorIndexOfSmallIconPath);
          _tmpNotificationInfo.simpleIconPath = _cursor.getString(_cursorIndexOfSimpleIconPath);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsLargeIcon);
          _tmpNotificationInfo.isLargeIcon = _tmp != 0;
          _tmpNotificationInfo.backGroundColor = _cursor.getInt(_cursorIndexOfBackGroundColor);
          _tmpNotificationInfo.picturePath = _cursor.getString(_cursorIndexOfPicturePath);
          _tmpNotificationInfo.notiAt = _cursor.getString(_cursorIndexOfNotiAt);
          _tmpNotificationInfo.createAt = _cursor.getString(_cursorIndexOfCreateAt);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
          _tmpNotificationInfo.isRead = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsSender);
          _tmpNotificationInfo.isSender = _tmp_2 != 0;
          _tmpNotificationInfo.packageName = _cursor.getString(_cursorIndexOfPackageName);
          _tmpNotificationInfo.queryTitle = _cursor.getString(_cursorIndexOfQueryTitle);
          _tmpNotificationInfo.displayTitle = _cursor.getString(_cursorIndexOfDisplayTitle);
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsGroupChat);
          _tmpNotificationInfo.isGroupChat = _tmp_3 != 0;
          _tmpNotificationInfo.unReadCnt = _cursor.getInt(_cursorIndexOfUnReadCnt);
          _tmpNotificationInfo.groupId = _cursor.getInt(_cursorIndexOfGroupId);
          _tmpNotificationInfo.sbnKey = _cursor.getString(_cursorIndexOfSbnKey);
          _tmpNotificationInfo.appSubName = _cursor.getString(_cursorIndexOfAppSubName);
          _tmpNotificationInfo.subText = _cursor.getString(_cursorIndexOfSubText);
        }  else  {
          _tmpNotificationInfo = null;
        }
        final AppInfo _tmpAppInfo;
        // An AppInfo is created unless all twelve app columns are null.
        if (! (_cursor.isNull(_cursorIndexOfAppId1) && _cursor.isNull(_cursorIndexOfAppName) && _cursor.isNull(_cursorIndexOfPackageName1) && _cursor.isNull(_cursorIndexOfAppIconPath) && _cursor.isNull(_cursorIndexOfIsShow) && _cursor.isNull(_cursorIndexOfIsSave) && _cursor.isNull(_cursorIndexOfIsDelete) && _cursor.isNull(_cursorIndexOfCreateAt1) && _cursor.isNull(_cursorIndexOfLastNotiAt) && _cursor.isNull(_cursorIndexOfIs_block_cnt) && _cursor.isNull(_cursorIndexOfIs_save_cnt) && _cursor.isNull(_cursorIndexOfAll_cnt))) {
          _tmpAppInfo = new AppInfo();
          _tmpAppInfo.appId = _cursor.getInt(_cursorIndexOfAppId1);
          _tmpAppInfo.appName = _cursor.getString(_cursorIndexOfAppName);
          _tmpAppInfo.packageName = _cursor.getString(_cursorIndexOfPackageName1);
          _tmpAppInfo.appIconPath = _cursor.getString(_cursorIndexOfAppIconPath);
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsShow);
          _tmpAppInfo.isShow = _tmp_4 != 0;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsSave);
          _tmpAppInfo.isSave = _tmp_5 != 0;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsDelete);
          _tmpAppInfo.isDelete = _tmp_6 != 0;
          _tmpAppInfo.createAt = _cursor.getString(_cursorIndexOfCreateAt1);
          _tmpAppInfo.lastNotiAt = _cursor.getString(_cursorIndexOfLastNotiAt);
          _tmpAppInfo.is_block_cnt = _cursor.getInt(_cursorIndexOfIs_block_cnt);
          _tmpAppInfo.is_save_cnt = _cursor.getInt(_cursorIndexOfIs_save_cnt);
          _tmpAppInfo.all_cnt = _cursor.getInt(_cursorIndexOfAll_cnt);
        }  else  {
          _tmpAppInfo = null;
        }
        _item = new AppNotificationInfo();
        _item.notificationInfo = _tmpNotificationInfo;
        _item.appInfo = _tmpAppInfo;
        // The single mapped row becomes the method's result.
        _result = _item;
      } else {
        // No matching row: the caller receives null rather than an empty wrapper.
        _result = null;
      }
      return _result;
    } finally {
      // Closed and released on every exit, including a failed column lookup.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps the first row of the block-list query to an AppNotificationInfo, or returns null when no
   * app with is_show = 0 has any notification.
   */
  @Override
  public AppNotificationInfo loadBlockList() {
    // Keeps only notifications whose app has is_show equal to 0, sorts them by noti_at, newest
    // first, and caps the result at 100 rows. Only the first row is read below, so the result is
    // the notification that ranks first by noti_at.
    final String _sql = "SELECT * FROM NOTIFICATION_TABLE AS Notification INNER JOIN app_table AS App ON Notification.app_id = App.id WHERE App.is_show = 0 ORDER BY Notification.noti_at DESC LIMIT 100";
    // Acquired with zero bind arguments, since this SQL has no ? placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing is bound, so the statement runs as acquired.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNotiId = _cursor.getColumnIndexOrThrow("noti_id");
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
      final int _cursorIndexOfAppId1 = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("app_name");
      final int _cursorIndexOfPackageName1 = _cursor.getColumnIndexOrThrow("package_name");
      final int _cursorIndexOfAppIconPath = _cursor.getColumnIndexOrThrow("app_icon_path");
      final int _cursorIndexOfIsShow = _cursor.getColumnIndexOrThrow("is_show");
      final int _cursorIndexOfIsSave = _cursor.getColumnIndexOrThrow("is_save");
      final int _cursorIndexOfIsDelete = _cursor.getColumnIndexOrThrow("is_delete");
      final int _cursorIndexOfCreateAt1 = _cursor.getColumnIndexOrThrow("create_at");
      final int _cursorIndexOfLastNotiAt = _cursor.getColumnIndexOrThrow("last_noti_at");
      final int _cursorIndexOfIs_block_cnt = _cursor.getColumnIndexOrThrow("is_block_cnt");
      final int _cursorIndexOfIs_save_cnt = _cursor.getColumnIndexOrThrow("is_save_cnt");
      final int _cursorIndexOfAll_cnt = _cursor.getColumnIndexOrThrow("all_cnt");
      final AppNotificationInfo _result;
      // An empty result returns null. Otherwise only row one is mapped, and any of the up to 99
      // further rows are discarded when the cursor closes.
      if(_cursor.moveToFirst()) {
        final AppNotificationInfo _item;
        final NotificationInfo _tmpNotificationInfo;
        // A NotificationInfo is created unless all 22 notification columns are null in this row.
        if (! (_cursor.isNull(_cursorIndexOfNotiId) && _cursor.isNull(_cursorIndexOfAppId) && _cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfSmallIconPath) && _cursor.isNull(_cursorIndexOfSimpleIconPath) && _cursor.isNull(_cursorIndexOfIsLargeIcon) && _cursor.isNull(_cursorIndexOfBackGroundColor) && _cursor.isNull(_cursorIndexOfPicturePath) && _cursor.isNull(_cursorIndexOfNotiAt) && _cursor.isNull(_cursorIndexOfCreateAt) && _cursor.isNull(_cursorIndexOfIsRead) && _cursor.isNull(_cursorIndexOfIsSender) && _cursor.isNull(_cursorIndexOfPackageName) && _cursor.isNull(_cursorIndexOfQueryTitle) && _cursor.isNull(_cursorIndexOfDisplayTitle) && _cursor.isNull(_cursorIndexOfIsGroupChat) && _cursor.isNull(_cursorIndexOfUnReadCnt) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfSbnKey) && _cursor.isNull(_cursorIndexOfAppSubName) && _cursor.isNull(_cursorIndexOfSubText))) {
          _tmpNotificationInfo = new NotificationInfo();
          _tmpNotificationInfo.id = _cursor.getInt(_cursorIndexOfNotiId);
          _tmpNotificationInfo.appId = _cursor.getInt(_cursorIndexOfAppId);
          _tmpNotificationInfo.content = _cursor.getString(_cursorIndexOfContent);
          _tmpNotificationInfo.sender = _cursor.getString(_cursorIndexOfSender);
          _tmpNotificationInfo.smallIconPath = _cursor.getString(_cursorIndexOfSmallIconPath);
          _tmpNotificationInfo.simpleIconPath = _cursor.getString(_cursorIndexOfSimpleIconPath);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsLargeIcon);
          _tmpNotificationInfo.isLargeIcon = _tmp != 0;
          _tmpNotificationInfo.backGroundColor = _cursor.getInt(_cursorIndexOfBackGroundColor);
          _tmpNotificationInfo.picturePath = _cursor.getString(_cursorIndexOfPicturePath);
          _tmpNotificationInfo.notiAt = _cursor.getString(_cursorIndexOfNotiAt);
          _tmpNotificationInfo.createAt = _cursor.getString(_cursorIndexOfCreateAt);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
          _tmpNotificationInfo.isRead = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsSender);
          _tmpNotificationInfo.isSender = _tmp_2 != 0;
          _tmpNotificationInfo.packageName = _cursor.getString(_cursorIndexOfPackageName);
          _tmpNotificationInfo.queryTitle = _cursor.getString(_cursorIndexOfQueryTitle);
          _tmpNotificationInfo.displayTitle = _cursor.getString(_cursorIndexOfDisplayTitle);
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsGroupChat);
          _tmpNotificationInfo.isGroupChat = _tmp_3 != 0;
          _tmpNotificationInfo.unReadCnt = _cursor.getInt(_cursorIndexOfUnReadCnt);
          _tmpNotificationInfo.groupId = _cursor.getInt(_cursorIndexOfGroupId);
          _tmpNotificationInfo.sbnKey = _cursor.getString(_cursorIndexOfSbnKey);
          _tmpNotificationInfo.appSubName = _cursor.getString(_cursorIndexOfAppSubName);
          _tmpNotificationInfo.subText = _cursor.getString(_cursorIndexOfSubText);
        }  else  {
          _tmpNotificationInfo = null;
        }
        final AppInfo _tmpAppInfo;
        // An AppInfo is created unless all twelve app columns are null.
        if (! (_cursor.isNull(_cursorIndexOfAppId1) && _cursor.isNull(_cursorIndexOfAppName) && _cursor.isNull(_cursorIndexOfPackageName1) && _cursor.isNull(_cursorIndexOfAppIconPath) && _cursor.isNull(_cursorIndexOfIsShow) && _cursor.isNull(_cursorIndexOfIsSave) && _cursor.isNull(_cursorIndexOfIsDelete) && _cursor.isNull(_cursorIndexOfCreateAt1) && _cursor.isNull(_cursorIndexOfLastNotiAt) && _cursor.isNull(_cursorIndexOfIs_block_cnt) && _cursor.isNull(_cursorIndexOfIs_save_cnt) && _cursor.isNull(_cursorIndexOfAll_cnt))) {
          _tmpAppInfo = new AppInfo();
          _tmpAppInfo.appId = _cursor.getInt(_cursorIndexOfAppId1);
          _tmpAppInfo.appName = _cursor.getString(_cursorIndexOfAppName);
          _tmpAppInfo.packageName = _cursor.getString(_cursorIndexOfPackageName1);
          _tmpAppInfo.appIconPath = _cursor.getString(_cursorIndexOfAppIconPath);
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsShow);
          // Every row this query returns has is_show equal to 0, so isShow always comes out false
          // here.
          _tmpAppInfo.isShow = _tmp_4 != 0;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsSave);
          _tmpAppInfo.isSave = _tmp_5 != 0;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsDelete);
          _tmpAppInfo.isDelete = _tmp_6 != 0;
          _tmpAppInfo.createAt = _cursor.getString(_cursorIndexOfCreateAt1);
          _tmpAppInfo.lastNotiAt = _cursor.getString(_cursorIndexOfLastNotiAt);
          _tmpAppInfo.is_block_cnt = _cursor.getInt(_cursorIndexOfIs_block_cnt);
          _tmpAppInfo.is_save_cnt = _cursor.getInt(_cursorIndexOfIs_save_cnt);
          _tmpAppInfo.all_cnt = _cursor.getInt(_cursorIndexOfAll_cnt);
        }  else  {
          _tmpAppInfo = null;
        }
        _item = new AppNotificationInfo();
        _item.notificationInfo = _tmpNotificationInfo;
        _item.appInfo = _tmpAppInfo;
        // The first row's wrapper is the whole result of the method.
        _result = _item;
      } else {
        // No blocked-app notification exists, so null is returned.
        _result = null;
      }
      return _result;
    } finally {
      // Gives the zero-argument statement back to the pool after the cursor is closed, on every
      // path out of the try.
      _cursor.close();
      _statement.release();
    }
  }
}
