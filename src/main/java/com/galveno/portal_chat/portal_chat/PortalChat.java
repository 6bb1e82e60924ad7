package com.galveno.portal_chat.portal_chat;

import android.app.Application;
import android.content.Context;

import com.galveno.portal_chat.manager.ChatAlarmManager;
import com.galveno.portal_chat.manager.PrefManager;
import com.galveno.portal_chat.receiver.NotiCatchReceiver;
import com.galveno.portal_chat.util.LogUtil;

/**
 * Android Application 클래스
 */
public class PortalChat extends Application {

    private static Context mContext;
    private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;

    public static Context getAppContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        // Kept static so code without a Context can reach it. It is null until onCreate runs.
        mContext = getApplicationContext();
        // Captured before being replaced, so the new handler can pass the crash on to it.
        mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandlerApplication());
        super.onCreate();
    }

    /*
    * Custom UncaughtExceptionHandler 생성
    * 1. 오류가 발생했을 때 기본 ErrorHandler 전 호출되는 handler 생성
    */
    private class UncaughtExceptionHandlerApplication implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            LogUtil.LOGI("PortalChat", "uncaughtException");
            // These flags are reset and a restart broadcast is scheduled, with a delay argument of
            // 5000, before the crash is handed on.
            PrefManager.getInstance(getApplicationContext()).saveBoolean("app_top", false);
            PrefManager.getInstance(getApplicationContext()).saveBoolean("access_noti_listener", false);
            ChatAlarmManager.getInstance(getApplicationContext()).registerService(NotiCatchReceiver.ACTION_RESTART_NOTICATCH, 5000);
            // 기본 Handler 에서 실행 ( 이 코드가 없으면 사용자 정의 핸들러로 오류 처리가 끝났다고 간주하고 앱이 종료됩니다 )
            mUncaughtExceptionHandler.uncaughtException(thread, ex);
        }
    }
}
