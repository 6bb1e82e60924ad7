/*
 * Declares both sides of the startup permission flow. The presenter reacts to lifecycle,
 * permission and activity-result events. The view answers state queries and carries out
 * navigation, permission requests and actions on the main list, so the presenter can re-check
 * after each result.
 */
package com.galveno.portal_chat.ui;

import java.util.List;

public interface RenewalContract {

    interface Presenter {
        void checkedRequiredPermission(boolean isExportpermission);

        void onCreate();

        void onPermissionsGranted(int requestCode);

        void onPermissionsDenied(int requestCode, List<String> perms);

        void onActivityResult(int requestCode, int resultCode);
    }

    interface View {
        boolean isNotiCatchServiceEnabled();

        boolean shouldRequestStoragePermission();

        void goIntroActivity();

        void requestExternalStoragePermission();

        void setExportPermissionsDeniedView(List<String> perms);

        void goBatterySettings();

        void onFinish();

        void setMainNormalMode();

        void exportTask();

        void mainAppTask();
    }
}
