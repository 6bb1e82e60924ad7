/*
 * Implements NotiCatchServiceContract by delegating parsing to NotiCatchHelper and cancel
 * decisions to the chats repository, adding only notification-level checks to shouldInsert.
 */
package com.galveno.portal_chat.service;

import android.app.Notification;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;

import com.galveno.portal_chat.data.model.entity.NotificationInfo;
import com.galveno.portal_chat.data.source.ChatsDataSource;
import com.galveno.portal_chat.helper.NotiCatchHelper;
import com.galveno.portal_chat.manager.NotiManager;
import com.galveno.portal_chat.manager.PrefManager;
import com.galveno.portal_chat.service.dto.ServiceItem;

public class NotiCatchServicePresenter implements NotiCatchServiceContract{

    private final ChatsDataSource mChatsRepository;
    private NotiCatchHelper notiCatchHelper;
    private PrefManager prefManager;

    private NotiManager notiManager;
    private LocalBroadcastManager localBroadcastManager;

    public NotiCatchServicePresenter(ChatsDataSource fileRepository,
                                     NotiCatchHelper notiHelper, PrefManager prefManager,
                                     NotiManager notiManager, LocalBroadcastManager localBroadcastManager) {
        mChatsRepository = fileRepository;
        this.notiCatchHelper = notiHelper;
        this.prefManager = prefManager;
        this.notiManager = notiManager;
        this.localBroadcastManager = localBroadcastManager;
    }

    @Override
    public NotificationInfo parseNotification(StatusBarNotification sbn, ServiceItem serviceItem) throws Exception {
        return notiCatchHelper.parseNotification(sbn, serviceItem);
    }


    /**
     * Rejects notifications without extras and any with a progress value or maximum set, since
     * Bundle.getInt returns 0 when the key is absent, then defers to the helper's per-package
     * rule. Example: a download at progress 40 of 100 fails; a chat message with no progress
     * extras reaches the helper.
     */
    @Override
    public boolean shouldInsert(StatusBarNotification sbn) {
        return sbn.getNotification() != null &&
                sbn.getNotification().extras != null &&
                sbn.getNotification().extras.getInt(Notification.EXTRA_PROGRESS) == 0 &&
                sbn.getNotification().extras.getInt(Notification.EXTRA_PROGRESS_MAX) == 0 &&
                notiCatchHelper.shouldInsert(sbn.getPackageName());
    }

    /**
     * The answer arrives through the callback; NotiCatchService cancels the status-bar
     * notification when it is true.
     */
    @Override
    public void cancelNoti(String pkgName, ChatsDataSource.CancelNoti callback) {
        mChatsRepository.cancelNoti(pkgName, callback);
    }
}
