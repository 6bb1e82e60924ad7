/*
 * Listens to notifications posted by other apps, drops system, ongoing and progress notifications,
 * and hands each new one to a worker pool. The pool parses it into a NotificationInfo and starts
 * NotiHandlerService with it. A repeat of the previously accepted notification, with the same
 * content and formatted time, is dropped before parsing. Local broadcasts let other components
 * cancel one or all notifications or ask the service to go foreground; cancelling only happens
 * while isConnected, which the connect and disconnect callbacks set. Screen on/off and the return
 * of the call state to idle try to raise the lock screen through LockscreenWrapper, never during a
 * call.
 */
package com.galveno.portal_chat.service;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.galveno.portal_chat.Injection;
import com.galveno.portal_chat.data.model.entity.NotificationInfo;
import com.galveno.portal_chat.data.source.ChatsDataSource;
import com.galveno.portal_chat.helper.NotiCatchHelper;
import com.galveno.portal_chat.listener.RegisterForeground;
import com.galveno.portal_chat.lockscreen.LockscreenWrapper;
import com.galveno.portal_chat.lockscreen.source.LockDataSource;
import com.galveno.portal_chat.manager.FileManager;
import com.galveno.portal_chat.manager.NotiManager;
import com.galveno.portal_chat.manager.PendingIntentManager;
import com.galveno.portal_chat.manager.PrefManager;
import com.galveno.portal_chat.receiver.AppReceiver;
import com.galveno.portal_chat.service.dto.ServiceItem;
import com.galveno.portal_chat.util.DateUtil;
import com.galveno.portal_chat.util.LogUtil;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 *모든 메시지를 가져오기 위한 Service
 */
@TargetApi(18)
public class NotiCatchService extends NotificationListenerService implements RegisterForeground {

    public static final String TAG = LogUtil.makeLogTag(NotiCatchService.class);

    /**
     * Actions handled by onNoticeService; it is registered through LocalBroadcastManager, so only
     * broadcasts sent within this app's process reach it.
     */
    public static final String ACTION_BROADCAST_MSG_CLEAR_ALL_SERVICE = "clear_all_service";
    public static final String ACTION_BROADCAST_MSG_CLEAR_SERVICE = "clear_service";
    public static final String ACTION_BROADCAST_REGISTER_FOREGROUND = "register_foreground";

    /**
     * Preference key written true on connect and false on disconnect, recording whether
     * notification access is currently bound.
     */
    public static final String ACCESS_NOTI_LISTENER = "access_noti_listener";

    /**
     * Extra holding a StatusBarNotification key string, the same form doWork passes to
     * cancelNotification, for the clear_service action.
     */
    public static final String MSG_CLEAR_KEY = "clear_sbn_key";
    public int cnt = 0;

    /**
     * Set by onListenerConnected and onListenerDisconnected; every cancel path checks it, because
     * listener cancel calls only take effect while the service is bound.
     */
    private boolean isConnected = false;

