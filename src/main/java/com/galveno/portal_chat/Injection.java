/*
 * Builds the chats repository by passing the local database's DAOs, a fresh executor set, the
 * pending-intent manager and the context to the local data source.
 */
package com.galveno.portal_chat;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.galveno.portal_chat.data.source.ChatsRepository;
import com.galveno.portal_chat.data.source.local.ChatsDatabase;
import com.galveno.portal_chat.data.source.local.ChatsLocalDataSource;
import com.galveno.portal_chat.manager.PendingIntentManager;
import com.galveno.portal_chat.util.AppExecutors;

/**
 * Provides the chats repository backed by the local database.
 */
public class Injection {

	public static ChatsRepository provideTasksRepository(@NonNull Context context) {
		// A null context fails here with a NullPointerException before any database work starts.
		Preconditions.checkNotNull(context);
		ChatsDatabase database = ChatsDatabase.getInstance(context);
		// A new AppExecutors is created on every call and passed to
		// ChatsLocalDataSource.getInstance along with nine other dependencies.
		return ChatsRepository.getInstance(
				ChatsLocalDataSource.getInstance(new AppExecutors(), database.appsDao(), database.notificationsDao(), database.appNotificationsDao(), database.notificationGroupDao()
						, database.iconDao(), database.groupNotificationDao(), PendingIntentManager.getInstance(context), context, database.smallIconsDao()));
	}
}
