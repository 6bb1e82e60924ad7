/*
 * Holds, per notification uuid, the content PendingIntent and the reply action found in other
 * apps' notifications, so the app can later open the source app or send a text reply for it. A
 * package-to-reply-key table, parsed from the "default_chat_key" preference or its built-in
 * default, decides which packages are considered. getNotificationReplyInfo searches a
 * notification's wearable actions first, then its normal actions, for a remote input whose key
 * matches. putPendingIntent and putReplyInfo fill the two maps; sendPendingIntent consumes an
 * entry, goOtherApps falls back to launching the package, and reply fills in the remote inputs and
 * sends the action intent.
 */
package com.galveno.portal_chat.manager;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;
import android.text.TextUtils;

import com.galveno.portal_chat.util.LogUtil;
import com.galveno.portal_chat.util.MaxSizeHashMap;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

/**
 * default pending intent manager
 */
public class PendingIntentManager {


    public static final int MAX_SIZE = 1000;
    private static PendingIntentManager mInstance;
    /**
     * The string last parsed by setChatAndKeyMap; a later call with an equal non-empty string
     * returns without reparsing.
     */
    private String serverChatKey;
    /**
     * Maps each package name to its reply result keys; it is replaced as a whole on each new
     * chatAndKey.
     */
    private HashMap<String, String[]> sChatMap;
    private Context context;
    private PrefManager prefManager;
    /**
     * Both maps are created with MAX_SIZE as their size argument and are keyed by whatever uuid
     * the caller supplies.
     */
    public MaxSizeHashMap<String, PendingIntent> sPendingMap;
    public MaxSizeHashMap<String, NotificationReplyInfo> sReplyMap;

    private PendingIntentManager(Context context) {
        sPendingMap = new MaxSizeHashMap<>(MAX_SIZE);
        sReplyMap = new MaxSizeHashMap<>(MAX_SIZE);
        this.context = context;
        prefManager = PrefManager.getInstance(context.getApplicationContext());
        // Entries are separated by ';'; within an entry, the first ','-separated item is the
        // package and the rest are its reply keys.
        String chatAndKey = prefManager.loadStringValue("default_chat_key",
                "com.google.android.apps.fireball,reply;com.google.android.talk,android.intent.extra.TEXT;com.skype.raider,key_text_reply;com.viber.voip,remote_text_input;jp.naver.line.android,line.text;org.telegram.messenger,extra_voice_reply;com.instagram.android,DirectNotificationConstants.DirectReply;com.twitter.android,dm_text;com.facebook.orca,voice_reply;com.kakao.talk,extra_voice_reply,extra_direct_reply;com.whatsapp,android_wear_voice_input;com.Slack,key_reply_text;com.samsung.android.messaging,key_reply_text");
        setChatAndKeyMap(chatAndKey);
    }

    public static PendingIntentManager getInstance(Context context) {
        synchronized (PendingIntentManager.class) {
            if (mInstance == null) mInstance = new PendingIntentManager(context);
        }
        return mInstance;
    }

    public void setChatAndKeyMap(String chatAndKey) {
        // Only an identical non-empty string is skipped; an empty string is always parsed again.
        if (!TextUtils.isEmpty(serverChatKey) && serverChatKey.equals(chatAndKey)) return;
        this.serverChatKey = chatAndKey;
        String[] pkgKeyArr = chatAndKey.split(";");
        sChatMap = new HashMap<>();
        for (String pkgKey : pkgKeyArr) {
            String[] arrays = pkgKey.split(",");
            // The keys are everything after the first item, so "a,k1,k2" maps a to [k1, k2] and an
            // entry without keys maps to an empty array. An empty input yields one entry: the
            // empty package mapped to no keys.
            String[] subarray = Arrays.copyOfRange(arrays, 1, arrays.length);
            sChatMap.put(arrays[0], subarray);
        }
    }

    public boolean isReplyInfo(String uuid) {
        LogUtil.LOGI("isReplyInfo", "key : " + uuid + "/" + sReplyMap.size());
        return sReplyMap.get(uuid) != null;
    }

    public void putReplyInfo(String uuid, NotificationReplyInfo replyInfo) {
        sReplyMap.put(uuid, replyInfo);
    }

    public void putPendingIntent(String uuid, PendingIntent pendingIntent) {
        sPendingMap.put(uuid, pendingIntent);
    }

    /**
     * send PendingIntent, or launch the app of the package if that fails
     *
     * @param scheme package name of the app to launch
     */
    public void goOtherApps(String uuid, String scheme) {
        try {
            // Any failure, including the CanceledException thrown for an empty or unknown uuid,
            // opens the app by package name instead.
            sendPendingIntent(uuid);
        } catch (Exception e) {
            LogUtil.LOGI("goOtherApps", "" + e.getStackTrace().toString());
            launchIntentForPackage(scheme);
            e.printStackTrace();
        }
    }

    public void sendPendingIntent(String uuid) throws PendingIntent.CanceledException {
        if (TextUtils.isEmpty(uuid)) {
            // An empty uuid and a missing entry raise the same CanceledException as a cancelled
            // intent, so callers handle all three cases alike.
            throw new PendingIntent.CanceledException();
        }
        PendingIntent pendingIntent = sPendingMap.get(uuid);

        if (pendingIntent == null) {
            throw new PendingIntent.CanceledException();
        }
        try {
            pendingIntent.send();
            LogUtil.LOGI("sendPendingIntent", "" + uuid);
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Runs on success and on failure, so each stored PendingIntent is sent at most once
            // through this map.
            sPendingMap.remove(uuid);
        }
    }

