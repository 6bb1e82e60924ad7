/*
 * Declares the data contract for stored chat notifications, app records, icon records and the
 * block list. Writes and key lookups return their result directly, while paged loads, searches and
 * refresh checks hand their results to the nested callback interfaces, so a caller must supply the
 * matching callback when it starts such a call. ChatsRepository implements this contract by
 * passing each call on to another implementation of the same interface.
 */
package com.galveno.portal_chat.data.source;

import android.content.res.Resources;
import android.support.annotation.NonNull;

import com.galveno.portal_chat.data.model.AppNotificationInfo;
import com.galveno.portal_chat.data.model.GroupNotificationInfo;
import com.galveno.portal_chat.data.model.entity.AppInfo;
import com.galveno.portal_chat.data.model.entity.IconInfo;
import com.galveno.portal_chat.data.model.entity.NotificationInfo;
import com.galveno.portal_chat.data.model.entity.SmallIconInfo;
import com.galveno.portal_chat.listener.RegisterForeground;
import com.galveno.portal_chat.lockscreen.source.LockDataSource;
import com.galveno.portal_chat.lockscreen.source.entity.NotiInfo;
import com.galveno.portal_chat.manager.FileManager;
import com.galveno.portal_chat.ui.detail.dto.ChatItem;
import com.galveno.portal_chat.ui.main.dto.MainItem;

import java.util.ArrayList;
import java.util.List;

public interface ChatsDataSource {

    /**
     * Receives one page of grouped notifications together with a position and a flag saying
     * whether this was the first loading pass.
     */
    interface LoadTasksCallback {

        void onTasksLoaded(int firstPos, boolean isFirstLoading, List<GroupNotificationInfo> tasks);
    }

    interface LoadCallback {

        void onTaskLoaded(boolean tasks);
    }

    /**
     * Has two outcomes: a list of main items with two search flags, or onDataNotAvailable, which
     * carries no data at all.
     */
    interface LoadSearchTasksCallback {

        void onTasksLoaded(boolean isSearch, boolean hasSearch, List<MainItem> tasks);

        void onDataNotAvailable();
    }

    /**
     * Follows the same two-outcome pattern as LoadSearchTasksCallback, but its list holds raw
     * NotificationInfo rows.
     */
    interface LoadChatsCallback {

        void onChatsLoaded(List<NotificationInfo> tasks);

        void onDataNotAvailable();
    }

    /**
     * Has no separate no-data method, so an empty result can only arrive through the list
     * argument.
     */
    interface LoadAppsCallback {

        void loadAppsCallback(List<AppInfo> tasks, boolean isSearch);

    }

    /**
     * Has the same method shape as LoadCallback but is a separate type, and it is the type that
     * cancelNoti takes.
     */
    interface CancelNoti {

        void onTaskLoaded(boolean tasks);
    }

    void deleteIconDataList(List<String> packageName);

    void deleteAppInfo(String packageName);

    void checkIsExistIconPath(List<String> packageNameList, FileManager fileManager);

    void deletePictureByGroupId(List<Integer> groupIdList, FileManager fileManager);

    /**
     * Returns nothing, because the loaded page is delivered through the callback.
     */
    void loadItemTasks(int start, int categoryCount, boolean isDefaultLoading, ChatsDataSource.LoadTasksCallback callback);

    void deleteMainEditListForNonGroup(List<Integer> singleIdList, List<Integer> autoIdList);

    void deleteMainEditListForGroupList(List<Integer> groupIdList);

    void loadSearchItemTasks(String searchText, int searchStartResIndex, boolean isDefaultSearch, ChatsDataSource.LoadSearchTasksCallback callback);

    void loadChatItemTasks(int start, int groupId, String searchText, int count, int searchStartResIndex, ChatsDataSource.LoadChatsCallback callback);

    void updateIsRead(int groupId);

    void updateIsReadByNotiId(int notiId);

    /**
     * Unlike the load methods, this one returns its result directly to the caller instead of
     * through a callback.
     */
    List<String> loadIcons(ArrayList<ChatItem> list);

    void deleteNotiList(List<Integer> notiIds, int groupID);

    void updateListForIsShow(boolean isShow, List<String> packageNameList);

    void updateAllRead(UpdateListener updateListener);

    void clearCacheOffset();

    void loadMoreChatList(int firstPos, String searchText, int lastPos, int cntPerPage, boolean isInfinitedScroll, ChatsDataSource.LoadMoreTasksCallback callback);

    void loadSaveApps(String searchText, ChatsDataSource.LoadAppsCallback callback, boolean isLoadFromSearch);

    void loadShowApps(String searchText, ChatsDataSource.LoadAppsCallback callback, boolean isLoadFromSearch);

    void updateAllIsShow(boolean isShow);

    void updateAllIsSave(boolean isSave, String filter);

