/*
 * Store a NotificationInfo, returning a count, and announce one that was received.
 */
package com.galveno.portal_chat.service;

import com.galveno.portal_chat.data.model.entity.NotificationInfo;

public interface NotiHandlerServiceContract {
    int insertNotification(NotificationInfo notificationInfo);

    void receivedNoti(NotificationInfo notificationInfo);
}
