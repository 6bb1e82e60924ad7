/*
 * Declares the Room queries over NOTIFICATION_TABLE, some joined with APP_TABLE and GROUP_TABLE,
 * that read, page, mark read and delete notification rows. Rows are grouped by noti_group_Id, and
 * rows whose app has is_show = 0 form the block lists. Lists are ordered newest first by noti_at,
 * then noti_id. Paging uses either LIMIT and OFFSET or a (noti_at, noti_id) pair taken from the
 * last item shown. Read state is the is_read flag: 0 means unread, 1 means read.
 */
package com.galveno.portal_chat.data.source.local.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.galveno.portal_chat.data.model.entity.NotificationInfo;

import java.util.List;

@Dao
public interface NotificationsDao {

    /**
     * Returns true when at least one row has this package name.
     */
    @Query("SELECT EXISTS ( SELECT app_package_name FROM notification_table WHERE app_package_name = :packageName)")
    boolean isExistsNoti(String packageName);

    /**
     * IGNORE skips a conflicting row, and the returned id is then -1 instead of a rowid.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insertNotificationInfo(NotificationInfo notification);

    @Query("SELECT * FROM  NOTIFICATION_TABLE")
    List<NotificationInfo> loadAll();

    @Query("SELECT * FROM NOTIFICATION_TABLE WHERE noti_id = :notiId")
    NotificationInfo loadInfoByNotiId(int notiId);

    @Query("UPDATE NOTIFICATION_TABLE SET is_read = 1 WHERE noti_group_Id = :groupId")
    void updateIsRead(int groupId);

    @Query("SELECT COUNT(*) AS unread_cnt FROM NOTIFICATION_TABLE WHERE noti_group_Id = :groupId AND is_read = 0")
    int getUnReadCntByGroupId(int groupId);

    @Query("UPDATE NOTIFICATION_TABLE SET noti_group_Id = :groupId WHERE noti_id = :notiId")
    void updateNotiGroupId(int groupId, int notiId);

    @Query("DELETE FROM NOTIFICATION_TABLE WHERE noti_id IN (:ids)")
    void deleteNotiList(List<Integer> ids);

    /**
     * Returns the newest row in a group, with noti_id breaking ties between equal noti_at values.
     * An empty group gives null.
     */
    @Query("SELECT * FROM NOTIFICATION_TABLE WHERE noti_group_Id = :groupId ORDER BY noti_at DESC, noti_id DESC LIMIT 1")
    NotificationInfo loadNewChatItem(int groupId);

    /**
     * Starts at notiId, including it, and moves toward older rows.
     */
    @Query("SELECT * FROM NOTIFICATION_TABLE WHERE noti_group_Id = :groupId AND noti_id <= :notiId ORDER BY noti_at DESC, noti_id DESC LIMIT :limit")
    List<NotificationInfo> loadSearchChatList(int groupId, int notiId, int limit);

    /**
     * Uses offset paging: limit 20 with offset 40 returns rows 41 to 60 of the group, newest
     * first.
     */
    @Query("SELECT * FROM NOTIFICATION_TABLE WHERE noti_group_Id = :groupId ORDER BY noti_at DESC, noti_id DESC LIMIT :limit OFFSET :offset")
    List<NotificationInfo> loadChatList(int groupId, int limit, int offset);

    @Query("SELECT * FROM NOTIFICATION_TABLE AS Notification JOIN APP_TABLE AS App ON App.id = Notification.app_id WHERE App.is_show = 0 AND noti_id <= :notiId ORDER BY noti_at DESC, noti_id DESC LIMIT :limit")
    List<NotificationInfo> loadSearchBlockList(int notiId, int limit);

    @Query("SELECT * FROM NOTIFICATION_TABLE AS Notification JOIN APP_TABLE AS App ON App.id = Notification.app_id WHERE App.is_show = 0 ORDER BY noti_at DESC, noti_id DESC LIMIT :limit OFFSET :offset")
    List<NotificationInfo> loadBlockList(int limit, int offset);

