/*
 * Runs the intro flow: pages advance on the next button, and past the last page the user is led
 * through notification access, battery optimization exemption and device protected-app settings,
 * in that order. checkPermission reads the first two states and the protected-app preference into
 * flags at start, and again when the notification or battery screen returns. onActivityResult
 * picks the next screen from the request code or ends with IntroView.onFinish. The page list is
 * built by loadIntroInfoList on a background thread and pushed into the adapter by onPostExecute.
 */
package com.galveno.portal_chat.ui.intro;

import android.content.res.Resources;
import android.os.Build;
import android.os.PowerManager;

import com.galveno.portal_chat.R;
import com.galveno.portal_chat.data.source.ChatsDataSource;
import com.galveno.portal_chat.manager.PrefManager;
import com.galveno.portal_chat.manager.ProtectedAppManager;
import com.galveno.portal_chat.ui.intro.dto.IntentInfo;
import com.galveno.portal_chat.ui.intro.dto.IntroInfo;
import com.galveno.portal_chat.util.LogUtil;

import java.util.ArrayList;

public class IntroPresenter implements IntroContract.Presenter {

    private IntroContract.IntroView introView;
    private IntroContract.IntroPagerView adapterView;
    private IntroContract.IntroPagerModel adapterModel;
    private ChatsDataSource repo;
    private PrefManager prefManager;
    private ProtectedAppManager protectedAppManager;
    private PowerManager powerManager;
    private String pkgName;

    /**
     * Cached results of checkPermission, while the method isCheckedProtectedApp rereads the
     * preference each time.
     */
    private boolean isNotiCatchServiceEnabled, isCheckedProtectedApp, isCheckBatteryOptimized;

    public IntroPresenter(ChatsDataSource repository, IntroContract.IntroView introView, PrefManager prefManager, ProtectedAppManager protectedAppManager, PowerManager powerManager, String pkgName) {
        this.repo = repository;
        this.introView = introView;
        this.prefManager = prefManager;
        this.protectedAppManager = protectedAppManager;
        this.powerManager = powerManager;
        this.pkgName = pkgName;
    }

    @Override
    public void onCreate() {
        deviceChecked();
        checkPermission();
    }

    private void deviceChecked() {
        // When isChineseDevice returns false, the protected-app step is marked done up front so it
        // is skipped later.
        if (!protectedAppManager.isChineseDevice()) {
            prefManager.saveBoolean("PROTECTED_APPS", true);
        }
    }

    private void checkPermission() {
        isNotiCatchServiceEnabled = introView.isNotiCatchServiceEnabled();
        isCheckedProtectedApp = isCheckedProtectedApp();
        isCheckBatteryOptimized = checkBatteryOptimized();
        LogUtil.LOGI("checkPermission", isNotiCatchServiceEnabled + "/" + isCheckedProtectedApp + "/" + isCheckBatteryOptimized);
    }

    @Override
    public void onClickNextBtn(int currentItem) {
        // With the two pages built here, item 0 moves to item 1, and item 1 starts the settings
        // flow.
        if (currentItem == adapterModel.getCount() - 1) {
            goSettings();
        } else {
            introView.setCurrentItem(currentItem + 1);
        }
    }

