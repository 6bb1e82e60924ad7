package com.galveno.portal_chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galveno.portal_chat.util.CommonUtils;
import com.galveno.portal_chat.util.LogUtil;

public class NotiCatchReceiver extends BroadcastReceiver {
    public static final String TAG = "NotiCatchReceiver";

    /**
     * Scheduled by the crash handler in PortalChat through ChatAlarmManager to bring the
     * notification service back.
     */
    public static final String ACTION_RESTART_NOTICATCH = "ACTION.RESTART.NotiCatchService";
    public static final String ACTION_RECEIVE_NOTI_TEST = "ACTION_RECEIVE_NOTI_TEST";
    public static final String ACTION_RESTART_SERVICE = "ACTION.RESTART.SERVICE";
    public static final String ACTION_AVOID_SMART_MANAGER = "ACTION_AVOID_SMART_MANAGER";


    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.LOGI(TAG, "onReceive" + intent.getAction());

        if (intent != null) {
            try {
                // A null or empty action is skipped. The other declared actions reach the switch
                // but do nothing here.
                if (!TextUtils.isEmpty(intent.getAction())) {
                    LogUtil.LOGI(TAG, "NotiCatchReceiver" + intent.getAction());
                    switch (intent.getAction()) {
                        case ACTION_RESTART_NOTICATCH:
                            // Any exception while starting the service is caught and only printed.
                            CommonUtils.startNotiCatchService(context);
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
