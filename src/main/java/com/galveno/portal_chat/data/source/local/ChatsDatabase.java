/*
 * Declares the Room database that holds the app, notification, group, icon and small icon tables
 * at schema version 1, and hands out one shared instance for the process. Callers get it through
 * getInstance and then reach each table through the abstract DAO accessors, whose bodies Room
 * supplies in ChatsDatabase_Impl.
 */
package com.galveno.portal_chat.data.source.local;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.galveno.portal_chat.data.model.entity.AppInfo;
import com.galveno.portal_chat.data.model.entity.GroupInfo;
import com.galveno.portal_chat.data.model.entity.IconInfo;
import com.galveno.portal_chat.data.model.entity.NotificationInfo;
import com.galveno.portal_chat.data.model.entity.SmallIconInfo;
import com.galveno.portal_chat.data.source.local.dao.AppNotificationsDao;
import com.galveno.portal_chat.data.source.local.dao.AppsDao;
import com.galveno.portal_chat.data.source.local.dao.GroupNotificationDao;
import com.galveno.portal_chat.data.source.local.dao.GroupsDao;
import com.galveno.portal_chat.data.source.local.dao.IconsDao;
import com.galveno.portal_chat.data.source.local.dao.NotificationsDao;
import com.galveno.portal_chat.data.source.local.dao.SmallIconsDao;

/**
 * The Room Database that contains the app, notification, group and icon tables.
 */
@Database(entities = {AppInfo.class, NotificationInfo.class, GroupInfo.class, IconInfo.class, SmallIconInfo.class},
        version = 1, exportSchema = false)
public abstract class ChatsDatabase extends RoomDatabase {

    // Created lazily on the first getInstance call. It is read and written only while holding
    // sLock, so it needs no volatile.
    private static ChatsDatabase INSTANCE;

    private static final Object sLock = new Object();

    public abstract AppsDao appsDao();
    public abstract NotificationsDao notificationsDao();
    public abstract AppNotificationsDao appNotificationsDao();
    public abstract GroupsDao notificationGroupDao();
    public abstract IconsDao iconDao();
    public abstract GroupNotificationDao groupNotificationDao();
    public abstract SmallIconsDao smallIconsDao();

    // The first call builds the database file "Chats.db" from the application context, so a passed
    // Activity is not kept alive. Later calls return that same object and ignore their context
    // argument. Every call takes sLock, which makes concurrent first calls build only one
    // instance.
    public static ChatsDatabase getInstance(Context context) {
        synchronized (sLock) {
            if (INSTANCE == null) {
                INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                        ChatsDatabase.class, "Chats.db")
                        .build();
            }
            return INSTANCE;
        }
    }
}