    /**
     * Matches the keyword anywhere in content, title or sender. Because this is LIKE, matching
     * ignores ASCII case, and a % or _ in the keyword acts as a wildcard. Only noti_at orders the
     * rows, so rows with equal times may come in any order.
     */
    @Query("SELECT * FROM  NOTIFICATION_TABLE AS Notification WHERE (Notification.content LIKE '%' || :searchKeyword || '%' OR Notification.display_title LIKE '%' || :searchKeyword || '%' OR Notification.sender LIKE '%' || :searchKeyword || '%' )" +
            "ORDER BY noti_at DESC LIMIT :limit OFFSET :offset")
    List<NotificationInfo> loadGroupSearchNotiList(String searchKeyword, int limit, int offset);

    /**
     * Pages toward older rows by taking rows strictly before the (noti_at, noti_id) pair. After an
     * item at time T with id 50, it returns rows with noti_at below T, or equal to T with id below
     * 50. noti_at is compared as text, so it must be stored in a form that sorts by time.
     */
    @Query("SELECT * FROM NOTIFICATION_TABLE AS Notification JOIN APP_TABLE AS App ON App.id = Notification.app_id WHERE App.is_show = 0 AND (noti_at < :notiAt OR (noti_at = :notiAt AND noti_id < :notiId)) ORDER BY noti_at DESC, noti_id DESC LIMIT :limit")
    List<NotificationInfo> loadMoreTopBlockList(String notiAt, int notiId, int limit);

    @Query("SELECT *FROM NOTIFICATION_TABLE WHERE noti_group_Id = :groupId AND (noti_at < :notiAt OR (noti_at = :notiAt AND noti_id < :notiId)) ORDER BY noti_at DESC, noti_id DESC LIMIT :limit")
    List<NotificationInfo> loadMoreTopChatList(int groupId, String notiAt, int notiId, int limit);

    /**
     * Mirrors the query above toward newer rows. The ascending sort lets LIMIT take the rows
     * nearest the pair, so they come back oldest first.
     */
    @Query("SELECT * FROM NOTIFICATION_TABLE AS Notification JOIN APP_TABLE AS App ON App.id = Notification.app_id WHERE App.is_show = 0 AND (noti_at > :notiAt OR (noti_at = :notiAt AND noti_id > :notiId)) ORDER BY noti_at ASC, noti_id ASC LIMIT :limit")
    List<NotificationInfo> loadMoreBottomBlockList(String notiAt, int notiId, int limit);

    @Query("SELECT *FROM NOTIFICATION_TABLE WHERE noti_group_Id = :groupId AND (noti_at > :notiAt OR (noti_at = :notiAt AND noti_id > :notiId)) ORDER BY noti_at ASC, noti_id ASC LIMIT :limit")
    List<NotificationInfo> loadMoreBottomChatList(int groupId, String notiAt, int notiId, int limit);

    @Query("SELECT noti_group_Id FROM NOTIFICATION_TABLE WHERE noti_id IN (:notiIds)")
    List<Integer> getGroupIds(List<Integer> notiIds);


    /**
     * Returns a fixed page of at most 30 unread rows from apps with is_show = 1.
     */
    @Query("SELECT * FROM  NOTIFICATION_TABLE AS Notification JOIN app_table AS app ON Notification.app_id = app.id WHERE app.is_show = 1 and is_read = 0 ORDER BY noti_at DESC, noti_id DESC limit 30 ")
    List<NotificationInfo> loadNotis();

    @Query("SELECT * FROM  NOTIFICATION_TABLE AS Notification JOIN app_table AS app ON Notification.app_id = app.id WHERE app.is_show = 1 and ((noti_at < :notiAt) || (noti_at = :notiAt and noti_id < :notiId)) and is_read = 0 ORDER BY noti_at DESC, noti_id DESC limit 30 ")
    List<NotificationInfo> loadNotis(int notiId, String notiAt);

    /**
     * groupIds expands to one placeholder per element.
     */
    @Query("DELETE FROM notification_table WHERE noti_group_Id IN (:groupIds)")
    void deleteNotiByGroupIds(List<Integer> groupIds);

