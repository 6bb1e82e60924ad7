/*
 * Bridges NotiHandlerService to the chats repository and the app's local broadcasts.
 * insertNotification stores a notification, and receivedNoti asks the repository whether the app's
 * notifications are shown or blocked, refreshes NotiManager's view and broadcasts the group that
 * needs refreshing.
 */
package com.galveno.portal_chat.service;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.galveno.portal_chat.data.model.entity.NotificationInfo;
import com.galveno.portal_chat.data.source.ChatsDataSource;
import com.galveno.portal_chat.manager.NotiManager;
import com.galveno.portal_chat.manager.PendingIntentManager;
import com.galveno.portal_chat.manager.PrefManager;
import com.galveno.portal_chat.util.LogUtil;

public class NotiHandlerServicePresenter implements NotiHandlerServiceContract {

    /**
     * Sent for every received notification, carrying a groupId extra.
     */
    public static final String ACTION_BROADCAST_NEW_NOTI = "new_noti";

    /**
     * Sent only when the app's notifications are shown, carrying the notiInfo extra.
     */
    public static final String ACTION_BROADCAST_NEW_SHOWN_NOTI = "new_shown_noti";

    public static final String ACTION_CALLING = "ACTION_CALLING";

    private final ChatsDataSource mChatsRepository;
    private NotiManager notiManager;

    private PrefManager prefManager;
    private LocalBroadcastManager localBroadcastManager;
    private PendingIntentManager pendingIntentManager;

    private Context mContext;

    NotiHandlerServicePresenter(ChatsDataSource fileRepository, NotiManager notiManager, PrefManager prefManager,
                                LocalBroadcastManager localBroadcastManager,
                                PendingIntentManager pendingIntentManager,
                                Context context) {
        mChatsRepository = fileRepository;
        this.notiManager = notiManager;
        this.prefManager = prefManager;
        this.localBroadcastManager = localBroadcastManager;
        this.pendingIntentManager = pendingIntentManager;
        this.mContext = context;
    }

    @Override
    public int insertNotification(NotificationInfo notificationInfo) {

        // Returns 0 for null input without touching the repository; otherwise whatever count the
        // repository reports.
        int count = 0;

        if(notificationInfo != null) {
            count = mChatsRepository.insertNotification(notificationInfo);
        }

        return count;
    }

    @Override
    public void receivedNoti(final NotificationInfo notificationInfo) {

        if(notificationInfo == null) return;

        // Looks up by appId; all broadcasting happens inside the callback, so nothing is sent
        // unless the repository answers.
        mChatsRepository.getInfoForRefresh(notificationInfo.appId, new ChatsDataSource.ReceiveCallback() {
            @Override
            public void onDataLoaded(final boolean isShow, int blockId) {

                notiManager.notifyNormalView(null);

                LogUtil.LOGI("receivedNoti", "isShow : " + isShow + "/noti_groupId : " + notificationInfo.groupId + "/blockGroupId : " + blockId);

                Intent intent = new Intent(ACTION_BROADCAST_NEW_NOTI);
                // A shown app refreshes the notification's own group; a blocked one refreshes the
                // block group id from the repository instead. Example: isShow false with blockId 7
                // sends groupId 7.
                intent.putExtra("groupId", isShow ? notificationInfo.groupId : blockId);
                localBroadcastManager.sendBroadcast(intent);

                if (isShow) {
                    Intent broadcast = new Intent(ACTION_BROADCAST_NEW_SHOWN_NOTI);
                    // Converted with the PendingIntentManager and context this presenter was built
                    // with.
                    broadcast.putExtra("notiInfo", notificationInfo.toNotiInfo(pendingIntentManager, mContext));
                    localBroadcastManager.sendBroadcast(broadcast);
                }
            }
        });
    }
}
