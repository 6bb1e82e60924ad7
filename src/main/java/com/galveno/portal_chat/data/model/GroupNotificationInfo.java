/*
 * Room result row that embeds a notification, its group and its app as flat columns of one query
 * result. The column names declared in the three entities are all distinct, so no prefix is needed
 * to tell them apart.
 */
package com.galveno.portal_chat.data.model;

import android.arch.persistence.room.Embedded;

import com.galveno.portal_chat.data.model.entity.AppInfo;
import com.galveno.portal_chat.data.model.entity.GroupInfo;
import com.galveno.portal_chat.data.model.entity.NotificationInfo;

import java.io.Serializable;

public class GroupNotificationInfo implements Serializable {

    @Embedded
    public NotificationInfo notificationInfo;

    @Embedded
    public GroupInfo groupInfo;

    @Embedded
    public AppInfo appInfo;

    @Override public String toString() {
        return "GroupNotificationInfo{" +
                "notificationInfo=" + notificationInfo +
                ", groupInfo=" + groupInfo +
                ", appInfo=" + appInfo +
                '}';
    }
}