    //알림 삭제 요청을 service에서 처리하기 위한 이벤트 리시버
    private BroadcastReceiver onNoticeService = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception from the cancel calls or from going foreground is printed and
            // swallowed, so one bad request does not crash the receiver.
            try {
                if (ACTION_BROADCAST_MSG_CLEAR_ALL_SERVICE.equals(intent.getAction())) {
                    if (isConnected)
                        cancelAllNotifications();
                } else if(ACTION_BROADCAST_MSG_CLEAR_SERVICE.equals(intent.getAction())) {
                    if (isConnected) {
                        String sbn = intent.getStringExtra(MSG_CLEAR_KEY);
                        cancelNotification(sbn);
                    }
                } else if (ACTION_BROADCAST_REGISTER_FOREGROUND.equals(intent.getAction())) {
                    // Not gated on isConnected, since going foreground does not depend on the
                    // listener binding.
                    onRegisterService();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Registered on the application context; after telling NotiManager about the screen change, it
     * tries the lock screen on both events.
     */
    private BroadcastReceiver screenOnOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NotiManager notiManager = NotiManager.getInstance(context);
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                notiManager.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                notiManager.onScreenOff();
            }
            // Runs for screen on and screen off alike; startLockscreen itself does nothing while a
            // call is ringing or active.
            startLockscreen();
        }
    };


    /**
     * Sizes the parser pool; core and maximum are both this value, so the pool grows to exactly
     * one thread per available processor.
     */
    private static int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
    private static final int KEEP_ALIVE_TIME = 3;
    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;

    /**
     * Unbounded queue, so execute never rejects for lack of room; parse jobs beyond the thread
     * count wait in arrival order.
     */
    private BlockingQueue<Runnable> mParserWorkQueue;
    private ThreadPoolExecutor mParserThreadPool;
    private NotiCatchHelper notiCatchHelper;
    private NotiCatchServicePresenter notiCatchServicePresenter;

    private FileManager fileManager;
    private PrefManager prefManager;
    private static final int BUFFER_MAX_SIZE = 10000;

    private LocalBroadcastManager localBroadcastManager;

    private AppReceiver appReceiver;
    private Context context;

    /**
     * Content and formatted time of the last notification accepted by compareWithPreviousData;
     * both must match for a new post to count as a repeat.
     */
    private String beforeContent;
    private String beforeNotiAt;

    private KeyguardManager keyguardManager;
    private LockscreenWrapper lockscreenWrapper;
    private PendingIntentManager pendingIntentManager;


    /**
     * Receivers registered here without a handler, like the local ones, are dispatched on the main
     * thread, so none fires before onCreate returns; that is why lockscreenWrapper and
     * keyguardManager can be set after registerReceivers.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.LOGI(TAG, "onCreate ");

        // The service itself; later used to start NotiHandlerService, reach the application
        // context for receivers and format dates.
        context = this;
        fileManager = FileManager.getInstance(this);
        pendingIntentManager = PendingIntentManager.getInstance(this);
        notiCatchHelper = NotiCatchHelper.getInstance(this, Injection.provideTasksRepository(getApplicationContext()));
        notiCatchServicePresenter = new NotiCatchServicePresenter(Injection.provideTasksRepository(getApplicationContext()),
                notiCatchHelper, PrefManager.getInstance(getApplicationContext()),
                NotiManager.getInstance(this), LocalBroadcastManager.getInstance(this));

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        prefManager = PrefManager.getInstance(getApplicationContext());

        // The pool must exist before any notification arrives, since doWork executes on it without
        // a null check.
        createThreadPool();
        registerReceivers();
        NotiManager.getInstance(context).notifyNormalView(this);

        lockscreenWrapper = LockscreenWrapper.getInstance(getApplicationContext());
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if(tm != null) {
            try {
                // Call state is watched only when a SIM is present and its state is known;
                // otherwise isCallIdle stays true and calls never hold the lock screen back.
                if (tm.getSimState() != TelephonyManager.SIM_STATE_ABSENT && tm.getSimState() != TelephonyManager.SIM_STATE_UNKNOWN)
                    tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch(SecurityException e) {
                // listen can throw SecurityException when phone-state permission is missing; the
                // service then keeps running without call tracking.
                e.printStackTrace();
            }
        }

        keyguardManager = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
    }

    /**
     * False while ringing or off-hook; startLockscreen checks it so the lock screen is not raised
     * over a call.
     */
    private boolean isCallIdle = true;

    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch(state) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                    isCallIdle = false;
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    isCallIdle = true;

                    // On return to idle, the lock screen is raised only if the keyguard is still
                    // locked, so ending a call on an unlocked phone shows nothing.
                    if(keyguardManager.isKeyguardLocked()) {
                        startLockscreen();
                    }
                    break;
            }
        }
    };

    /**
     * Asks LockscreenWrapper asynchronously whether the lock screen feature is on and starts it
     * only when the answer is true; skipped entirely during a call.
     */
    private void startLockscreen() {
        if(isCallIdle) {
            lockscreenWrapper.isActiveLockscreen(new LockDataSource.Callback<Boolean>() {
                @Override
                public void onDataLoaded(Boolean isLockscreen) {
                    if(isLockscreen) {
                        lockscreenWrapper.startLockScreen();
                    }
                }
            });
        }
    }


    /**
     * With core equal to maximum and core timeout never enabled, the keep-alive time does not
     * retire threads; created threads stay until shutdown.
     */
    private void createThreadPool() {
        mParserWorkQueue = new LinkedBlockingQueue<Runnable>();

        mParserThreadPool = new ThreadPoolExecutor(
                NUMBER_OF_CORES,
                NUMBER_OF_CORES,
                KEEP_ALIVE_TIME,
                KEEP_ALIVE_TIME_UNIT,
                mParserWorkQueue);
    }

    /**
     * Promotes the service to foreground with notification id 1 using NotiManager's notification;
     * if NotiManager returns null the service stays in the background.
     */
    @Override
    public void onRegisterService() {
        Notification notification = NotiManager.getInstance(context).getNotification();
        if(notification != null) {
            startForeground(1, notification);
        }
    }

    /**
     * Notification을 받기 위해 필요한 Broadcast들을 등록
     */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_BROADCAST_MSG_CLEAR_ALL_SERVICE);
        filter.addAction(ACTION_BROADCAST_MSG_CLEAR_SERVICE);
        filter.addAction(ACTION_BROADCAST_REGISTER_FOREGROUND);

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        lbm.registerReceiver(onNoticeService, filter);

        // System broadcasts need a context-registered receiver, unlike the in-process actions
        // above.
        registerAppReceiver();
        registerScreenOnOffReceiver();
    }

    /**
     * 앱이 설치됐을 때 받기 위한 Receiver 등록
     */
    private void registerAppReceiver() {
        IntentFilter iFilter = new IntentFilter();

        iFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        iFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        iFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        iFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        // ACTION_LOCKED_BOOT_COMPLETED only exists from API 24 (N), so it is added conditionally.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            iFilter.addAction(Intent.ACTION_LOCKED_BOOT_COMPLETED);
        }
        // Package added, removed and replaced broadcasts carry a package: data URI, which this
        // scheme matches.
        iFilter.addDataScheme("package");

        // Kept in a field so onDestroy unregisters the same instance that was registered.
        appReceiver = new AppReceiver();
        if (context != null) {
            context.getApplicationContext().registerReceiver(appReceiver, iFilter);
        }
    }

    /**
     * Screen on/off broadcasts reach only receivers registered at runtime, which is why this one
     * is not declared statically.
     */
    private void registerScreenOnOffReceiver() {
        IntentFilter iFilter = new IntentFilter();

        iFilter.addAction(Intent.ACTION_SCREEN_OFF);
        iFilter.addAction(Intent.ACTION_SCREEN_ON);

        if (context != null) {
            context.getApplicationContext().registerReceiver(screenOnOffReceiver, iFilter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.LOGI(TAG, "onStartCommand " + startId);
        // START_STICKY asks the system to recreate the service after it is killed; the intent
        // itself carries nothing this service reads.
        return START_STICKY;
    }

    /**
     * Push Notification이 왔을 때 호출되는 함수
     */
    @Override
    public void onNotificationPosted(final StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        LogUtil.LOGI(TAG, "--> onNotificationPosted, " + sbn.getPackageName());

        // Checks run in order: the one fixed system notification is snoozed, any other
        // notification from the android package is ignored, and ongoing ones such as media or
        // downloads are skipped.
        if (snoozeAndroidSystem(sbn)) return;
        if ("android".equals(sbn.getPackageName())) return;
        if (sbn.isOngoing()) return;

        // Rebuilt with the same dependencies as in onCreate if it is missing, so doWork can always
        // call it.
        if (notiCatchServicePresenter == null) {
            notiCatchServicePresenter = new NotiCatchServicePresenter(Injection.provideTasksRepository(getApplicationContext()),
                    NotiCatchHelper.getInstance(this, Injection.provideTasksRepository(getApplicationContext())),
                    PrefManager.getInstance(getApplicationContext()), NotiManager.getInstance(this), LocalBroadcastManager.getInstance(this));
        }

        doWork(sbn);

        super.onNotificationPosted(sbn);
    }

    /**
     * Gating and the repeat check run on the listener callback thread in arrival order; parsing,
     * caching intents and dispatch run on the pool. Nothing is processed until the IS_INIT
     * preference is true and the presenter accepts the notification.
     */
    private void doWork(final StatusBarNotification sbn) {

        LogUtil.LOGI(TAG, "onHandleNotificationInfo/" + PrefManager.getInstance(getApplicationContext()).isEnabled("IS_INIT", false) + "/" + notiCatchServicePresenter.shouldInsert(sbn));

        if (PrefManager.getInstance(getApplicationContext()).isEnabled("IS_INIT", false) &&
                notiCatchServicePresenter.shouldInsert(sbn)) {

            // Filled by compareWithPreviousData with content and time, then handed to the parser
            // so these are not computed twice.
            final ServiceItem serviceItem = new ServiceItem();

            if(compareWithPreviousData(sbn, serviceItem)) return;

            mParserThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Skips the job if the worker's interrupt flag is set;
                        // Thread.interrupted() also clears the flag.
                        if (!Thread.interrupted()) {
                            NotificationInfo notificationInfo = notiCatchServicePresenter.parseNotification(sbn, serviceItem);

                            if (notificationInfo != null) {

                                // The content intent is cached under the parsed key so it can be
                                // fired later; with no key nothing is stored.
                                PendingIntent pendingIntent = sbn.getNotification().contentIntent;

                                if(pendingIntent != null) {
                                    String key = notificationInfo.getKey();
                                    LogUtil.LOGI("KEY", "key : " + key);
                                    if(!TextUtils.isEmpty(key)) {
                                        pendingIntentManager.putPendingIntent(key, pendingIntent);
                                    }
                                }

                                // Reply information, when the notification offers one, is stored
                                // per chat key rather than per notification key.
                                PendingIntentManager.NotificationReplyInfo replyInfo = pendingIntentManager.getNotificationReplyInfo(sbn);
                                if(replyInfo != null) {
                                    pendingIntentManager.putReplyInfo(notificationInfo.getChatKey(), replyInfo);
                                }

                                LogUtil.LOGI(TAG, "info : " + notificationInfo.content + notificationInfo.notiAt);
                                // NotificationInfo travels serialized in the noti extra, matching
                                // NotiHandlerService.INTENT_KEY.
                                Intent serviceIntent = new Intent(context, NotiHandlerService.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("noti", notificationInfo);

                                serviceIntent.putExtras(bundle);
                                context.startService(serviceIntent);
                            }

                            // Runs even when parsing returned null: the repository decides per
                            // package whether the original should leave the status bar, and only
                            // clearable notifications are cancelled, and only while connected.
                            notiCatchServicePresenter.cancelNoti(sbn.getPackageName(), new ChatsDataSource.CancelNoti() {
                                @Override
                                public void onTaskLoaded(boolean isCancel) {
                                    try {
                                        LogUtil.LOGI("cancelNoti", "packageName : " + sbn.getPackageName() + "/" + isCancel);
                                        if (isConnected && isCancel) {
                                            if (sbn.isClearable()) {
                                                cancelNotification(sbn.getKey());
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Clears any interrupt flag left by the job so it does not carry into the
                        // next job on the same pooled thread.
                        Thread.interrupted();
                    }
                }
            });
        }
    }

    /**
     * Returns true when content and formatted time both equal the last accepted notification, so
     * the caller drops it; otherwise it stores them and returns false. Example: two posts with
     * text hello and the same when value format identically, so the second returns true; a post
     * with new text replaces the stored pair. If either stored value is empty, nothing is treated
     * as a repeat.
     */
    private boolean compareWithPreviousData(StatusBarNotification sbn, ServiceItem serviceItem) {

        Notification notification = sbn.getNotification();
        // The android.template extra names the notification's style class; a BigTextStyle template
        // makes the helper read the expanded content.
        String template = notification.extras.getString("android.template");
        boolean isBigContents = !TextUtils.isEmpty(template) && template.contains("BigTextStyle");

        serviceItem.setContent(notiCatchHelper.getContent(notification, isBigContents));
        // A when of 0 means the notification set no timestamp, so the post time is formatted
        // instead.
        serviceItem.setNotiAt(DateUtil.getDateFormatYYYYMMDDTIME(notification.when == 0 ? sbn.getPostTime() : notification.when,
                context.getResources()));

        if (!TextUtils.isEmpty(beforeContent) && !TextUtils.isEmpty(beforeNotiAt) &&
                beforeContent.equals(serviceItem.getContent()) &&
                beforeNotiAt.equals(serviceItem.getNotiAt())) {
            return  true;
        }

        // Updated only for notifications that are not repeats, so a run of repeats keeps matching
        // the first one.
        beforeContent = serviceItem.getContent();
        beforeNotiAt = serviceItem.getNotiAt();
        LogUtil.LOGI("TTTTT", "content : " + beforeContent + "/notiAt : " + beforeNotiAt + "/serviceItem : " + serviceItem);

        return false;
    }

    /**
     * 특정 Android System 알림일 경우 snooze 처리
     */
    private boolean snoozeAndroidSystem(StatusBarNotification sbn) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                "android".equals(sbn.getPackageName()) &&
                "0|android|40|null|1000".equals(sbn.getKey())) {
            LogUtil.LOGI(TAG, "snoozeAndroidSystem");
            snoozeNotification(sbn.getKey(), Integer.MAX_VALUE);
            return true;
        }

        return false;
    }

    @Override
    public void onListenerConnected() {
        LogUtil.LOGI(TAG, "onListenerConnected 연결");
        // Enables the cancel paths, records granted access in preferences and refreshes
        // NotiManager's status view.
        isConnected = true;
        PrefManager.getInstance(getApplicationContext()).saveBoolean(ACCESS_NOTI_LISTENER, true);
        NotiManager.getInstance(context).notifyNormalView(null);
        super.onListenerConnected();
    }

    @Override
    public void onListenerDisconnected() {
        LogUtil.LOGI(TAG, "onListenerDisconnected 연결 끊어짐");
        // Disables the cancel paths and records lost access, so the rest of the app can tell the
        // listener is unbound.
        isConnected = false;
        PrefManager.getInstance(getApplicationContext()).saveBoolean(ACCESS_NOTI_LISTENER, false);
        super.onListenerDisconnected();
    }


    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        LogUtil.LOGI(TAG, "onNotificationRemoved ");
        super.onNotificationRemoved(sbn);
    }

    /**
     * Stops call listening, shuts the pool down so queued parses still run but no new ones are
     * accepted, and unregisters all three receivers. One try wraps every step, so an exception
     * skips the steps after it but is swallowed before super.onDestroy runs.
     */
    @Override
    public void onDestroy() {
        try {
            LogUtil.LOGI(TAG, "onDestroy 연결 끊어짐");

            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            if (mParserThreadPool != null) {
                mParserThreadPool.shutdown();
            }

            if (onNoticeService != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(onNoticeService);
            }
            getApplicationContext().unregisterReceiver(appReceiver);
            getApplicationContext().unregisterReceiver(screenOnOffReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }
}