    void updateIconInfo(IconInfo iconInfo);

    void updateApp(AppInfo appInfo);

    void updateSmallIconInfo(SmallIconInfo smallIconInfo);

    void updateIsShow(int categoryId, boolean isShow);

    void updateIsSave(int categoryId, boolean isSave);

    void updateIsShowOn(ArrayList<String> packageNameArray);

    void setIsDeleteApp(String packageName);

    void isNotAllRead(ChatsDataSource.LoadCallback callback);

    /**
     * Single inserts return a value to the caller, an int here and in insertNotification and a
     * long in insertIconInfo, while insertAllApp returns nothing.
     */
    int insertApp(AppInfo appInfo);

    void insertAllApp(List<AppInfo> appInfos);

    int insertNotification(NotificationInfo notificationInfo);

    void insertSmallIconInfo(SmallIconInfo smallIconInfo);

    long insertIconInfo(IconInfo iconInfo);

    void cancelNoti(String key, ChatsDataSource.CancelNoti callback);

    /**
     * This overload also takes an isShow flag, and the one-argument form below takes only the
     * package name.
     */
    AppInfo getAppInfo(String packageName, boolean isShow);

    AppInfo getAppInfo(String packageName);

    boolean isExistNoti(String packageName);

    /**
     * These three lookups return the record type itself rather than a boolean, so callers get the
     * matching IconInfo or SmallIconInfo back.
     */
    IconInfo isExistsImageKey(String key);

    IconInfo isExistsFileNameKey(String key);

    SmallIconInfo isExistsSmallImageKey(String key);

    /**
     * Both returns a list and takes a callback that must not be null; the callback's type receives
     * a RegisterForeground of the same type as the third argument here.
     */
    List<AppNotificationInfo> getDistinctNotiList(long expireTime, @NonNull ChatsDataSource.LoadAppNotisCallback callback, RegisterForeground registerForeground);

    void getInfoForRefresh(int notiId, ChatsDataSource.ReceiveCallback callback);

    void loadAppSettingsCnt(ChatsDataSource.LoadAppCallback callback);

    /**
     * Uses the generic LockDataSource.Callback instead of a nested callback type, so its results
     * share the lock screen source's callback shape.
     */
    void loadNotis(int locale, String packageNames, LockDataSource.Callback<ArrayList<NotiInfo>> callback);

    void isNotiShow(int notiId, LockDataSource.Callback<Boolean> callback);

    void loadNewChatItem(int notiId, ChatsDataSource.LoadNewChatCallback callback);

    void loadNewGroupItem(int groupId, ChatsDataSource.LoadNewCallback callback);

    void loadBlockItemTasks(int firstPos, String keyword, int lastPos, int cntPerPage, ChatsDataSource.BlockPresenterCallback callback);

    void loadGroupNotificationInfo(int noti_id, ChatsDataSource.LoadContainerCallback callback);

    void loadInfoByNotiId(int noti_id, ChatsDataSource.LoadNewChatCallback callback);

    void loadBlockList(ChatsDataSource.LoadContainerCallback callback);

    void deleteBlockNotiList();

    void deleteDetailBlockList(List<Integer> ids);

    void deleteAllBlockList();

    void updateIsReadForBlock();

    void loadMoreBlockList(String category, int first, int last, boolean isLoadedAll, ChatsDataSource.BlockPresenterCallback callback);

    void loadNewBlockItem(int notiId, ChatsDataSource.BlockPresenterCallback callback);

    interface LoadAppCallback {
        void loadAppCnt(AppInfo appInfo);
    }

    interface LoadNewChatCallback {
        void loadedNewItem(NotificationInfo info);
    }

    /**
     * One callback object has separate entry points for ordinary data and for block data, so an
     * implementer must handle both.
     */
    interface LoadContainerCallback {
        void onDataLoaded(AppNotificationInfo info);
        void onBlockDataLoaded(AppNotificationInfo info);
    }

    interface LoadAppNotisCallback {
        void onAppNotisLoaded(List<AppNotificationInfo> list, RegisterForeground registerForeground);
    }

    interface ReceiveCallback {
        void onDataLoaded(boolean isTitleChanged, int status);
    }

    interface LoadNewCallback {
        void loadedNewItem(GroupNotificationInfo info);
    }

    interface UpdateListener {

        void onFinishUpdateForDB();
    }

    interface LoadMoreTasksCallback {
        void LoadedMoreChatList(boolean isChanged, List<NotificationInfo> chatItems);
    }

    /**
     * Every delivery path also passes a Resources object alongside the notification data.
     */
    interface BlockPresenterCallback {
        void loadedNewItem(NotificationInfo ci, Resources rs);
        void loadedMoreBlockList(boolean isLoadedAll, List<NotificationInfo> list, Resources rs);
        void loadResultList(List<NotificationInfo> list, Resources rs);
    }
}