    private void goSettings() {
        // Only the first unmet step starts, and nothing happens when all three are met.
        if (!isNotiCatchServiceEnabled) {
            introView.goNotiSettings();
            introView.goOverlayActivity(1);
        } else if (!isCheckBatteryOptimized) {
            introView.goBatterySettings();
        } else if (!isCheckedProtectedApp) {
            showInduceDeviceSettings(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode) {
        LogUtil.LOGI("Intro", "onActivityResult : " + requestCode);
        switch (requestCode) {
            // A protected-app screen started with request code 0 ends the intro as RESULT_OK when
            // it returns.
            case 0:
                introView.onFinish(-1);
                break;
            // 알림 접근 설정 화면에서 돌아온 경우
            case 201:
                // Rechecks all three flags because the user may have changed them in settings;
                // nothing follows if notification access is still off.
                checkPermission();
                prefManager.saveBoolean("IS_USER_NOTI_ALLOWED", isNotiCatchServiceEnabled);
                LogUtil.LOGI("onActivityResult", "notiCatchServiceEnabled : " + isNotiCatchServiceEnabled);

                if (isNotiCatchServiceEnabled) {
                    // The SDK check matters because below API 23 the battery flag is always false.
                    if (!isCheckBatteryOptimized && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        showBatterySettings();
                    } else if (!isCheckedProtectedApp()) {
                        showInduceDeviceSettings(0);
                    } else {
                        LogUtil.LOGI("onActivityResult", "request_code : " + requestCode);
                        introView.onFinish(-1);
                    }
                }

                break;
            case IntroActivity.PROTECTED_OPPO_SETTINGS_CODE:
            case IntroActivity.PROTECTED_XIAOMI_SETTINGS_CODE:
                // Returning from either protected-app screen asks protectedAppManager for the
                // follow-up screen, passing 1.
                showInduceDeviceSettings(1);
                break;
            case IntroActivity.BATTERY_OPTIMIZATION_SETTINGS_CODE:
                checkPermission();
                LogUtil.LOGI("Intro", "isCheckBatteryOptimized : " + !isCheckBatteryOptimized);
                // If the app is still not exempt and IS_INIT is set, the intro ends as
                // RESULT_CANCELED. Otherwise the protected-app step runs if it is not done yet, or
                // the intro ends as RESULT_OK.
                if (!isCheckBatteryOptimized && prefManager.isEnabled("IS_INIT", false)) {
                    introView.onFinish(0);
                } else if (!isCheckedProtectedApp()) {
                    showInduceDeviceSettings(0);
                } else {
                    introView.onFinish(-1);
                }
                break;
        }
    }

    private boolean checkBatteryOptimized() {
        // True only when the app is exempt from battery optimizations; it is false below API 23 or
        // without a PowerManager.
        if (powerManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return powerManager.isIgnoringBatteryOptimizations(pkgName);
        }
        return false;
    }

    private void showBatterySettings() {
        if (introView != null) {
            introView.goBatterySettings();
        }
    }

    @Override
    public boolean isCheckedProtectedApp() {
        // Read fresh from preferences on each call, so it sees values saved by deviceChecked and
        // showInduceDeviceSettings.
        return prefManager.isEnabled("PROTECTED_APPS", false);
    }

    private void showInduceDeviceSettings(int requestCode) {
        // The manager maps the stage (0 or 1 here) to an IntentInfo carrying an intent, its
        // request code and an overlay id. A null result or any exception marks the step done and
        // finishes with RESULT_OK.
        IntentInfo induceDeviceSettingsIntentInfo = protectedAppManager.getInduceDeviceSettingsIntentInfo(requestCode);
        if (induceDeviceSettingsIntentInfo != null) {
            try {
                // A request code of 0 means this screen's return finishes the intro through case
                // 0, so the step is marked done before launching.
                if (induceDeviceSettingsIntentInfo.getRequestCode() == 0) {
                    prefManager.saveBoolean("PROTECTED_APPS", true);
                }

                if (induceDeviceSettingsIntentInfo.getIntent() != null) {
                    introView.goActivity(induceDeviceSettingsIntentInfo.getIntent(), induceDeviceSettingsIntentInfo.getRequestCode());
                    // The overlay id also serves as the overlay activity's request code.
                    introView.goOverlayActivity(induceDeviceSettingsIntentInfo.getIntroId());
                }

            } catch (Exception e) {
                e.printStackTrace();
                prefManager.saveBoolean("PROTECTED_APPS", true);
                introView.onFinish(-1);
            }
        } else {
            prefManager.saveBoolean("PROTECTED_APPS", true);
            introView.onFinish(-1);
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void setPagerAdapterView(IntroContract.IntroPagerView adapterView) {
        this.adapterView = adapterView;
    }

    @Override
    public void setPagerAdapterModel(IntroContract.IntroPagerModel adapterModel) {
        this.adapterModel = adapterModel;
    }

    @Override
    public ArrayList<IntroInfo> loadIntroInfoList(Resources resources) {
        return setIntroInfList(resources);
    }

    private ArrayList<IntroInfo> setIntroInfList(Resources resources) {
        ArrayList<IntroInfo> introInfoList = new ArrayList<>();

        introInfoList.add(new IntroInfo(R.drawable.img_intro_0, resources.getString(R.string.intro_title_1), resources.getString(R.string.intro_description_1)));
        introInfoList.add(new IntroInfo(R.drawable.img_intro_1, resources.getString(R.string.intro_title_2), resources.getString(R.string.intro_description_2) ));

        return introInfoList;
    }


    @Override
    public void onPostExecute(ArrayList<IntroInfo> introInfoList) {
        // adapterModel and adapterView are set by the adapter's constructor, which runs before the
        // loader task starts.
        adapterModel.addItems(introInfoList);
        adapterView.notifyDataSetChanged();
    }
}
