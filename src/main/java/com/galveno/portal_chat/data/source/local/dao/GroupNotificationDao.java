/*
 * Room queries over group_table that join each group to its latest notification, through
 * last_noti_id, and to its app, returning one group or a page of groups.
 */
package com.galveno.portal_chat.data.source.local.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.galveno.portal_chat.data.model.GroupNotificationInfo;
import com.galveno.portal_chat.data.model.entity.GroupInfo;

import java.util.List;

@Dao
public interface GroupNotificationDao {
    /**
     * Returns a group only when its app has is_show set to 1.
     */
    @Query("SELECT * FROM GROUP_TABLE AS GroupInfo INNER JOIN NOTIFICATION_TABLE AS Notification ON Notification.noti_id = GroupInfo.last_noti_id INNER JOIN APP_TABLE AS App On GroupInfo.group_app_id = App.id WHERE is_show = 1 AND GroupInfo.group_id = :groupId")
    GroupNotificationInfo loadNewGroupItem(int groupId);

    /**
     * Sorts unread groups first, since is_read = 0 gives 1 for them, then newest first by noti_at,
     * and returns limit rows after skipping offset.
     */
    @Query("SELECT * FROM GROUP_TABLE AS GroupInfo INNER JOIN NOTIFICATION_TABLE AS Notification ON Notification.noti_id = GroupInfo.last_noti_id INNER JOIN APP_TABLE AS App On GroupInfo.group_app_id = App.id WHERE is_show = 1 ORDER BY is_read = 0 DESC, noti_at DESC LIMIT :limit OFFSET :offset")
    List<GroupNotificationInfo> loadGroupNotiList(int limit, int offset);

    @Query("SELECT * FROM GROUP_TABLE ")
    List<GroupInfo> loadAll();
}
