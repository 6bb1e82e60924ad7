/*
 * Keeps one ongoing notification (id 1) on the NOTI_CHANNEL channel that shows a row of app icons,
 * the unread total and the time of the first loaded entry. notifyNormalView asks the repository
 * for the notification list and passes this object as the callback. onAppNotisLoaded then builds
 * the RemoteViews and hands it to createNotiBuilder, which posts the notification, keeps it in
 * noti for getNotification and then calls the optional RegisterForeground listener. The channel is
 * created in the constructor and again before each post, because onTaskLoaded, onScreenOff and
 * deleteChannel can delete it on Android O and later. All state lives in a single lazily created
 * instance that holds the application context.
 */
package com.galveno.portal_chat.manager;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.galveno.portal_chat.Injection;
import com.galveno.portal_chat.R;
import com.galveno.portal_chat.data.model.AppNotificationInfo;
import com.galveno.portal_chat.data.source.ChatsDataSource;
import com.galveno.portal_chat.listener.RegisterForeground;
import com.galveno.portal_chat.util.CommonUtils;
import com.galveno.portal_chat.util.DateUtil;
import com.galveno.portal_chat.util.LogUtil;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * 항상 알림창에 띄우는 매니저
 */
public class NotiManager implements ChatsDataSource.LoadCallback, ChatsDataSource.LoadAppNotisCallback {

    public static final String TAG = "NotiManager";
    public static final String NOTI_CHANNEL = "Notisave_channel";
    /**
     * Application context, since getInstance passes c.getApplicationContext() to the constructor.
     */
    private Context context;
    private ChatsDataSource repo;
    private FileManager fileManager;
    private PkgManager pkgManager;
    private PrefManager prefManager;
    private static NotiManager mInstance;
    /**
     * Last posted notification, returned by getNotification; it stays null until onAppNotisLoaded
     * first reaches the notify call.
     */
    private Notification noti;

    private NotiManager(Context c) {
        context = c;
        repo = Injection.provideTasksRepository(context);
        fileManager = FileManager.getInstance(c);
        pkgManager = PkgManager.getInstance(c);
        prefManager = PrefManager.getInstance(context.getApplicationContext());
        // On Android O and later the channel must exist before a notification can be posted on it,
        // so it is created once at start.
        createNotiChannel();
    }

    public static NotiManager getInstance(Context c) {

        // Lazy creation under a class lock, so concurrent first callers share one instance; later
        // calls ignore their context argument.
        synchronized (NotiManager.class) {
            if (mInstance == null) {
                mInstance = new NotiManager(c.getApplicationContext());
            }
        }
        return mInstance;
    }

    /**
     * 알림창에 default view로 리스트를 보여줍니다.
     */
    @SuppressLint("NewApi")
    public void notifyNormalView(RegisterForeground foreground) {
        // The result arrives later in onAppNotisLoaded with the same foreground listener, which
        // may be null (onScreenOn passes null).
        repo.getDistinctNotiList(0, this, foreground);

    }

