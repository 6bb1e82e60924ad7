/*
 * Operations on notification entries for the lock screen: loading delivers its list through a
 * LockDataSource callback, while dismissing, opening and replying return nothing. The contract
 * extends Serializable.
 */
package com.galveno.portal_chat.lockscreen;

import com.galveno.portal_chat.lockscreen.source.LockDataSource;
import com.galveno.portal_chat.lockscreen.source.entity.NotiInfo;

import java.io.Serializable;
import java.util.ArrayList;

public interface ChatAdapter extends Serializable {

    void loadNotis(int limit, String currentUserId, LockDataSource.Callback<ArrayList<NotiInfo>> loadCallback);

    void dismissNoti(int id, String noti_key);

    void dismissAllNoti();

    void goChat(NotiInfo info);

    void reply(String key, String message, int id);

}
