/*
 * Declares what NotiCatchService needs from its presenter: whether a notification should be
 * stored, parsing it with the precomputed ServiceItem, and a callback saying whether a package's
 * notifications should be cancelled.
 */
package com.galveno.portal_chat.service;

import android.service.notification.StatusBarNotification;

import com.galveno.portal_chat.data.model.entity.NotificationInfo;
import com.galveno.portal_chat.data.source.ChatsDataSource;
import com.galveno.portal_chat.service.dto.ServiceItem;

public interface NotiCatchServiceContract {

    boolean shouldInsert(StatusBarNotification sbn);

    NotificationInfo parseNotification(StatusBarNotification sbn,
                                       ServiceItem serviceItem) throws Exception;

    void cancelNoti(String packageName, ChatsDataSource.CancelNoti callback);
}
