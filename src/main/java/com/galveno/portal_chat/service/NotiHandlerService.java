/*
 * Receives one NotificationInfo per start intent from NotiCatchService, stores it through the
 * presenter and then reports it. IntentService handles intents one at a time on a single worker
 * thread, so notifications are stored in the order their intents were queued.
 */
package com.galveno.portal_chat.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.galveno.portal_chat.Injection;
import com.galveno.portal_chat.data.model.entity.NotificationInfo;
import com.galveno.portal_chat.manager.NotiManager;
import com.galveno.portal_chat.manager.PendingIntentManager;
import com.galveno.portal_chat.manager.PrefManager;
import com.galveno.portal_chat.util.LogUtil;

public class NotiHandlerService extends IntentService {

    public NotiHandlerServiceContract presenter;

    public static final String INTENT_KEY = "noti";

    public NotiHandlerService() {
        super("NotiHandlerService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Created only if not already set, so an assigned presenter is kept; the service passes
        // itself as the context.
        if(presenter == null) {
            presenter = new NotiHandlerServicePresenter(Injection.provideTasksRepository(getApplicationContext()),
                    NotiManager.getInstance(this), PrefManager.getInstance(getApplicationContext()),
                    LocalBroadcastManager.getInstance(this),
                    PendingIntentManager.getInstance(this), NotiHandlerService.this);
        }
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        try {
            if(intent != null) {
                Bundle bundle = intent.getExtras();
                if(bundle != null) {

                    // The key must match the noti extra that NotiCatchService puts in the bundle.
                    NotificationInfo notificationInfo = (NotificationInfo)bundle.getSerializable(INTENT_KEY);

                    if(notificationInfo != null) {
                        // The insert runs before receivedNoti, so the refresh broadcasts go out
                        // only after storing.
                        presenter.insertNotification(notificationInfo);
                        LogUtil.LOGI("insert", "groupId : " + notificationInfo.groupId);
                        presenter.receivedNoti(notificationInfo);
                    }
                }
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, so the next queued intent is still processed.
            e.printStackTrace();
        }
    }
}