    @Query("UPDATE NOTIFICATION_TABLE SET is_read = 1 WHERE is_read = 0")
    void updateAllRead();

    /**
     * Returns 1 when any unread row exists and 0 otherwise.
     */
    @Query("SELECT EXISTS (SELECT 1 FROM NOTIFICATION_TABLE WHERE is_read = 0 LIMIT 1);")
    int isNotAllRead();

    /**
     * Returns the largest noti_id in the table, regardless of time.
     */
    @Query("SELECT noti_id FROM NOTIFICATION_TABLE ORDER BY noti_id DESC LIMIT 1 ")
    int getLastNotiId();

    @Query("SELECT noti_group_Id FROM NOTIFICATION_TABLE WHERE noti_id = :notiId ")
    int getGroupId(int notiId);

    /**
     * Unlike getLastNotiId, this sorts by noti_at first, so it gives the id of the newest row in
     * time, not the largest id.
     */
    @Query("SELECT noti_id FROM NOTIFICATION_TABLE WHERE noti_group_Id = :groupId ORDER BY noti_at DESC, noti_id DESC LIMIT 1")
    int getLastNotiIdInGroup(int groupId);

    @Query("UPDATE NOTIFICATION_TABLE SET is_read = 1 WHERE noti_id = :notiId")
    void updateIsReadByNotiId(int notiId);

    @Query("SELECT picture_path FROM NOTIFICATION_TABLE WHERE noti_group_Id = :groupId")
    List<String> loadPicturePathListByGroupId(Integer groupId);

    /**
     * Returns the path itself while some row still uses it, or null when none does.
     */
    @Query("SELECT icon_path FROM NOTIFICATION_TABLE WHERE icon_path = :iconPath limit 1")
    String isExistIconPath(String iconPath);

    /**
     * Returns only the paths still referenced, one entry per matching row, so a path used by two
     * rows appears twice.
     */
    @Query("SELECT icon_path FROM NOTIFICATION_TABLE WHERE icon_path IN (:iconPaths)")
    List<String> loadExistPath(List<String> iconPaths);

    /**
     * Only the row that GROUP_TABLE records as the group's last_noti_id qualifies, and only while
     * its app has is_show = 0.
     */
    @Query("SELECT * FROM NOTIFICATION_TABLE AS Notification JOIN APP_TABLE AS App ON App.id = Notification.app_id JOIN GROUP_TABLE AS G ON G.last_noti_id = Notification.noti_id WHERE G.group_id = :groupId AND App.is_show = 0 ORDER BY noti_at DESC, noti_id DESC LIMIT 1")
    NotificationInfo loadNewBlockItem(int groupId);

    /**
     * Counts unread rows across all apps with is_show = 0.
     */
    @Query("SELECT COUNT(*) AS unread_cnt FROM NOTIFICATION_TABLE AS Notification JOIN APP_TABLE AS App ON App.id = Notification.app_id WHERE App.is_show = 0 AND Notification.is_read = 0 ORDER BY noti_at DESC, noti_id DESC")
    int getBlockUnReadCnt();

    /**
     * The subquery picks the app ids with is_show = 0, so only their unread rows are marked read.
     */
    @Query("UPDATE NOTIFICATION_TABLE SET is_read = 1 WHERE is_read = 0 AND app_id IN (SELECT id FROM APP_TABLE WHERE is_show = 0)")
    void updateReadAllForBlock();

    @Query("SELECT Notification.noti_id FROM NOTIFICATION_TABLE AS Notification JOIN APP_TABLE AS App ON App.id = Notification.app_id WHERE App.is_show = 0 ORDER BY noti_at DESC, noti_id DESC LIMIT 1")
    int getLastBlockId();

    @Query("SELECT * FROM NOTIFICATION_TABLE")
    List<NotificationInfo> getAllNoti();

    /**
     * Removes every row whose app has is_show = 0. Rows whose app_id is absent from APP_TABLE are
     * kept.
     */
    @Query("DELETE FROM notification_table WHERE app_id IN (SELECT id FROM APP_TABLE WHERE is_show = 0)")
    void deleteBlockList();
}
