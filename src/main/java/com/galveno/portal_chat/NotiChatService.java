/*
 * Operations the chat feature's host offers: opening the two settings screens, starting the chat
 * UI, loading app counts, reading and toggling the lock screen, and opening a notification's
 * detail view.
 */
package com.galveno.portal_chat;

import com.galveno.portal_chat.lockscreen.source.LockDataSource;
import com.galveno.portal_chat.lockscreen.source.entity.NotiInfo;

public interface NotiChatService {


    void openSettingsSaveActivity();

    void openSettingsShowActivity();

    void startPortalChat(int position, boolean animate);

    void settingsAppInfo();

    void isActiveLockscreen(LockDataSource.Callback<Boolean> callback);

    void setLockscreen(boolean isActive);

    void showLockOffTimeDialog(LockDataSource.Callback<Boolean>callback);

    void goChatDetailActivity(NotiInfo info, int... extras);

    /**
     * Host-side listener that receives formatted app counts, analytics events and notification
     * clicks.
     */
    interface ChatCallback {
        void loadAppCnt(String titleShow, String msgShow, String titleSave, String msgSave);
        void sendEvent(String category);
        void sendEvent(String category, String label, String value);

        void notiClick(String appName, NotiInfo notiInfo);
    }
}
