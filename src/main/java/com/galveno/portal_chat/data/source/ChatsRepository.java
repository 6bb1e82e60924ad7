/*
 * Exposes the chat data contract through one shared instance that forwards each call, with its
 * arguments in the same order and its callback or return value, to the ChatsDataSource given when
 * that instance was created. No method adds logic of its own, except isNotiShow and loadNotis,
 * which wrap the caller's callback in one that passes the loaded value on unchanged. The first
 * getInstance call fixes the delegate, so later calls keep using that same source.
 */
package com.galveno.portal_chat.data.source;

import android.support.annotation.NonNull;

import com.galveno.portal_chat.data.Chat;
import com.galveno.portal_chat.data.model.AppNotificationInfo;
import com.galveno.portal_chat.data.model.entity.AppInfo;
import com.galveno.portal_chat.data.model.entity.IconInfo;
import com.galveno.portal_chat.data.model.entity.NotificationInfo;
import com.galveno.portal_chat.data.model.entity.SmallIconInfo;
import com.galveno.portal_chat.listener.RegisterForeground;
import com.galveno.portal_chat.lockscreen.source.LockDataSource;
import com.galveno.portal_chat.lockscreen.source.entity.NotiInfo;
import com.galveno.portal_chat.manager.FileManager;
import com.galveno.portal_chat.ui.detail.dto.ChatItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatsRepository implements ChatsDataSource {

    /**
     * Holds the single repository; it stays null until the first getInstance call.
     */
    private static ChatsRepository INSTANCE = null;

    /**
     * Receives every operation this class exposes; it is final and is assigned once in the
     * constructor, so a repository never switches to another source.
     */
    private final ChatsDataSource mChatsLocalDataSource;

    Map<String, Chat> mCachedTasks;

    boolean mCacheIsDirty = false;


    /**
     * Private, so instances can only come from getInstance; the source must not be null, because
     * every method dereferences it.
     */
    private ChatsRepository(@NonNull ChatsDataSource taskLocalDataSource) {
        mChatsLocalDataSource = taskLocalDataSource;
    }


    /**
     * Creates the repository only on the first call; later calls return that same object and
     * ignore their argument, so getInstance(a) followed by getInstance(b) gives two references to
     * one repository backed by a.
     */
    public static ChatsRepository getInstance(ChatsDataSource taskLocalDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new ChatsRepository(taskLocalDataSource);
        }
        return INSTANCE;
    }

    @Override
    public void deleteIconDataList(List<String> packageName) {
        mChatsLocalDataSource.deleteIconDataList(packageName);
    }

    @Override
    public void deleteAppInfo(String packageName) {
        mChatsLocalDataSource.deleteAppInfo(packageName);
    }

    /**
     * The caller's callback goes straight to the delegate, so the timing and thread of its
     * delivery are whatever the delegate uses.
     */
    @Override
    public void loadItemTasks(int start, int categoryCount, boolean isDefaultLoading, LoadTasksCallback callback) {
        mChatsLocalDataSource.loadItemTasks(start, categoryCount, isDefaultLoading, callback);
    }

    @Override
    public void checkIsExistIconPath(List<String> packageNameList, FileManager fileManager) {
        mChatsLocalDataSource.checkIsExistIconPath(packageNameList, fileManager);
    }

    @Override
    public void deletePictureByGroupId(List<Integer> groupIdList, FileManager fileManager) {
        mChatsLocalDataSource.deletePictureByGroupId(groupIdList, fileManager);
    }

    @Override
    public void loadSearchItemTasks(String searchText, int searchStartResIndex, boolean isDefaultSearch, LoadSearchTasksCallback callback) {
        mChatsLocalDataSource.loadSearchItemTasks(searchText, searchStartResIndex, isDefaultSearch, callback);
    }

    @Override
    public void loadChatItemTasks(int start, int groupId, String searchText, int count, int searchStartResIndex, LoadChatsCallback callback) {
        mChatsLocalDataSource.loadChatItemTasks(start, groupId, searchText, count, searchStartResIndex, callback);
    }

    @Override
    public void updateIsRead(int groupId) {
        mChatsLocalDataSource.updateIsRead(groupId);
    }

    @Override
    public void updateIsReadByNotiId(int noti_id) {
        mChatsLocalDataSource.updateIsReadByNotiId(noti_id);
    }

    /**
     * Returns the delegate's list as it is, without copying or filtering it.
     */
    @Override
    public List<String> loadIcons(ArrayList<ChatItem> list) {
        return mChatsLocalDataSource.loadIcons(list);
    }

    @Override
    public void deleteNotiList(List<Integer> notiIds, int groupID) {
        mChatsLocalDataSource.deleteNotiList(notiIds, groupID);
    }

    @Override
    public void updateListForIsShow(boolean isShow, List<String> packageNameList) {
        mChatsLocalDataSource.updateListForIsShow(isShow, packageNameList);
    }

    @Override
    public void updateAllRead(UpdateListener updateListener) {
        mChatsLocalDataSource.updateAllRead(updateListener);
    }

    @Override
    public void clearCacheOffset() {
        mChatsLocalDataSource.clearCacheOffset();
    }

    /**
     * Arguments are forwarded by position, so start, count and searchStartResIndex here arrive as
     * the contract's firstPos, lastPos and cntPerPage.
     */
    @Override
    public void loadMoreChatList(int start, String searchText, int count, int searchStartResIndex, boolean isInfinitedScroll, final LoadMoreTasksCallback callback) {
        mChatsLocalDataSource.loadMoreChatList(start, searchText, count, searchStartResIndex, isInfinitedScroll, callback);
    }

    @Override
    public void loadSaveApps(String searchText, final LoadAppsCallback callback, boolean isloadFromSearch) {
        mChatsLocalDataSource.loadSaveApps(searchText, callback, isloadFromSearch);
    }

    @Override
    public void loadShowApps(String searchText, final LoadAppsCallback callback, boolean isLoadFromSearch) {
        mChatsLocalDataSource.loadShowApps(searchText, callback, isLoadFromSearch);
    }


    @Override
    public void setIsDeleteApp(String packageName) {
        mChatsLocalDataSource.setIsDeleteApp(packageName);
    }

    @Override
    public void isNotAllRead(LoadCallback callback) {
        mChatsLocalDataSource.isNotAllRead(callback);
    }

    /**
     * Passes the delegate's int result back unchanged.
     */
    @Override
    public int insertApp(AppInfo appInfo) {
        return mChatsLocalDataSource.insertApp(appInfo);
    }

    @Override
    public void insertAllApp(List<AppInfo> appInfos) {
        mChatsLocalDataSource.insertAllApp(appInfos);
    }


    @Override
    public int insertNotification(NotificationInfo notificationInfo) {
        return mChatsLocalDataSource.insertNotification(notificationInfo);
    }

    @Override
    public void insertSmallIconInfo(SmallIconInfo smallIconInfo) {
        mChatsLocalDataSource.insertSmallIconInfo(smallIconInfo);
    }

    @Override
    public long insertIconInfo(IconInfo iconInfo) {
        return mChatsLocalDataSource.insertIconInfo(iconInfo);
    }

    @Override
    public void cancelNoti(String key, CancelNoti callback) {
        mChatsLocalDataSource.cancelNoti(key, callback);
    }

    @Override
    public AppInfo getAppInfo(String packageName, boolean isShow) {
        return mChatsLocalDataSource.getAppInfo(packageName, isShow);
    }

    @Override
    public AppInfo getAppInfo(String packageName) {
        return mChatsLocalDataSource.getAppInfo(packageName);
    }

    @Override
    public boolean isExistNoti(String packageName) {
        return mChatsLocalDataSource.isExistNoti(packageName);
    }

    @Override
    public IconInfo isExistsImageKey(String key) {
        return mChatsLocalDataSource.isExistsImageKey(key);
    }

    @Override
    public IconInfo isExistsFileNameKey(String key) {
        return mChatsLocalDataSource.isExistsFileNameKey(key);
    }

    @Override
    public SmallIconInfo isExistsSmallImageKey(String key) {
        return mChatsLocalDataSource.isExistsSmallImageKey(key);
    }

    /**
     * The value named isSave here is forwarded as the contract's isShow argument.
     */
    @Override
    public void updateAllIsShow(boolean isSave) {
        mChatsLocalDataSource.updateAllIsShow(isSave);
    }

    @Override
    public void updateAllIsSave(boolean isSave, String filter) {
        mChatsLocalDataSource.updateAllIsSave(isSave, filter);
    }

    @Override
    public void updateIconInfo(IconInfo iconInfo) {
        mChatsLocalDataSource.updateIconInfo(iconInfo);
    }

    @Override
    public void updateApp(AppInfo appInfo) {
        mChatsLocalDataSource.updateApp(appInfo);
    }

    @Override
    public void updateSmallIconInfo(SmallIconInfo smallIconInfo) {
        mChatsLocalDataSource.updateSmallIconInfo(smallIconInfo);
    }

    /**
     * The value named appId here is forwarded as the contract's categoryId argument.
     */
    @Override
    public void updateIsShow(int appId, boolean isShow) {
        mChatsLocalDataSource.updateIsShow(appId, isShow);
    }

    @Override
    public void updateIsSave(int appId, boolean isSave) {
        mChatsLocalDataSource.updateIsSave(appId, isSave);
    }

    /**
     * Gives the delegate a new anonymous callback instead of the caller's one; each onDataLoaded
     * it receives forwards the same Boolean to the caller's callback, so the caller still sees
     * every result. The captured callback parameter must stay effectively final for the anonymous
     * class to use it.
     */
    @Override
    public void isNotiShow(int noti_id, LockDataSource.Callback<Boolean> callback) {
        mChatsLocalDataSource.isNotiShow(noti_id, new LockDataSource.Callback<Boolean>() {
            @Override
            public void onDataLoaded(Boolean isShow) {
                callback.onDataLoaded(isShow);
            }
        });
    }

    /**
     * Unlike isNotiShow, this passes the caller's callback directly, so the delegate calls it
     * without any wrapper.
     */
    @Override
    public void getInfoForRefresh(int noti_id, ReceiveCallback callback) {
        mChatsLocalDataSource.getInfoForRefresh(noti_id, callback);
    }

    @Override
    public void loadAppSettingsCnt(LoadAppCallback callback) {
        mChatsLocalDataSource.loadAppSettingsCnt(callback);
    }

    /**
     * The values named start and category are sent as the contract's locale and packageNames
     * arguments. The wrapper passes on the same list reference it receives, so the caller gets the
     * delegate's list itself rather than a copy.
     */
    @Override
    public void loadNotis(int start, String category, final LockDataSource.Callback<ArrayList<NotiInfo>> callback) {
        mChatsLocalDataSource.loadNotis(start, category, new LockDataSource.Callback<ArrayList<NotiInfo>>() {
            @Override
            public void onDataLoaded(ArrayList<NotiInfo> notiInfoList) {
                callback.onDataLoaded(notiInfoList);
            }
        });
    }


    /**
     * Returns the delegate's list and also passes the callback and registerForeground through
     * untouched, so the caller gets the direct return value as well as whatever the delegate sends
     * to the callback.
     */
    @Override
    public List<AppNotificationInfo> getDistinctNotiList(long expireTime, @NonNull LoadAppNotisCallback callback, RegisterForeground registerForeground) {
        return mChatsLocalDataSource.getDistinctNotiList(expireTime, callback, registerForeground);
    }

    /**
     * The list named notKeepList here is forwarded as the contract's packageNameArray argument.
     */
    @Override
    public void updateIsShowOn(ArrayList<String> notKeepList) {
        mChatsLocalDataSource.updateIsShowOn(notKeepList);
    }


    @Override
    public void loadNewChatItem(int noti_id, LoadNewChatCallback callback) {
        mChatsLocalDataSource.loadNewChatItem(noti_id, callback);
    }

    @Override
    public void loadNewGroupItem(int groupId, LoadNewCallback callback) {
        mChatsLocalDataSource.loadNewGroupItem(groupId, callback);
    }

    /**
     * Arguments are forwarded by position, so start, lastMessageText, count and
     * searchStartResIndex arrive as the contract's firstPos, keyword, lastPos and cntPerPage.
     */
    @Override
    public void loadBlockItemTasks(int start, String lastMessageText, int count, int searchStartResIndex, BlockPresenterCallback callback) {
        mChatsLocalDataSource.loadBlockItemTasks(start, lastMessageText, count, searchStartResIndex, callback);
    }

    /**
     * The first, last and isLoadedAll values go to the delegate as they are; the isLoadedAll flag
     * the callback later receives comes from the delegate, not from this class.
     */
    @Override
    public void loadMoreBlockList(String category, int first, int last, boolean isLoadedAll, BlockPresenterCallback callback) {
        mChatsLocalDataSource.loadMoreBlockList(category, first, last, isLoadedAll, callback);
    }

    @Override
    public void loadNewBlockItem(int notiId, BlockPresenterCallback callback) {
        mChatsLocalDataSource.loadNewBlockItem(notiId, callback);
    }

    @Override
    public void loadGroupNotificationInfo(int noti_id, LoadContainerCallback callback) {
        mChatsLocalDataSource.loadGroupNotificationInfo(noti_id, callback);
    }

    @Override
    public void loadInfoByNotiId(int noti_id, LoadNewChatCallback callback) {
        mChatsLocalDataSource.loadInfoByNotiId(noti_id, callback);
    }

    @Override
    public void loadBlockList(LoadContainerCallback callback) {
        mChatsLocalDataSource.loadBlockList(callback);
    }

    @Override
    public void deleteBlockNotiList() {
        mChatsLocalDataSource.deleteBlockNotiList();
    }

    @Override
    public void updateIsReadForBlock() {
        mChatsLocalDataSource.updateIsReadForBlock();
    }

    /**
     * The list named notiIds here is forwarded as the contract's autoIdList argument, after
     * singleIdList in the same order.
     */
    @Override
    public void deleteMainEditListForNonGroup(List<Integer> singleIdList, List<Integer> notiIds) {
        mChatsLocalDataSource.deleteMainEditListForNonGroup(singleIdList, notiIds);
    }

    @Override
    public void deleteMainEditListForGroupList(List<Integer> groupIdList) {
        mChatsLocalDataSource.deleteMainEditListForGroupList(groupIdList);
    }

    @Override
    public void deleteDetailBlockList(List<Integer> ids) {
        mChatsLocalDataSource.deleteDetailBlockList(ids);
    }

    /**
     * Like the other block-list deletions, this returns nothing and gives no callback, so the
     * caller is not told when the delete has finished.
     */
    @Override
    public void deleteAllBlockList() {
        mChatsLocalDataSource.deleteAllBlockList();
    }
}