    @Override
    public void onAppNotisLoaded(List<AppNotificationInfo> appNotificationInfoList, RegisterForeground foreground) {
        try {
            RemoteViews customNormalView = new RemoteViews(context.getPackageName(), R.layout.item_noti_manager);
            // Clears the icons of any earlier build so the container only holds icons from this
            // list.
            customNormalView.removeAllViews(R.id.noti_container);

            LogUtil.LOGI("onAppNotisLoaded", "size : " + appNotificationInfoList.size());
            String time = "";
            String content;
            int notReadCnt = 0;
            int i = 0;
            // Walks the entries in list order, summing unread counts, taking the time from the
            // first entry only and adding one icon view per entry. The loop stops after index 20,
            // so at most 21 entries are shown and counted: with 30 entries, the unread total
            // covers entries 0 to 20 only.
            for (AppNotificationInfo appNotificationInfo : appNotificationInfoList) {
                notReadCnt += appNotificationInfo.notificationInfo.unReadCnt;
                if (i == 0) {
                    try {
                        // notiAt is parsed with the local year-month-day format and reformatted
                        // with the local AHMM format; on a ParseException time stays empty and the
                        // row shows no time.
                        Date date = DateUtil.localYYYYMMDDFormat(context.getResources()).parse(appNotificationInfo.notificationInfo.notiAt);
                        time = DateUtil.localAHMMFormat(date, context.getResources());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                Drawable icon = null;
                try {
                    // Apps without a stored icon path fall back to the installed package's icon;
                    // otherwise the saved file is decoded. Any failure leaves icon null, so that
                    // app gets no icon while its unread count is still added.
                    if (TextUtils.isEmpty(appNotificationInfo.appInfo.appIconPath)) {
                        icon = pkgManager.loadDrawableAppIcon(appNotificationInfo.appInfo.packageName);
                    } else {
                        icon = Drawable.createFromPath(fileManager.pasteImagePath(appNotificationInfo.appInfo.appIconPath));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (icon != null) {
                    RemoteViews imageRemoteView = new RemoteViews(context.getPackageName(), R.layout.imageview_noti_manager);
                    imageRemoteView.setImageViewBitmap(R.id.noti_icon, CommonUtils.drawableToSmallBitmap(icon));
                    customNormalView.addView(R.id.noti_container, imageRemoteView);
                }
                if (i == 20) {
                    break;
                }
                i++;
            }
            // A nonzero total shows the upper layout and the count text; zero hides it and shows
            // the empty text, and the same zero selects the quiet style in createNotiBuilder.
            if (notReadCnt != 0) {
                customNormalView.setViewVisibility(R.id.upper_layout, View.VISIBLE);
                content = context.getResources().getString(R.string.noti_manager_not_read_text, "" + notReadCnt);
            } else {
                customNormalView.setViewVisibility(R.id.upper_layout, View.GONE);
                content = context.getResources().getString(R.string.noti_manager_empty_contents);
            }
            customNormalView.setTextViewText(R.id.content, content);
            customNormalView.setTextViewText(R.id.time, time);
            customNormalView.setImageViewResource(R.id.app_icon, R.mipmap.ic_portal);
            // isAllRead is true exactly when the summed unread count is zero. The whole build runs
            // in one try, so an exception anywhere here means no notification is posted and the
            // listener is not called.
            createNotiBuilder(customNormalView, getPendingIntent(), notReadCnt == 0, foreground);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private PendingIntent getPendingIntent() {
        Intent closeIntent = new Intent(context, CommonUtils.getLauncherActivity(context));
        // 대상 Activity 위에 쌓인 Activity 들을 정리함.
        closeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // 대상 Activity 가 이미 맨 위에 있다면 새로 만들지 않음.
        closeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // 새 Task 로 실행.
        closeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call refer to the same PendingIntent
        // and only refresh its extras, rather than adding new ones.
        return PendingIntent.getActivity(context, 0, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void createNotiBuilder(RemoteViews normalView, PendingIntent pendingIntent, boolean isAllRead, RegisterForeground foreground) {

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null == notificationManager) {
            noti = null;
        }
        // With unread items the notification uses the status icon and low priority; when all are
        // read it uses the transparent icon and minimum priority, so the entry stays present but
        // unobtrusive.
        boolean shouldStatusShow = !isAllRead;

        Notification.Builder builder = getNotificationBuilder(context, NOTI_CHANNEL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Recreates the channel if onTaskLoaded, onScreenOff or deleteChannel removed it since
            // the last post; createNotiChannel returns early when the channel already exists.
            createNotiChannel();
        }
        builder.setContent(normalView)
                .setVisibility(Notification.VISIBILITY_PUBLIC) // lock screen visibility
                .setSmallIcon(shouldStatusShow ?
                        R.drawable.ic_status_portal :
                        R.drawable.ic_status_transparent)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setWhen(Long.MIN_VALUE)
                .setPriority(shouldStatusShow ?
                        Notification.PRIORITY_LOW :
                        Notification.PRIORITY_MIN)
                .build();

        Notification build = builder.build();

        // The fixed id 1 makes each post replace the previous notification instead of adding
        // another.
        notificationManager.notify(1, build);
        noti = build;

        if (foreground != null) {
            // Called only after notify, so the listener can rely on getNotification returning the
            // new notification.
            foreground.onRegisterService();
        }

    }

    public Notification getNotification() {
        return noti;
    }

    private boolean shouldStatusShow(boolean isAllRead) {
        // Returns true only when something is unread and the "is_show_widget_on_lock_screen"
        // preference is enabled, which defaults to false.
        if (isAllRead || !prefManager.isEnabled("is_show_widget_on_lock_screen", false)) {
            return false;
        }
        return true;
    }

    private void initChannels(@NonNull NotificationManager manager, String channelId, String channelName, int channelImportance) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // Deleting first and then creating lets the given name and importance replace the settings
        // of an existing channel with the same id.
        manager.deleteNotificationChannel(channelId);
        NotificationChannel chan1 = new NotificationChannel(channelId,
                channelName, channelImportance);
        manager.createNotificationChannel(chan1);
    }

    // 버전에 따라 보여지는 Notification Builder
    private Notification.Builder getNotificationBuilder(Context context, String channelId) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new Notification.Builder(context, channelId);
        } else {
            return new Notification.Builder(context);
        }
    }

    private void createNotiChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return ;
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null == mNotificationManager) return ;
        // Returns early when the channel already exists, so it is only recreated after being
        // deleted.
        boolean isExist = null != mNotificationManager.getNotificationChannel(NOTI_CHANNEL);
        if (isExist) return ;
        String channelName = context.getResources().getString(R.string.app_name);
        initChannels(mNotificationManager, NOTI_CHANNEL,
                channelName, NotificationManager.IMPORTANCE_LOW);

    }

    @Override
    public void onTaskLoaded(boolean isSave) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return ;
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null == mNotificationManager) return ;
        // The channel is deleted when isSave is true or the lock-screen preference is off, as
        // decided by shouldStatusShow.
        boolean shouldStatusShow = shouldStatusShow(isSave);
        if (!shouldStatusShow) mNotificationManager.deleteNotificationChannel(NOTI_CHANNEL);

    }

    public void onScreenOn() {
        // Rebuilds and reposts the notification without a foreground listener, which also
        // recreates a channel deleted on screen off.
        notifyNormalView(null);
    }

    // 읽지 않은 채팅이 있을 경우 screen off 후에도 채널을 지우지 않습니다.
    public void onScreenOff() {
        repo.isNotAllRead(new ChatsDataSource.LoadCallback() {
            @Override
            public void onTaskLoaded(boolean isSave) {
                if (!isSave) NotiManager.this.deleteChannel();
            }
        });
    }

    private void deleteChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Deleting the channel also removes the notifications posted on it on Android O and later;
        // onScreenOn or the next notifyNormalView recreates both.
        if (null != mNotificationManager) mNotificationManager.deleteNotificationChannel(NOTI_CHANNEL);
    }
}
