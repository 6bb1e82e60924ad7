/*
 * Fetches Firebase Remote Config and copies three of its values into the default shared
 * preferences, so other code can read them without waiting on the network. The constructor sets up
 * the config client and its cache window. fetch downloads and activates the values, then calls the
 * three private setters; each setter reads one config key and writes one preference under that
 * same key name.
 */
package com.galveno.portal.utils;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.galveno.portal.R;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseManager {


    public interface FirebaseCallback {
        void done();
    }

    public static final String PORTAL_DYNAMIC_LINK = "dynamic_link";
    public static final String PORTAL_DYNAMIC_MENU = "bottom_menu";
    public static final String IS_FIRST_RUNNING = "first_running_app_portal";
    public static final String LOCK_SCREEN_ENABLE = "lock_screen_enable";
    private FirebaseRemoteConfig remoteConfig;
    private Context mContext;
    /**
     * The minimum age, in seconds, that a cached config must reach before fetch goes back to the
     * server; it drops to 0 only when developer mode reads as on.
     */
    private long cacheExpiration = 3600; // 1 hour in seconds.
    public static final String PREF_NAME = "portal_firebase_main";

    private static FirebaseManager INSTANCE;

    public FirebaseManager(Context context) {
        mContext = context;
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build());
        // Reads back the active settings; with developer mode on, every fetch skips the cache.
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
    }

    public void fetch(final FirebaseCallback callback) {
        remoteConfig.fetch(cacheExpiration).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    // Preferences are written only when the fetch succeeded and activation applied
                    // new values; otherwise the values stored earlier stay as they were.
                    if(remoteConfig.activateFetched()) {
                        setDynamicLink();
                        setBottomMenu();
                        setLockScreen();
                    }
                }
                // Runs on success and on failure alike, so callers cannot tell from it whether new
                // values arrived.
                callback.done();
            }
        });
    }

    private void setDynamicLink() {
        String json = remoteConfig.getString(PORTAL_DYNAMIC_LINK);

        try {
            // If the config string is not a JSON object or lacks the key named by the resource
            // string, the exception is printed and no preference is written.
            JSONObject object = new JSONObject(json);
            PreferenceManager.getDefaultSharedPreferences(mContext)
                    .edit().putString(PORTAL_DYNAMIC_LINK, String.valueOf(object.get(mContext.getString(R.string.dynamic_link_key)))).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setLockScreen() {
        String json = remoteConfig.getString(LOCK_SCREEN_ENABLE);

        try {
            JSONObject object = new JSONObject(json);
            boolean isEnable = object.getBoolean(mContext.getString(R.string.dynamic_lock_enable_key));
            PreferenceManager.getDefaultSharedPreferences(mContext)
                    .edit().putBoolean(LOCK_SCREEN_ENABLE, isEnable).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setBottomMenu() {
        String json = remoteConfig.getString(PORTAL_DYNAMIC_MENU);
        // Stored unparsed, unlike the other two keys, so a malformed value is still saved as is.
        PreferenceManager.getDefaultSharedPreferences(mContext)
                .edit().putString(PORTAL_DYNAMIC_MENU, json).apply();
    }
}
