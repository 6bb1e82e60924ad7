/*
 * Reads chat-group records from a Room-managed SQLite database and turns each cursor row into
 * plain model objects. The two join queries combine a group row with the notification its
 * last_noti_id points at and the app its group_app_id points at. They keep only rows where is_show
 * is 1 and wrap the three parts in one GroupNotificationInfo: the list query pages through them
 * with unread first, and the single query fetches one group by id. A third query reads the group
 * table alone. Every method follows the same order: take a pooled statement, bind arguments, query
 * through the shared database field, look up column indexes once, copy values row by row, then
 * close the cursor and release the statement in a finally block.
 */
package com.galveno.portal_chat.data.source.local.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.galveno.portal_chat.data.model.GroupNotificationInfo;
import com.galveno.portal_chat.data.model.entity.AppInfo;
import com.galveno.portal_chat.data.model.entity.GroupInfo;
import com.galveno.portal_chat.data.model.entity.NotificationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements GroupNotificationDao by mapping each column to a field by name. Keeps no state
 * besides the database, and each method opens and closes its own cursor within a single call.
 */
public class GroupNotificationDao_Impl implements GroupNotificationDao {
    /**
     * Database that every query runs against; final, so it is set once in the constructor and
     * never reassigned.
     */
    private final RoomDatabase db;

    /**
     * Stores the given database without checking it; a null here only fails later, with a
     * NullPointerException when a method calls query on it.
     */
    public GroupNotificationDao_Impl(RoomDatabase db) {
        this.db = db;
    }

