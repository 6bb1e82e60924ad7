/*
 * Wraps the default SharedPreferences behind a lazily created singleton. Typed reads fall back to
 * the caller's default, and each write applies a single key.
 */
package com.galveno.portal_chat.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, kept in the default SharedPreferences that the lock screen's store shares.
 */
public class PrefManager {

    private static PrefManager INSTANCE;

    private final SharedPreferences preferences;

    private PrefManager(Context context) {
        // The application context keeps the singleton from holding on to whichever Activity first
        // asked for it.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static synchronized PrefManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new PrefManager(context);
        }
        return INSTANCE;
    }

    public boolean isEnabled(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void saveBoolean(String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after this sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public String loadStringValue(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int loadIntValue(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void saveIntValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void saveLongValue(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
