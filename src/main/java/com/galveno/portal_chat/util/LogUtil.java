package com.galveno.portal_chat.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log. Null messages are logged as "null", so a call never throws.
 */
public class LogUtil {

    private static final String PREFIX = "portal_chat_";

    public static String makeLogTag(Class<?> cls) {
        return PREFIX + cls.getSimpleName();
    }

    public static void LOGI(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void LOGW(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }
}