    /**
     * Returns one page of visible groups, each paired with its latest notification and its app.
     * Rows come back with unread notifications first, then by noti_at from highest to lowest.
     * count and offset select the window: count 20 and offset 40 give rows 41 to 60 of that order.
     * An empty table or an offset past the end yields an empty list, never null.
     */
    @Override
    public List<GroupNotificationInfo> loadGroupNotiList(int count, int offset) {
        // The inner joins drop any group whose last_noti_id matches no notification or whose
        // group_app_id matches no app, so such groups never appear. The term is_read = 0 is 1 for
        // an unread row and 0 for a read one, so sorting it descending lifts unread rows above
        // read ones before noti_at orders each set. In SQLite a negative LIMIT removes the upper
        // bound, so a negative count returns every row from offset on.
        final String _sql = "SELECT * FROM GROUP_TABLE AS GroupInfo INNER JOIN NOTIFICATION_TABLE AS Notification ON Notification.noti_id = GroupInfo.last_noti_id INNER JOIN APP_TABLE AS App On GroupInfo.group_app_id = App.id WHERE is_show = 1 ORDER BY is_read = 0 DESC, noti_at DESC LIMIT ? OFFSET ?";
        // Takes a statement sized for two arguments from Room's shared pool; it must be handed
        // back with release after use, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // Bind positions are one-based and follow the order of the question marks: position 1 is
        // LIMIT and position 2 is OFFSET. Swapping them would turn the page size into the skip
        // count.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, count);
        _argIndex = 2;
        _statement.bindLong(_argIndex, offset);
        // Runs the query right away; the cursor holds database resources, and the finally block
        // below closes it whether mapping succeeds or throws.
        final Cursor _cursor = db.query(_statement);
        try {
            // Each column is looked up by name once, before the loop, and the index is reused for
            // every row. getColumnIndexOrThrow throws IllegalArgumentException if a name is
            // absent, so renaming a table column without changing the string here makes the method
            // fail before reading any row.
            final int _cursorIndexOfGroupInfoId = _cursor.getColumnIndexOrThrow("group_id");
            final int _cursorIndexOfGroupInfoAppId = _cursor.getColumnIndexOrThrow("group_app_id");
            final int _cursorIndexOfGroupInfoQueryTitle = _cursor.getColumnIndexOrThrow("group_query_title");
            // The trailing underscore here, un_read_cnt against unread_cnt, and package_name
            // against app_package_name keep the group, notification and app columns apart. SELECT
            // * returns all three tables side by side, so each name must identify one column for
            // these indexes to point at the right table.
            final int _cursorIndexOfGroupInfoIsGroupChat = _cursor.getColumnIndexOrThrow("is_group_chat_");
            final int _cursorIndexOfGroupInfoLastNotiId = _cursor.getColumnIndexOrThrow("last_noti_id");
            final int _cursorIndexOfGroupInfoUnReadCnt = _cursor.getColumnIndexOrThrow("un_read_cnt");
            final int _cursorIndexOfNotificationInfoId = _cursor.getColumnIndexOrThrow("noti_id");
            final int _cursorIndexOfNotificationInfoAppId = _cursor.getColumnIndexOrThrow("app_id");
            final int _cursorIndexOfNotificationInfoContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfNotificationInfoSender = _cursor.getColumnIndexOrThrow("sender");
            final int _cursorIndexOfNotificationInfoSmallIconPath = _cursor.getColumnIndexOrThrow("small_icon_path");
            // Field and column names differ here: icon_path fills simpleIconPath, and
            // noti_create_at below fills createAt, so match on the column string when editing.
            final int _cursorIndexOfNotificationInfoSimpleIconPath = _cursor.getColumnIndexOrThrow("icon_path");
            final int _cursorIndexOfNotificationInfoIsLargeIcon = _cursor.getColumnIndexOrThrow("is_large_icon");
            final int _cursorIndexOfNotificationInfoBackGroundColor = _cursor.getColumnIndexOrThrow("background_color");
            final int _cursorIndexOfNotificationInfoPicturePath = _cursor.getColumnIndexOrThrow("picture_path");
            final int _cursorIndexOfNotificationInfoNotiAt = _cursor.getColumnIndexOrThrow("noti_at");
            final int _cursorIndexOfNotificationInfoCreateAt = _cursor.getColumnIndexOrThrow("noti_create_at");
            final int _cursorIndexOfNotificationInfoIsRead = _cursor.getColumnIndexOrThrow("is_read");
            final int _cursorIndexOfNotificationInfoIsSender = _cursor.getColumnIndexOrThrow("is_sender");
            // app_package_name is the notification's own package-name column, separate from the
            // app table's package_name read further down; the two go into different objects and
            // are never compared.
            final int _cursorIndexOfNotificationInfoPackageName = _cursor.getColumnIndexOrThrow("app_package_name");
            final int _cursorIndexOfNotificationInfoQueryTitle = _cursor.getColumnIndexOrThrow("query_title");
            final int _cursorIndexOfNotificationInfoDisplayTitle = _cursor.getColumnIndexOrThrow("display_title");
            final int _cursorIndexOfNotificationInfoIsGroupChat = _cursor.getColumnIndexOrThrow("is_group_chat");
            final int _cursorIndexOfNotificationInfoUnReadCnt = _cursor.getColumnIndexOrThrow("unread_cnt");
            final int _cursorIndexOfNotificationInfoGroupId = _cursor.getColumnIndexOrThrow("noti_group_Id");
            final int _cursorIndexOfNotificationInfoSbnKey = _cursor.getColumnIndexOrThrow("sbn_key");
            final int _cursorIndexOfNotificationInfoAppSubName = _cursor.getColumnIndexOrThrow("sub_app_name");
            final int _cursorIndexOfNotificationInfoSubText = _cursor.getColumnIndexOrThrow("sub_text");
            // The remaining columns belong to the app table; the bare name id is looked up, so the
            // group and notification tables must not expose a column with that same name.
            final int _cursorIndexOfAppInfoAppId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfAppInfoAppName = _cursor.getColumnIndexOrThrow("app_name");
            final int _cursorIndexOfAppInfoPackageName = _cursor.getColumnIndexOrThrow("package_name");
            final int _cursorIndexOfAppInfoAppIconPath = _cursor.getColumnIndexOrThrow("app_icon_path");
            final int _cursorIndexOfAppInfoIsShow = _cursor.getColumnIndexOrThrow("is_show");
            final int _cursorIndexOfAppInfoIsSave = _cursor.getColumnIndexOrThrow("is_save");
            final int _cursorIndexOfAppInfoIsDelete = _cursor.getColumnIndexOrThrow("is_delete");
            final int _cursorIndexOfAppInfoCreateAt = _cursor.getColumnIndexOrThrow("create_at");
            final int _cursorIndexOfAppInfoLastNotiAt = _cursor.getColumnIndexOrThrow("last_noti_at");
            final int _cursorIndexOfAppInfoIs_block_cnt = _cursor.getColumnIndexOrThrow("is_block_cnt");
            final int _cursorIndexOfAppInfoIs_save_cnt = _cursor.getColumnIndexOrThrow("is_save_cnt");
            final int _cursorIndexOfAppInfoAll_cnt = _cursor.getColumnIndexOrThrow("all_cnt");
            // getCount gives the row total up front so the list is allocated at its final size;
            // the cursor still sits before the first row afterwards.
            final List<GroupNotificationInfo> _result = new ArrayList<GroupNotificationInfo>(_cursor.getCount());
            // moveToNext returns false once it steps past the last row, so the loop reads every
            // row exactly once and does nothing for an empty result.
            while(_cursor.moveToNext()) {
                final GroupNotificationInfo _item;
                final GroupInfo _tmpGroupInfo;
                // A GroupInfo is built unless every one of its six columns is NULL, in which case
                // the group part stays null. One non-NULL column is enough to build the object;
                // the NULL ones are then read through getInt and getString, whose result for NULL
                // depends on the cursor implementation.
                if (! (_cursor.isNull(_cursorIndexOfGroupInfoId) && _cursor.isNull(_cursorIndexOfGroupInfoAppId) && _cursor.isNull(_cursorIndexOfGroupInfoQueryTitle) && _cursor.isNull(_cursorIndexOfGroupInfoIsGroupChat) && _cursor.isNull(_cursorIndexOfGroupInfoLastNotiId) && _cursor.isNull(_cursorIndexOfGroupInfoUnReadCnt))) {
                    _tmpGroupInfo = new GroupInfo();
                    _tmpGroupInfo.id = _cursor.getInt(_cursorIndexOfGroupInfoId);
                    _tmpGroupInfo.appId = _cursor.getInt(_cursorIndexOfGroupInfoAppId);
                    _tmpGroupInfo.queryTitle = _cursor.getString(_cursorIndexOfGroupInfoQueryTitle);
                    // Flags are stored as integers; any non-zero value maps to true, so 1 and 2
                    // both read as true and only 0 reads as false.
                    _tmpGroupInfo.isGroupChat = _cursor.getInt(_cursorIndexOfGroupInfoIsGroupChat) != 0;
                    _tmpGroupInfo.lastNotiId = _cursor.getInt(_cursorIndexOfGroupInfoLastNotiId);
                    _tmpGroupInfo.unReadCnt = _cursor.getInt(_cursorIndexOfGroupInfoUnReadCnt);
                } else {
                    _tmpGroupInfo = null;
                }
                final NotificationInfo _tmpNotificationInfo;
                // Same all-NULL rule for the notification part, checked over all twenty-two of its
                // columns.
                if (! (_cursor.isNull(_cursorIndexOfNotificationInfoId) && _cursor.isNull(_cursorIndexOfNotificationInfoAppId) && _cursor.isNull(_cursorIndexOfNotificationInfoContent) && _cursor.isNull(_cursorIndexOfNotificationInfoSender) && _cursor.isNull(_cursorIndexOfNotificationInfoSmallIconPath) && _cursor.isNull(_cursorIndexOfNotificationInfoSimpleIconPath) && _cursor.isNull(_cursorIndexOfNotificationInfoIsLargeIcon) && _cursor.isNull(_cursorIndexOfNotificationInfoBackGroundColor) && _cursor.isNull(_cursorIndexOfNotificationInfoPicturePath) && _cursor.isNull(_cursorIndexOfNotificationInfoNotiAt) && _cursor.isNull(_cursorIndexOfNotificationInfoCreateAt) && _cursor.isNull(_cursorIndexOfNotificationInfoIsRead) && _cursor.isNull(_cursorIndexOfNotificationInfoIsSender) && _cursor.isNull(_cursorIndexOfNotificationInfoPackageName) && _cursor.isNull(_cursorIndexOfNotificationInfoQueryTitle) && _cursor.isNull(_cursorIndexOfNotificationInfoDisplayTitle) && _cursor.isNull(_cursorIndexOfNotificationInfoIsGroupChat) && _cursor.isNull(_cursorIndexOfNotificationInfoUnReadCnt) && _cursor.isNull(_cursorIndexOfNotificationInfoGroupId) && _cursor.isNull(_cursorIndexOfNotificationInfoSbnKey) && _cursor.isNull(_cursorIndexOfNotificationInfoAppSubName) && _cursor.isNull(_cursorIndexOfNotificationInfoSubText))) {
                    _tmpNotificationInfo = new NotificationInfo();
                    _tmpNotificationInfo.id = _cursor.getInt(_cursorIndexOfNotificationInfoId);
                    _tmpNotificationInfo.appId = _cursor.getInt(_cursorIndexOfNotificationInfoAppId);
                    _tmpNotificationInfo.content = _cursor.getString(_cursorIndexOfNotificationInfoContent);
                    _tmpNotificationInfo.sender = _cursor.getString(_cursorIndexOfNotificationInfoSender);
                    _tmpNotificationInfo.smallIconPath = _cursor.getString(_cursorIndexOfNotificationInfoSmallIconPath);
                    _tmpNotificationInfo.simpleIconPath = _cursor.getString(_cursorIndexOfNotificationInfoSimpleIconPath);
                    // The int is read into a local and then compared with zero, the same
                    // integer-to-boolean rule used for every flag below.
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfNotificationInfoIsLargeIcon);
                    _tmpNotificationInfo.isLargeIcon = _tmp != 0;
                    _tmpNotificationInfo.backGroundColor = _cursor.getInt(_cursorIndexOfNotificationInfoBackGroundColor);
                    _tmpNotificationInfo.picturePath = _cursor.getString(_cursorIndexOfNotificationInfoPicturePath);
                    // Timestamps such as noti_at are copied as strings, exactly as stored, with no
                    // parsing or conversion.
                    _tmpNotificationInfo.notiAt = _cursor.getString(_cursorIndexOfNotificationInfoNotiAt);
                    _tmpNotificationInfo.createAt = _cursor.getString(_cursorIndexOfNotificationInfoCreateAt);
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfNotificationInfoIsRead);
                    _tmpNotificationInfo.isRead = _tmp_1 != 0;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfNotificationInfoIsSender);
                    _tmpNotificationInfo.isSender = _tmp_2 != 0;
                    _tmpNotificationInfo.packageName = _cursor.getString(_cursorIndexOfNotificationInfoPackageName);
                    _tmpNotificationInfo.queryTitle = _cursor.getString(_cursorIndexOfNotificationInfoQueryTitle);
                    _tmpNotificationInfo.displayTitle = _cursor.getString(_cursorIndexOfNotificationInfoDisplayTitle);
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfNotificationInfoIsGroupChat);
                    _tmpNotificationInfo.isGroupChat = _tmp_3 != 0;
                    _tmpNotificationInfo.unReadCnt = _cursor.getInt(_cursorIndexOfNotificationInfoUnReadCnt);
                    // groupId comes from the notification's own noti_group_Id column; the join
                    // matches on noti_id and last_noti_id only, so this value is never checked
                    // against the group row's group_id.
                    _tmpNotificationInfo.groupId = _cursor.getInt(_cursorIndexOfNotificationInfoGroupId);
                    _tmpNotificationInfo.sbnKey = _cursor.getString(_cursorIndexOfNotificationInfoSbnKey);
                    _tmpNotificationInfo.appSubName = _cursor.getString(_cursorIndexOfNotificationInfoAppSubName);
                    _tmpNotificationInfo.subText = _cursor.getString(_cursorIndexOfNotificationInfoSubText);
                } else {
                    _tmpNotificationInfo = null;
                }
                final AppInfo _tmpAppInfo;
                // Same all-NULL rule for the twelve app columns.
                if (! (_cursor.isNull(_cursorIndexOfAppInfoAppId) && _cursor.isNull(_cursorIndexOfAppInfoAppName) && _cursor.isNull(_cursorIndexOfAppInfoPackageName) && _cursor.isNull(_cursorIndexOfAppInfoAppIconPath) && _cursor.isNull(_cursorIndexOfAppInfoIsShow) && _cursor.isNull(_cursorIndexOfAppInfoIsSave) && _cursor.isNull(_cursorIndexOfAppInfoIsDelete) && _cursor.isNull(_cursorIndexOfAppInfoCreateAt) && _cursor.isNull(_cursorIndexOfAppInfoLastNotiAt) && _cursor.isNull(_cursorIndexOfAppInfoIs_block_cnt) && _cursor.isNull(_cursorIndexOfAppInfoIs_save_cnt) && _cursor.isNull(_cursorIndexOfAppInfoAll_cnt))) {
                    _tmpAppInfo = new AppInfo();
                    _tmpAppInfo.appId = _cursor.getInt(_cursorIndexOfAppInfoAppId);
                    _tmpAppInfo.appName = _cursor.getString(_cursorIndexOfAppInfoAppName);
                    _tmpAppInfo.packageName = _cursor.getString(_cursorIndexOfAppInfoPackageName);
                    _tmpAppInfo.appIconPath = _cursor.getString(_cursorIndexOfAppInfoAppIconPath);
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfAppInfoIsShow);
                    _tmpAppInfo.isShow = _tmp_4 != 0;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfAppInfoIsSave);
                    _tmpAppInfo.isSave = _tmp_5 != 0;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfAppInfoIsDelete);
                    _tmpAppInfo.isDelete = _tmp_6 != 0;
                    _tmpAppInfo.createAt = _cursor.getString(_cursorIndexOfAppInfoCreateAt);
                    _tmpAppInfo.lastNotiAt = _cursor.getString(_cursorIndexOfAppInfoLastNotiAt);
                    _tmpAppInfo.is_block_cnt = _cursor.getInt(_cursorIndexOfAppInfoIs_block_cnt);
                    _tmpAppInfo.is_save_cnt = _cursor.getInt(_cursorIndexOfAppInfoIs_save_cnt);
                    _tmpAppInfo.all_cnt = _cursor.getInt(_cursorIndexOfAppInfoAll_cnt);
                } else {
                    _tmpAppInfo = null;
                }
                // The wrapper is always created, even when all three parts came out null, so the
                // list holds one entry per row and never a null element.
                _item = new GroupNotificationInfo();
                _item.groupInfo = _tmpGroupInfo;
                _item.notificationInfo = _tmpNotificationInfo;
                _item.appInfo = _tmpAppInfo;
                _result.add(_item);
            }
            // Returning inside try still runs the finally block, so the caller gets a list of
            // model objects while the cursor is already closed.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the visible group with the given id, joined with its latest notification and app, or
     * null when the query yields no row. Null covers several cases alike: no group has that id,
     * its app row fails the is_show = 1 filter, or a join finds no matching notification or app
     * row.
     */
    @Override
    public GroupNotificationInfo loadNewGroupItem(int groupId) {
        // Same joins and filter as the paged query, but with no ORDER BY or LIMIT; the group id is
        // the only argument.
        final String _sql = "SELECT * FROM GROUP_TABLE AS GroupInfo INNER JOIN NOTIFICATION_TABLE AS Notification ON Notification.noti_id = GroupInfo.last_noti_id INNER JOIN APP_TABLE AS App On GroupInfo.group_app_id = App.id WHERE is_show = 1 AND GroupInfo.group_id = ?";
        // Sized for one argument, which must match the single question mark in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // groupId is bound as a long; the int widens without loss.
        _statement.bindLong(_argIndex, groupId);
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfGroupInfoId = _cursor.getColumnIndexOrThrow("group_id");
            final int _cursorIndexOfGroupInfoAppId = _cursor.getColumnIndexOrThrow("group_app_id");
            final int _cursorIndexOfGroupInfoQueryTitle = _cursor.getColumnIndexOrThrow("group_query_title");
            final int _cursorIndexOfGroupInfoIsGroupChat = _cursor.getColumnIndexOrThrow("is_group_chat_");
            final int _cursorIndexOfGroupInfoLastNotiId = _cursor.getColumnIndexOrThrow("last_noti_id");
            final int _cursorIndexOfGroupInfoUnReadCnt = _cursor.getColumnIndexOrThrow("un_read_cnt");
            final int _cursorIndexOfNotificationInfoId = _cursor.getColumnIndexOrThrow("noti_id");
            final int _cursorIndexOfNotificationInfoAppId = _cursor.getColumnIndexOrThrow("app_id");
            final int _cursorIndexOfNotificationInfoContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfNotificationInfoSender = _cursor.getColumnIndexOrThrow("sender");
            final int _cursorIndexOfNotificationInfoSmallIconPath = _cursor.getColumnIndexOrThrow("small_icon_path");
            final int _cursorIndexOfNotificationInfoSimpleIconPath = _cursor.getColumnIndexOrThrow("icon_path");
            final int _cursorIndexOfNotificationInfoIsLargeIcon = _cursor.getColumnIndexOrThrow("is_large_icon");
            final int _cursorIndexOfNotificationInfoBackGroundColor = _cursor.getColumnIndexOrThrow("background_color");
            final int _cursorIndexOfNotificationInfoPicturePath = _cursor.getColumnIndexOrThrow("picture_path");
            final int _cursorIndexOfNotificationInfoNotiAt = _cursor.getColumnIndexOrThrow("noti_at");
            final int _cursorIndexOfNotificationInfoCreateAt = _cursor.getColumnIndexOrThrow("noti_create_at");
            final int _cursorIndexOfNotificationInfoIsRead = _cursor.getColumnIndexOrThrow("is_read");
            final int _cursorIndexOfNotificationInfoIsSender = _cursor.getColumnIndexOrThrow("is_sender");
            final int _cursorIndexOfNotificationInfoPackageName = _cursor.getColumnIndexOrThrow("app_package_name");
            final int _cursorIndexOfNotificationInfoQueryTitle = _cursor.getColumnIndexOrThrow("query_title");
            final int _cursorIndexOfNotificationInfoDisplayTitle = _cursor.getColumnIndexOrThrow("display_title");
            final int _cursorIndexOfNotificationInfoIsGroupChat = _cursor.getColumnIndexOrThrow("is_group_chat");
            final int _cursorIndexOfNotificationInfoUnReadCnt = _cursor.getColumnIndexOrThrow("unread_cnt");
            final int _cursorIndexOfNotificationInfoGroupId = _cursor.getColumnIndexOrThrow("noti_group_Id");
            final int _cursorIndexOfNotificationInfoSbnKey = _cursor.getColumnIndexOrThrow("sbn_key");
            final int _cursorIndexOfNotificationInfoAppSubName = _cursor.getColumnIndexOrThrow("sub_app_name");
            final int _cursorIndexOfNotificationInfoSubText = _cursor.getColumnIndexOrThrow("sub_text");
            final int _cursorIndexOfAppInfoAppId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfAppInfoAppName = _cursor.getColumnIndexOrThrow("app_name");
            final int _cursorIndexOfAppInfoPackageName = _cursor.getColumnIndexOrThrow("package_name");
            final int _cursorIndexOfAppInfoAppIconPath = _cursor.getColumnIndexOrThrow("app_icon_path");
            final int _cursorIndexOfAppInfoIsShow = _cursor.getColumnIndexOrThrow("is_show");
            final int _cursorIndexOfAppInfoIsSave = _cursor.getColumnIndexOrThrow("is_save");
            final int _cursorIndexOfAppInfoIsDelete = _cursor.getColumnIndexOrThrow("is_delete");
            final int _cursorIndexOfAppInfoCreateAt = _cursor.getColumnIndexOrThrow("create_at");
            final int _cursorIndexOfAppInfoLastNotiAt = _cursor.getColumnIndexOrThrow("last_noti_at");
            final int _cursorIndexOfAppInfoIs_block_cnt = _cursor.getColumnIndexOrThrow("is_block_cnt");
            final int _cursorIndexOfAppInfoIs_save_cnt = _cursor.getColumnIndexOrThrow("is_save_cnt");
            final int _cursorIndexOfAppInfoAll_cnt = _cursor.getColumnIndexOrThrow("all_cnt");
            final GroupNotificationInfo _result;
            // moveToFirst returns false for an empty result, which leads to the null return. When
            // it returns true, only this first row is mapped, and any further rows the joins might
            // produce are ignored.
            if(_cursor.moveToFirst()) {
                final GroupInfo _tmpGroupInfo;
                // Mapping from here down repeats the paged query's per-row rules, including the
                // all-NULL checks and the integer-to-boolean flags. A change to one method's
                // column handling must be copied to the other to keep their results alike.
                if (! (_cursor.isNull(_cursorIndexOfGroupInfoId) && _cursor.isNull(_cursorIndexOfGroupInfoAppId) && _cursor.isNull(_cursorIndexOfGroupInfoQueryTitle) && _cursor.isNull(_cursorIndexOfGroupInfoIsGroupChat) && _cursor.isNull(_cursorIndexOfGroupInfoLastNotiId) && _cursor.isNull(_cursorIndexOfGroupInfoUnReadCnt))) {
                    _tmpGroupInfo = new GroupInfo();
                    _tmpGroupInfo.id = _cursor.getInt(_cursorIndexOfGroupInfoId);
                    _tmpGroupInfo.appId = _cursor.getInt(_cursorIndexOfGroupInfoAppId);
                    _tmpGroupInfo.queryTitle = _cursor.getString(_cursorIndexOfGroupInfoQueryTitle);
                    _tmpGroupInfo.isGroupChat = _cursor.getInt(_cursorIndexOfGroupInfoIsGroupChat) != 0;
                    _tmpGroupInfo.lastNotiId = _cursor.getInt(_cursorIndexOfGroupInfoLastNotiId);
                    _tmpGroupInfo.unReadCnt = _cursor.getInt(_cursorIndexOfGroupInfoUnReadCnt);
                } else {
                    _tmpGroupInfo = null;
                }
                final NotificationInfo _tmpNotificationInfo;
                if (! (_cursor.isNull(_cursorIndexOfNotificationInfoId) && _cursor.isNull(_cursorIndexOfNotificationInfoAppId) && _cursor.isNull(_cursorIndexOfNotificationInfoContent) && _cursor.isNull(_cursorIndexOfNotificationInfoSender) && _cursor.isNull(_cursorIndexOfNotificationInfoSmallIconPath) && _cursor.isNull(_cursorIndexOfNotificationInfoSimpleIconPath) && _cursor.isNull(_cursorIndexOfNotificationInfoIsLargeIcon) && _cursor.isNull(_cursorIndexOfNotificationInfoBackGroundColor) && _cursor.isNull(_cursorIndexOfNotificationInfoPicturePath) && _cursor.isNull(_cursorIndexOfNotificationInfoNotiAt) && _cursor.isNull(_cursorIndexOfNotificationInfoCreateAt) && _cursor.isNull(_cursorIndexOfNotificationInfoIsRead) && _cursor.isNull(_cursorIndexOfNotificationInfoIsSender) && _cursor.isNull(_cursorIndexOfNotificationInfoPackageName) && _cursor.isNull(_cursorIndexOfNotificationInfoQueryTitle) && _cursor.isNull(_cursorIndexOfNotificationInfoDisplayTitle) && _cursor.isNull(_cursorIndexOfNotificationInfoIsGroupChat) && _cursor.isNull(_cursorIndexOfNotificationInfoUnReadCnt) && _cursor.isNull(_cursorIndexOfNotificationInfoGroupId) && _cursor.isNull(_cursorIndexOfNotificationInfoSbnKey) && _cursor.isNull(_cursorIndexOfNotificationInfoAppSubName) && _cursor.isNull(_cursorIndexOfNotificationInfoSubText))) {
                    _tmpNotificationInfo = new NotificationInfo();
                    _tmpNotificationInfo.id = _cursor.getInt(_cursorIndexOfNotificationInfoId);
                    _tmpNotificationInfo.appId = _cursor.getInt(_cursorIndexOfNotificationInfoAppId);
                    _tmpNotificationInfo.content = _cursor.getString(_cursorIndexOfNotificationInfoContent);
                    _tmpNotificationInfo.sender = _cursor.getString(_cursorIndexOfNotificationInfoSender);
                    _tmpNotificationInfo.smallIconPath = _cursor.getString(_cursorIndexOfNotificationInfoSmallIconPath);
                    _tmpNotificationInfo.simpleIconPath = _cursor.getString(_cursorIndexOfNotificationInfoSimpleIconPath);
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfNotificationInfoIsLargeIcon);
                    _tmpNotificationInfo.isLargeIcon = _tmp != 0;
                    _tmpNotificationInfo.backGroundColor = _cursor.getInt(_cursorIndexOfNotificationInfoBackGroundColor);
                    _tmpNotificationInfo.picturePath = _cursor.getString(_cursorIndexOfNotificationInfoPicturePath);
                    _tmpNotificationInfo.notiAt = _cursor.getString(_cursorIndexOfNotificationInfoNotiAt);
                    _tmpNotificationInfo.createAt = _cursor.getString(_cursorIndexOfNotificationInfoCreateAt);
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfNotificationInfoIsRead);
                    _tmpNotificationInfo.isRead = _tmp_1 != 0;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfNotificationInfoIsSender);
                    _tmpNotificationInfo.isSender = _tmp_2 != 0;
                    _tmpNotificationInfo.packageName = _cursor.getString(_cursorIndexOfNotificationInfoPackageName);
                    _tmpNotificationInfo.queryTitle = _cursor.getString(_cursorIndexOfNotificationInfoQueryTitle);
                    _tmpNotificationInfo.displayTitle = _cursor.getString(_cursorIndexOfNotificationInfoDisplayTitle);
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfNotificationInfoIsGroupChat);
                    _tmpNotificationInfo.isGroupChat = _tmp_3 != 0;
                    _tmpNotificationInfo.unReadCnt = _cursor.getInt(_cursorIndexOfNotificationInfoUnReadCnt);
                    _tmpNotificationInfo.groupId = _cursor.getInt(_cursorIndexOfNotificationInfoGroupId);
                    _tmpNotificationInfo.sbnKey = _cursor.getString(_cursorIndexOfNotificationInfoSbnKey);
                    _tmpNotificationInfo.appSubName = _cursor.getString(_cursorIndexOfNotificationInfoAppSubName);
                    _tmpNotificationInfo.subText = _cursor.getString(_cursorIndexOfNotificationInfoSubText);
                } else {
                    _tmpNotificationInfo = null;
                }
                final AppInfo _tmpAppInfo;
                if (! (_cursor.isNull(_cursorIndexOfAppInfoAppId) && _cursor.isNull(_cursorIndexOfAppInfoAppName) && _cursor.isNull(_cursorIndexOfAppInfoPackageName) && _cursor.isNull(_cursorIndexOfAppInfoAppIconPath) && _cursor.isNull(_cursorIndexOfAppInfoIsShow) && _cursor.isNull(_cursorIndexOfAppInfoIsSave) && _cursor.isNull(_cursorIndexOfAppInfoIsDelete) && _cursor.isNull(_cursorIndexOfAppInfoCreateAt) && _cursor.isNull(_cursorIndexOfAppInfoLastNotiAt) && _cursor.isNull(_cursorIndexOfAppInfoIs_block_cnt) && _cursor.isNull(_cursorIndexOfAppInfoIs_save_cnt) && _cursor.isNull(_cursorIndexOfAppInfoAll_cnt))) {
                    _tmpAppInfo = new AppInfo();
                    _tmpAppInfo.appId = _cursor.getInt(_cursorIndexOfAppInfoAppId);
                    _tmpAppInfo.appName = _cursor.getString(_cursorIndexOfAppInfoAppName);
                    _tmpAppInfo.packageName = _cursor.getString(_cursorIndexOfAppInfoPackageName);
                    _tmpAppInfo.appIconPath = _cursor.getString(_cursorIndexOfAppInfoAppIconPath);
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfAppInfoIsShow);
                    _tmpAppInfo.isShow = _tmp_4 != 0;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfAppInfoIsSave);
                    _tmpAppInfo.isSave = _tmp_5 != 0;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfAppInfoIsDelete);
                    _tmpAppInfo.isDelete = _tmp_6 != 0;
                    _tmpAppInfo.createAt = _cursor.getString(_cursorIndexOfAppInfoCreateAt);
                    _tmpAppInfo.lastNotiAt = _cursor.getString(_cursorIndexOfAppInfoLastNotiAt);
                    _tmpAppInfo.is_block_cnt = _cursor.getInt(_cursorIndexOfAppInfoIs_block_cnt);
                    _tmpAppInfo.is_save_cnt = _cursor.getInt(_cursorIndexOfAppInfoIs_save_cnt);
                    _tmpAppInfo.all_cnt = _cursor.getInt(_cursorIndexOfAppInfoAll_cnt);
                } else {
                    _tmpAppInfo = null;
                }
                // Parts that failed the all-NULL test stay null inside the wrapper, so a non-null
                // result can still hold a null groupInfo, notificationInfo or appInfo.
                _result = new GroupNotificationInfo();
                _result.groupInfo = _tmpGroupInfo;
                _result.notificationInfo = _tmpNotificationInfo;
                _result.appInfo = _tmpAppInfo;
            } else {
                // No matching row: the caller receives null, not an empty wrapper, and must check
                // for it.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every group row with no join, filter or ordering, so groups whose app is hidden or
     * whose last notification is gone are still included; an empty table gives an empty list.
     */
    @Override
    public List<GroupInfo> loadAll() {
        // With no ORDER BY, SQLite promises no particular row order, so callers must not rely on
        // the order of the list.
        final String _sql = "SELECT * FROM GROUP_TABLE ";
        // Zero arguments: the SQL has no placeholders, so nothing is bound before the query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = db.query(_statement);
        try {
            // Only the six group columns are read, under the same names the join queries above use
            // for the group part.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("group_id");
            final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("group_app_id");
            final int _cursorIndexOfQueryTitle = _cursor.getColumnIndexOrThrow("group_query_title");
            final int _cursorIndexOfIsGroupChat = _cursor.getColumnIndexOrThrow("is_group_chat_");
            final int _cursorIndexOfLastNotiId = _cursor.getColumnIndexOrThrow("last_noti_id");
            final int _cursorIndexOfUnReadCnt = _cursor.getColumnIndexOrThrow("un_read_cnt");
            final List<GroupInfo> _result = new ArrayList<GroupInfo>(_cursor.getCount());
            // Unlike the join queries, there is no all-NULL check here: each row always becomes a
            // GroupInfo, so the list size equals the row count.
            while(_cursor.moveToNext()) {
                final GroupInfo _item;
                _item = new GroupInfo();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.appId = _cursor.getInt(_cursorIndexOfAppId);
                _item.queryTitle = _cursor.getString(_cursorIndexOfQueryTitle);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsGroupChat);
                _item.isGroupChat = _tmp != 0;
                _item.lastNotiId = _cursor.getInt(_cursorIndexOfLastNotiId);
                _item.unReadCnt = _cursor.getInt(_cursorIndexOfUnReadCnt);
                _result.add(_item);
            }
            // The finally block closes the cursor and releases the statement both on this return
            // and on any exception thrown by a column lookup.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
