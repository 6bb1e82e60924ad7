/*
 * Room queries that join notification rows to the app rows that own them, matched through app_id,
 * and return the combined AppNotificationInfo for one notification, for hidden apps, or as per-app
 * unread counts.
 */
package com.galveno.portal_chat.data.source.local.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.galveno.portal_chat.data.model.AppNotificationInfo;

import java.util.List;

@Dao
public interface AppNotificationsDao {
    @Query("SELECT * FROM NOTIFICATION_TABLE AS Notification INNER JOIN APP_TABLE AS App On Notification.app_id = App.id WHERE noti_id = :notiId")
    AppNotificationInfo loadAppNotificationInfo(int notiId);

    /**
     * Only apps whose is_show is 0 are matched, and their notifications come newest first by
     * noti_at.
     */
    @Query("SELECT * FROM NOTIFICATION_TABLE AS Notification INNER JOIN app_table AS App ON Notification.app_id = App.id WHERE App.is_show = 0 ORDER BY Notification.noti_at DESC LIMIT 100")
    AppNotificationInfo loadBlockList();

    /**
     * Counts unread notifications newer than clickLastId, one group per app, with unread_cnt
     * holding that app's count and groups sorted by noti_id from highest down.
     */
    @Query("SELECT *, COUNT(*) AS unread_cnt FROM notification_table AS Notification INNER JOIN app_table AS App ON notification.app_id = App.id WHERE is_read = 0 AND Notification.noti_id > :clickLastId GROUP BY Notification.app_id ORDER BY Notification.noti_id DESC")
    List<AppNotificationInfo> getDistinctNotiList(long clickLastId);
}
