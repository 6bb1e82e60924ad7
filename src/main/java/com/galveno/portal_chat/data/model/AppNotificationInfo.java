/*
 * Room result row joining a notification with its app: the columns of both entities are embedded
 * flat into one object.
 */
package com.galveno.portal_chat.data.model;

import android.arch.persistence.room.Embedded;

import com.galveno.portal_chat.data.model.entity.AppInfo;
import com.galveno.portal_chat.data.model.entity.NotificationInfo;

import java.io.Serializable;

public class AppNotificationInfo implements Serializable {

    @Embedded
    public NotificationInfo notificationInfo;

    @Embedded
    public AppInfo appInfo;

}
