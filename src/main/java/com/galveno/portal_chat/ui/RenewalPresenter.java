/*
 * Decides the app's startup path from device state read through the view and from flags in
 * PrefManager. The core is checkedRequiredPermission. It sends the user to the intro while the
 * notification-catch service is off or the protected-app step is unconfirmed. Otherwise it asks
 * for storage when the view says it is needed, and otherwise runs mainAppTask while IS_INIT is
 * unset. onCreate, permission results and activity results all return to that check, so each
 * completed step moves the flow on to the next.
 */
package com.galveno.portal_chat.ui;

import android.app.Activity;
import android.os.Build;
import android.os.PowerManager;

import com.galveno.portal_chat.data.source.ChatsDataSource;
import com.galveno.portal_chat.manager.ChatAlarmManager;
import com.galveno.portal_chat.manager.PrefManager;
import com.galveno.portal_chat.manager.ProtectedAppManager;
import com.galveno.portal_chat.util.Constants;
import com.galveno.portal_chat.util.LogUtil;

import java.util.List;

public class RenewalPresenter implements RenewalContract.Presenter {


    private ChatsDataSource repo;
    private RenewalContract.View renewalView;
    private PrefManager prefManager;
    private ChatAlarmManager alarmManager;
    private ProtectedAppManager protectedAppManager;
    private PowerManager powerManager;
    private String pkgName;

    private boolean isCheckBatteryOpt;

    public RenewalPresenter(ChatsDataSource repo, RenewalContract.View renewalView
            , PrefManager prefManager
            , ChatAlarmManager alarmManager
            , ProtectedAppManager protectedAppManager
            , PowerManager powerManager, String pkgName) {
        this.repo = repo;
        this.renewalView = renewalView;
        this.prefManager = prefManager;
        this.alarmManager = alarmManager;
        this.protectedAppManager = protectedAppManager;
        this.powerManager = powerManager;
        this.pkgName = pkgName;
    }


    @Override
    public void checkedRequiredPermission(boolean isExportpermission) {
        // checkPermission returns true when a requirement is missing, so true opens the intro.
        // Example: the service is enabled, PROTECTED_APPS is true, storage is held and IS_INIT is
        // false. This gives false here, skips the storage branch and calls mainAppTask.
        if (checkPermission()) {
            // 필수 권한 미충족
            renewalView.goIntroActivity();
        } else {
            // 권한 체크 완료
            LogUtil.LOGI("TEST", prefManager.isEnabled("IS_INIT", false) + "/" + !isCheckBatteryOpt + "/" + !checkBatteryOptimized());
            // While storage is pending, mainAppTask waits. The REQUEST_STORAGE result re-enters here
            // with false and continues.
            if (isExportpermission) {
                // 저장소 권한 요청
                renewalView.requestExternalStoragePermission();
            } else if (!isInitExecuted()) {
                renewalView.mainAppTask();
            }
        }
    }

    private boolean checkPermission() {
        // A requirement is missing when the notification-catch service is disabled or
        // PROTECTED_APPS has not been saved as true.
        return !renewalView.isNotiCatchServiceEnabled() || !isCheckedProtectedApp();
    }


    @Override
    public void onCreate() {
        // This runs before the check below. On devices where the protected-app step does not
        // apply, PROTECTED_APPS is then already true, so checkPermission does not send the user to
        // the intro.
        if (!isCheckedProtectedApp()) {
            deviceChecked();
        }
        LogUtil.LOGI("TEST", "protect : " + !isCheckedProtectedApp());
        checkedRequiredPermission(renewalView.shouldRequestStoragePermission());
    }


    private void deviceChecked() {
        // 중국 단말기가 아니면 보호 앱 설정 확인을 완료한 것으로 처리
        if (!protectedAppManager.isChineseDevice())
            prefManager.saveBoolean("PROTECTED_APPS", true);
    }

    private boolean isInitExecuted() {
        // An absent IS_INIT counts as false, so mainAppTask keeps being called until something
        // stores it as true.
        return prefManager.isEnabled("IS_INIT", false);
    }

    private boolean isNotiCatchServiceEnabled() {
        return renewalView.isNotiCatchServiceEnabled();
    }

    private boolean isCheckedProtectedApp() {
        return prefManager.isEnabled("PROTECTED_APPS", false);
    }

    private boolean checkBatteryOptimized() {
        // Without a PowerManager, or below API 23 where the query is unavailable, the app is
        // reported as not ignoring optimizations.
        if (powerManager == null) return false;
        boolean isIgnoring = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(pkgName);
        }
        return isIgnoring;
    }


    @Override
    public void onPermissionsGranted(int requestCode) {
        try {
            // An export grant goes straight to the view's export action, without re-running the
            // startup check.
            if (Constants.Permission.REQUEST_STORAGE_EXPORT == requestCode) {
                renewalView.exportTask();
            } else if (Constants.Permission.REQUEST_STORAGE == requestCode) {
                LogUtil.LOGI("PERMISSION", "onPermissionsGranted");
                // Passing false skips the storage branch, so the check cannot request the same
                // permission again in a loop.
                checkedRequiredPermission(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        try {
            if (Constants.Permission.REQUEST_STORAGE_EXPORT == requestCode) {
                // The main list leaves its export state before the denial message is shown.
                renewalView.setMainNormalMode();
                renewalView.setExportPermissionsDeniedView(perms);
            } else if (Constants.Permission.REQUEST_STORAGE == requestCode) {
                // storage request failed
                checkedRequiredPermission(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode) {
        LogUtil.LOGI("Renewal", "onActivityResult : " + requestCode + "/" + resultCode);
        // Request codes not listed here change nothing, and neither do intro results other than OK
        // or CANCELED.
        switch (requestCode) {
            case 300:

                renewalView.setMainNormalMode();
                break;
            case RenewalFragment.INTRO_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // After the intro, the whole check starts over and re-reads the service,
                    // protected-app and storage state.
                    checkedRequiredPermission(renewalView.shouldRequestStoragePermission());
                } else {
                    if (resultCode == Activity.RESULT_CANCELED) {
                        renewalView.onFinish();
                    }
                }
                break;
            case 0:
                // Re-runs the full check with the storage state read fresh from the view.
                checkedRequiredPermission(renewalView.shouldRequestStoragePermission());
                break;
        }
    }

    private void onNotiServiceDisabled() {
        // 수신동의가 되어있으나 NotiCatchService가 비활성화 된 경우.
        if (prefManager.isEnabled("IS_USER_NOTI_ALLOWED", false) && !prefManager.isEnabled("access_noti_listener", false)) {
            alarmManager.registerService("ACTION.RESTART.NotiCatchService", 5000);
        }
    }
}
