/*
 * Singleton bridge between the lock screen and the chat data: it implements ChatAdapter over
 * ChatsRepository and registers itself in ChatAdapterHolder when built, so the holder returns no
 * adapter until the first getInstance call. Lock state checks go through LockScreenServiceImpl.
 * Dismissals are broadcast locally before read flags are updated and the notification bar is
 * redrawn. Replies go out through PendingIntentManager and are then stored as new notifications.
 * Opening a chat is handed to the ChatCallback set by setOnLockCallback.
 */
package com.galveno.portal_chat.lockscreen;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import com.galveno.portal_chat.Injection;
import com.galveno.portal_chat.NotiChatService;
import com.galveno.portal_chat.data.model.entity.NotificationInfo;
import com.galveno.portal_chat.data.source.ChatsDataSource;
import com.galveno.portal_chat.data.source.ChatsRepository;
import com.galveno.portal_chat.lockscreen.source.LockDataSource;
import com.galveno.portal_chat.lockscreen.source.entity.NotiInfo;
import com.galveno.portal_chat.manager.NotiManager;
import com.galveno.portal_chat.manager.PendingIntentManager;
import com.galveno.portal_chat.util.DateUtil;
import com.galveno.portal_chat.util.DtoMappingUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class LockscreenWrapper implements ChatAdapter {
    public static final String ARG_WIDGET_NOTI = "ARG_WIDGET_NOTI";
    private ChatAdapterHolder chatAdapterHolder;
    private final Context context;
    private LocalBroadcastManager localBroadcastManager;
    private ChatsRepository repository;
    private NotiManager notiManager;

    /**
     * Null until setOnLockCallback is called; goChat does nothing while it is null.
     */
    private NotiChatService.ChatCallback mCallback;

    /**
     * The context passed on the first call is kept for the life of the instance; contexts passed
     * later are ignored.
     */
    public static LockscreenWrapper getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (LockscreenWrapper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LockscreenWrapper(context);
                }
            }
        }
        return INSTANCE;
    }



    private PendingIntentManager pendingIntentManager;
    private LockScreenService lockScreenService;



    private static LockscreenWrapper INSTANCE;

    private LockscreenWrapper(@NonNull Context context) {
        this.context = context;
        repository = Injection.provideTasksRepository(context);
        lockScreenService = new LockScreenServiceImpl(context);
        chatAdapterHolder = ChatAdapterHolder.getInstance();
        chatAdapterHolder.setChatAdapter(this);
        pendingIntentManager = PendingIntentManager.getInstance(context);
        notiManager = NotiManager.getInstance(context);
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
    }


    /**
     * Answers true when the lock screen should show: the flag is on and either no pause is stored
     * (0) or the pause has already ended, in which case the stored time is reset to 0. Example: a
     * pause until 14:00 checked at 13:00 gives false; checked at 15:00, it resets and gives true.
     * A flag that is off answers false at once without reading the time.
     */
    public void isActiveLockscreen(LockDataSource.Callback<Boolean> callback) {
        if (!lockScreenService.isActiveLockscreen()) {
            callback.onDataLoaded(false);
        } else {
            lockScreenService.getLockOffTime(new LockDataSource.Callback<Long>() {
                @Override
                public void onDataLoaded(Long lockTimeOff) {

                    if (lockTimeOff != 0) {
                        Calendar dt=Calendar.getInstance();
                        long now = dt.getTimeInMillis();
                        if (lockTimeOff < now) {
                            lockScreenService.initLockOffTime();
                            callback.onDataLoaded(true);
                        } else {
                            callback.onDataLoaded(false);
                        }
                    } else {
                        callback.onDataLoaded(true);
                    }
                }
            });

        }
    }

    public void setLockscreen(boolean isActive) {
        lockScreenService.setLockscreen(isActive);
    }

    public void startLockScreen() {
        lockScreenService.startLockScreen();
    }

    @Override
    public void loadNotis(int limit, String titles, LockDataSource.Callback<ArrayList<NotiInfo>> loadCallback) {
        repository.loadNotis(limit, titles, new LockDataSource.Callback<ArrayList<NotiInfo>>() {
            @Override
            public void onDataLoaded(ArrayList<NotiInfo> notiInfos) {
                loadCallback.onDataLoaded(notiInfos);
            }
        });
    }

    @Override
    public void dismissNoti(int id, String noti_key) {
        // The local broadcast carries the notification key under clear_sbn_key for a receiver of
        // clear_service, while the read flag is set by database id, so both the id and the key are
        // needed.
        Intent clearIntent = new Intent("clear_service");
        clearIntent.putExtra("clear_sbn_key", noti_key);
        localBroadcastManager.sendBroadcast(clearIntent);

        repository.updateIsReadByNotiId(id);
        refreshNotiBar();
    }

    private void refreshNotiBar() {

        if (notiManager != null) {
            notiManager.notifyNormalView(null);
        }

    }

    @Override
    public void dismissAllNoti() {
        Intent clearAllIntent = new Intent("clear_all_service");
        localBroadcastManager.sendBroadcast(clearAllIntent);
        // The bar redraw runs only after onFinishUpdateForDB fires.
        repository.updateAllRead(new ChatsDataSource.UpdateListener() {
            @Override
            public void onFinishUpdateForDB() {
                refreshNotiBar();
            }
        });

    }

    @Override
    public void goChat(NotiInfo info) {
    if (mCallback != null) {
        mCallback.notiClick(ARG_WIDGET_NOTI, info);
    }
    }

    @Override
    public void reply(final String key, final String message, final int id) {

        // If the reply PendingIntent has been canceled, the exception skips the lookup and nothing
        // is stored locally. Otherwise the reply is mapped onto the original notification's info
        // with the current formatted time and inserted on a new thread.
        try {
            pendingIntentManager.reply(key, message);

            repository.loadInfoByNotiId(id, new ChatsDataSource.LoadNewChatCallback() {
                @Override
                public void loadedNewItem(NotificationInfo info) {
                    final NotificationInfo notificationInfo = DtoMappingUtils.notificationInfoMappingForReply(message, DateUtil.currentTimeFormat(context.getResources()), info);

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            repository.insertNotification(notificationInfo);
                        }
                    }).start();
                }
            });


        } catch (PendingIntent.CanceledException ce) {
            ce.printStackTrace();
        }


    }

    public void setOnLockCallback(NotiChatService.ChatCallback callback) {

        this.mCallback = callback;

    }



}