    private void launchIntentForPackage(String scheme) {
        try {
            PackageManager pm = context.getPackageManager();

            Intent appIntent = pm.getLaunchIntentForPackage(scheme);
            // getLaunchIntentForPackage returns null for a package without a launcher activity;
            // the exception that follows is caught below and logged as not found.
            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LogUtil.LOGI("launchIntentForPackage", "success");
            context.startActivity(appIntent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.LOGI("launchIntentForPackage", "not found");
        }
    }

    private NotificationCompat.Action getReplyAction(Notification notification, String[] keyArray) {
        // Wearable actions are checked first, and normal notification actions only when none of
        // them has a matching remote input.
        NotificationCompat.Action action = getWearReplyAction(notification, keyArray);
        if (action != null) {
            return action;
        }
        return getQuickReplyAction(notification, keyArray);
    }

    private NotificationCompat.Action getQuickReplyAction(Notification n, String[] keysArray) {
        // Returns the first action that has a remote input isReplyKey accepts; actions without
        // remote inputs are skipped.
        for (int i = 0; i < NotificationCompat.getActionCount(n); i++) {
            NotificationCompat.Action action = NotificationCompat.getAction(n, i);
            if (action.getRemoteInputs() != null) {
                for (int n2 = 0; n2 < action.getRemoteInputs().length; ++n2) {
                    RemoteInput remoteInput = action.getRemoteInputs()[n2];
                    if (remoteInput != null) {
                        LogUtil.LOGI("PIM", "key: " + remoteInput.getResultKey());
                        if (isReplyKey(remoteInput.getResultKey(), keysArray)) {
                            return action;
                        }
                    }
                }
            }
        }
        return null;
    }

    private NotificationCompat.Action getWearReplyAction(Notification n, String[] keysArray) {
        for (NotificationCompat.Action action : new NotificationCompat.WearableExtender(n).getActions()) {
            if (action.getRemoteInputs() != null) {
                for (int i = 0; i < action.getRemoteInputs().length; ++i) {
                    RemoteInput remoteInput = action.getRemoteInputs()[i];
                    if (remoteInput != null) {
                        LogUtil.LOGI("PIM", "key: " + remoteInput.getResultKey());
                        if (isReplyKey(remoteInput.getResultKey(), keysArray)) {
                            return action;
                        }
                    }
                }
            }
        }
        return null;
    }

    public void reply(String uuid, String message) throws PendingIntent.CanceledException {
        // An empty uuid or message, or a uuid with no stored info, returns without sending
        // anything.
        if (TextUtils.isEmpty(uuid) || TextUtils.isEmpty(message)) return;
        LogUtil.LOGI("reply", "pass");
        NotificationReplyInfo notificationReplyInfo = sReplyMap.get(uuid);
        if (notificationReplyInfo != null) {
            Intent localIntent = new Intent();
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = notificationReplyInfo.bundle;
            for (RemoteInput remoteInput : notificationReplyInfo.remoteInputs) {
                // The same message is written under every remote input's result key in the bundle
                // kept in the info, before the results are attached to the fill-in intent.
                bundle.putCharSequence(remoteInput.getResultKey(), message);
            }
            RemoteInput.addResultsToIntent(notificationReplyInfo.remoteInputs, localIntent, bundle);
            try {
                // On cancel the entry is dropped, so isReplyInfo reports false afterwards, and a
                // new CanceledException is thrown to the caller.
                notificationReplyInfo.actionIntent.send(context, 0, localIntent);
            } catch (PendingIntent.CanceledException e) {
                sReplyMap.remove(uuid);
                throw new PendingIntent.CanceledException();
            }
        }
    }

    private boolean isReplyKey(String key, String[] keysArray) {
        if (TextUtils.isEmpty(key)) return false;
        for (String k : keysArray) {
            // A key matches when it equals any configured key or contains "reply" or "input" in
            // any case; with keys ["x"], "key_text_reply" matches. With an empty keysArray the
            // loop never runs and nothing matches.
            if (key.equals(k) || key.toLowerCase().contains("reply") || key.toLowerCase().contains("input"))
                return true;

        }
        return false;
    }

    public NotificationReplyInfo getNotificationReplyInfo(StatusBarNotification statusBarNotification) {

        if (sChatMap == null) {
            setChatAndKeyMap("");
        }
        // Packages missing from the table return null before any action is inspected.
        String[] keysArray = sChatMap.get(statusBarNotification.getPackageName());
        LogUtil.LOGI("PIM", "statusBarNotification.getPackageName()" + statusBarNotification.getPackageName());
        if (keysArray == null) return null;
        Notification notification = statusBarNotification.getNotification();

        NotificationCompat.Action action = getReplyAction(notification, keysArray);
        LogUtil.LOGI("PIM", "extras" + notification.extras.toString());

        if (action == null || action.getRemoteInputs() == null) {
            return null;
        }
        NotificationReplyInfo notificationReplyInfo = new NotificationReplyInfo();
        notificationReplyInfo.actionIntent = action.actionIntent;
        notificationReplyInfo.remoteInputs = action.getRemoteInputs();
        // The bundle is the notification's own extras, which reply uses as the base for the
        // results it adds.
        notificationReplyInfo.bundle = notification.extras;
        if (notificationReplyInfo.actionIntent == null || notificationReplyInfo.remoteInputs == null) {
            return null;
        }
        return notificationReplyInfo;
    }

    /**
     * Non-static inner class, so every instance is tied to a PendingIntentManager instance.
     */
    public class NotificationReplyInfo implements Serializable {
        public PendingIntent actionIntent;
        public RemoteInput[] remoteInputs;
        public Bundle bundle;
    }
}
