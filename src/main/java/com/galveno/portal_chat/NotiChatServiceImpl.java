/*
 * Implements the chat service on top of a host AppCompatActivity, and launches every screen,
 * dialog and fragment through that activity. Construction registers the host's ChatCallback with
 * the lock screen wrapper and the logger, and may send the user once to the battery-optimization
 * request. Stored flags drive the one-time behaviour: IS_INIT and IS_INIT_FIRST_OPENED decide
 * whether the install time is saved, and IS_BATTERY_OPTIMIZATION keeps the battery prompt from
 * repeating.
 */
package com.galveno.portal_chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.galveno.portal_chat.data.model.entity.AppInfo;
import com.galveno.portal_chat.data.source.ChatsDataSource;
import com.galveno.portal_chat.lockscreen.LockscreenWrapper;
import com.galveno.portal_chat.lockscreen.dialog.LockOffTypeDialogFragment;
import com.galveno.portal_chat.lockscreen.source.LockDataSource;
import com.galveno.portal_chat.lockscreen.source.entity.NotiInfo;
import com.galveno.portal_chat.manager.FabricLogger;
import com.galveno.portal_chat.manager.PrefManager;
import com.galveno.portal_chat.ui.ContainerActivity;
import com.galveno.portal_chat.ui.main.ChatMainFragment;
import com.galveno.portal_chat.ui.settings.save.SettingsSaveActivity;
import com.galveno.portal_chat.ui.settings.show.SettingsShowActivity;
import com.galveno.portal_chat.util.ActivityUtils;

import java.util.Calendar;

public class NotiChatServiceImpl implements NotiChatService{
    private PrefManager prefManager;
    private final ChatCallback chatCallback;
    final AppCompatActivity activity;

    public NotiChatServiceImpl(@NonNull AppCompatActivity activity, ChatCallback callback) {
        this.activity = activity;
        this.chatCallback = callback;

        LockscreenWrapper.getInstance(this.activity).setOnLockCallback(chatCallback);
        FabricLogger.getInstance().setCallback(chatCallback);
        // This must be set before the next call, since isInitExecuted and doBatteryOptimization
        // both read preferences through it.
        prefManager = PrefManager.getInstance(activity.getApplicationContext());

        doBatteryOptimization(isInitExecuted());
    }

    public void startPortalChat(int startIndex, boolean isKeyboardOpen) {
        // Counts as initialised when either IS_INIT or IS_INIT_FIRST_OPENED is stored true; both
        // default to false when absent.
        boolean isInitExecuted = isInitExecuted() || prefManager.isEnabled("IS_INIT_FIRST_OPENED", false);

        // Once initialised, IS_INIT_FIRST_OPENED is set to true, so this state persists through
        // that key even if IS_INIT later reads false.
        if(isInitExecuted) {
            prefManager.saveBoolean("IS_INIT_FIRST_OPENED", true);
            isInitExecuted = true;
        }

        initSetting(isInitExecuted);
        ActivityUtils.addFragmentToActivity(activity.getSupportFragmentManager(), ChatMainFragment.newInstance(startIndex), startIndex, isKeyboardOpen);
    }

    /**
     * Returns true only when the app is already exempt from battery optimization; below API 23, or
     * with no PowerManager, it returns false.
     */
    private boolean checkBatteryOptimized() {
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        if (pm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return pm.isIgnoringBatteryOptimizations(activity.getPackageName());
        } else {
            return false;
        }
    }

    public void goBatterySettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent i = new Intent();
            String pkgName = activity.getPackageName();
            i.setAction(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            i.setData(Uri.parse("package:" + pkgName));
            activity.startActivity(i);
            // Recorded right after the request is launched, whatever the user chooses, so
            // doBatteryOptimization will not prompt again.
            prefManager.saveBoolean("IS_BATTERY_OPTIMIZATION", true);
        }
    }

    private void doBatteryOptimization(boolean isInitExecuted) {
        boolean isExecuted = prefManager.isEnabled("IS_BATTERY_OPTIMIZATION", false);
        // Prompts only when all four conditions hold: IS_INIT is true, the app is not yet exempt,
        // no earlier prompt was made, and the API level is 23 or higher. A launch with IS_INIT
        // false never prompts.
        if(isInitExecuted && !checkBatteryOptimized() && !isExecuted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            goBatterySettings();
        }
    }

    private boolean isInitExecuted() {
        return prefManager.isEnabled("IS_INIT", false);
    }

    private void initSetting(boolean isInit) {
        //초기 실행 시간 저장
        if (!isInit) {
            prefManager.saveLongValue("INSTALL_TIME", Calendar.getInstance().getTimeInMillis());
        }
    }

    /**
     * Request codes that come back to the host in onActivityResult, telling it which settings
     * screen finished.
     */
    public final static int SETTINGS_SAVE = 20;
    public final static int SETTINGS_SHOW = 21;


    @Override
    public void openSettingsSaveActivity() {
        Intent intent = new Intent(activity, SettingsSaveActivity.class);
        activity.startActivityForResult(intent, SETTINGS_SAVE);
    }

    @Override
    public void openSettingsShowActivity() {
        Intent intent = new Intent(activity, SettingsShowActivity.class);
        activity.startActivityForResult(intent, SETTINGS_SHOW);
    }

    @Override
    public void settingsAppInfo() {
        // A repository is obtained through Injection on each call, and the counts come back
        // through the callback.
        Injection.provideTasksRepository(activity).loadAppSettingsCnt(new ChatsDataSource.LoadAppCallback() {
            @Override
            public void loadAppCnt(AppInfo info) {
                if(chatCallback != null) {
                    // The counts are formatted into resource strings; for example, is_block_cnt 3
                    // and all_cnt 10 become the arguments (3, 10). Nothing is sent when no
                    // ChatCallback was given.
                    chatCallback.loadAppCnt(activity.getResources().getString(R.string.settings_block_notifications)
                            , activity.getResources().getString(R.string.settings_count_show_apps, info.is_block_cnt, info.all_cnt)
                            , activity.getResources().getString(R.string.settings_save)
                            , activity.getResources().getString(R.string.settings_count_save_apps, info.is_save_cnt, info.all_cnt));
                }
            }
        });
    }

    @Override
    public void isActiveLockscreen(final LockDataSource.Callback<Boolean> callback) {
        LockscreenWrapper.getInstance(activity).isActiveLockscreen(new LockDataSource.Callback<Boolean>() {
            @Override
            public void onDataLoaded(Boolean data) {
                callback.onDataLoaded(data);
            }
        });
    }

    @Override
    public void setLockscreen(boolean isActive) {
        LockscreenWrapper.getInstance(activity).setLockscreen(isActive);
    }

    @Override
    public void showLockOffTimeDialog(LockDataSource.Callback<Boolean> callback) {
        LockOffTypeDialogFragment dialog = new LockOffTypeDialogFragment();
        dialog.setListener(callback);

        // Uses the framework fragment manager with commitAllowingStateLoss, so adding the dialog
        // after the activity has saved its state does not throw, though the dialog can be lost on
        // recreation.
        activity.getFragmentManager()
                .beginTransaction()
                .add(dialog, LockOffTypeDialogFragment.TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void goChatDetailActivity(NotiInfo info, int... extra) {
        if(info != null) {
            Intent intent = new Intent(activity, ContainerActivity.class);
            intent.putExtra("ARG_WIDGET_NOTI", info);
            // Each extra int is added as an intent flag, and with no extras the default flags are
            // kept; a null info opens nothing.
            for (int flag : extra) {
                intent.addFlags(flag);
            }
            activity.startActivity(intent);
        }
    }
}
