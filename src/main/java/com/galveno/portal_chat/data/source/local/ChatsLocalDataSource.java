/*
 * Stores incoming notifications in the local database, groups them into conversation groups and
 * one shared block group, and answers the UI's requests for paging, search, read state, icons and
 * deletes. Most methods wrap their DAO work in a Runnable on the diskIO executor and post the
 * result to a callback through the mainThread executor, so callers receive data on the main
 * thread. The rest, such as insertNotification, the getAppInfo overloads, loadIcons,
 * deleteNotiList and deleteDetailBlockList, run directly on the caller's thread. Each group row
 * holds a last notification id and an unread count, and writes that add, read or delete
 * notifications update or recompute those fields afterwards. The group owned by the package name
 * "portal.block" collects notifications of apps whose show flag is off, and many changes that can
 * alter that set refresh its counters.
 */
package com.galveno.portal_chat.data.source.local;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.galveno.portal_chat.data.model.AppNotificationInfo;
import com.galveno.portal_chat.data.model.GroupNotificationInfo;
import com.galveno.portal_chat.data.model.entity.AppInfo;
import com.galveno.portal_chat.data.model.entity.GroupInfo;
import com.galveno.portal_chat.data.model.entity.IconInfo;
import com.galveno.portal_chat.data.model.entity.NotificationInfo;
import com.galveno.portal_chat.data.model.entity.SmallIconInfo;
import com.galveno.portal_chat.data.source.ChatsDataSource;
import com.galveno.portal_chat.data.source.local.dao.AppNotificationsDao;
import com.galveno.portal_chat.data.source.local.dao.AppsDao;
import com.galveno.portal_chat.data.source.local.dao.GroupNotificationDao;
import com.galveno.portal_chat.data.source.local.dao.GroupsDao;
import com.galveno.portal_chat.data.source.local.dao.IconsDao;
import com.galveno.portal_chat.data.source.local.dao.NotificationsDao;
import com.galveno.portal_chat.data.source.local.dao.SmallIconsDao;
import com.galveno.portal_chat.listener.RegisterForeground;
import com.galveno.portal_chat.lockscreen.source.LockDataSource;
import com.galveno.portal_chat.lockscreen.source.entity.NotiInfo;
import com.galveno.portal_chat.manager.FileManager;
import com.galveno.portal_chat.manager.OffsetManager;
import com.galveno.portal_chat.manager.PendingIntentManager;
import com.galveno.portal_chat.manager.PkgManager;
import com.galveno.portal_chat.ui.detail.dto.ChatItem;
import com.galveno.portal_chat.util.AppExecutors;
import com.galveno.portal_chat.util.Constants;
import com.galveno.portal_chat.util.DtoMappingUtils;
import com.galveno.portal_chat.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChatsLocalDataSource implements ChatsDataSource {
    /**
     * The one shared instance. volatile makes the double-checked locking in getInstance hand other
     * threads a fully constructed object.
     */
    private static volatile ChatsLocalDataSource INSTANCE;
    private AppsDao appDao;
    private NotificationsDao notificationsDao;
    private AppNotificationsDao appNotificationsDao;
    private GroupsDao groupsDao;
    private IconsDao iconsDao;
    private SmallIconsDao smallIconsDao;
    private GroupNotificationDao groupNotificationDao;

    /**
     * diskIO runs database work off the caller's thread, and mainThread delivers each callback.
     */
    private AppExecutors mAppExecutors;
    /**
     * Per-keyword paging state for search. The constructor takes it from
     * OffsetManager.getInstance(), not from getInstance's arguments.
     */
    private OffsetManager offsetManager;
    /**
     * Used only by loadNotis, which passes it to NotificationInfo.toNotiInfo to build lock-screen
     * items.
     */
    private PendingIntentManager pendingIntentManager;
    /**
     * Used to add the block app through PkgManager, to supply Resources to block-list callbacks,
     * and to build lock-screen items.
     */
    private Context context;

    /**
     * Private, so getInstance is the only way in. It stores its collaborators as given and does no
     * database work.
     */
    private ChatsLocalDataSource(@NonNull AppExecutors appExecutors,
                                 @NonNull AppsDao appDao,
                                 @NonNull NotificationsDao notificationsDao,
                                 @NonNull AppNotificationsDao appNotificationsDao,
                                 @NonNull GroupsDao groupsDao,
                                 @NonNull IconsDao iconsDao,
                                 @NonNull GroupNotificationDao groupNotificationDao,
                                 PendingIntentManager pendingIntentManager,
                                 Context context,
                                 @NonNull SmallIconsDao smallIconsDao) {

        mAppExecutors = appExecutors;
        this.appDao = appDao;
        this.notificationsDao = notificationsDao;
        this.appNotificationsDao = appNotificationsDao;
        this.groupsDao = groupsDao;
        this.iconsDao = iconsDao;
        this.groupNotificationDao = groupNotificationDao;
        this.offsetManager = OffsetManager.getInstance();
        this.pendingIntentManager = pendingIntentManager;
        this.context = context;
        this.smallIconsDao = smallIconsDao;
    }

    /**
     * Double-checked locking. The outer check keeps later calls free of the lock. The inner check,
     * made while holding the lock, stops two threads that both saw null from building two
     * instances. Only the first call's arguments are used. Every later call returns that instance
     * and ignores the arguments it was given.
     */
    public static ChatsLocalDataSource getInstance(@NonNull AppExecutors appExecutors,
                                                   @NonNull AppsDao appDao,
                                                   @NonNull NotificationsDao notificationsDao,
                                                   @NonNull AppNotificationsDao appNotificationsDao,
                                                   @NonNull GroupsDao groupsDao,
                                                   @NonNull IconsDao iconsDao,
                                                   @NonNull GroupNotificationDao groupNotificationDao,
                                                   @NonNull PendingIntentManager pendingIntentManager,
                                                   @NonNull Context context,
                                                   @NonNull SmallIconsDao smallIconsDao) {
        if (INSTANCE == null) {
            synchronized (ChatsLocalDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ChatsLocalDataSource(appExecutors, appDao, notificationsDao, appNotificationsDao, groupsDao, iconsDao, groupNotificationDao, pendingIntentManager, context, smallIconsDao);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Runs on the caller's thread. Returns the id of the group the notification ends up attached
     * to, or 0 when the notification insert reports -1. For an app whose show flag is not 1, the
     * conversation group is still updated, but the returned id is the block group's. For example,
     * the notification may be stored in group 5 while the method returns block group 2.
     */
    @Override
    public int insertNotification(NotificationInfo notificationInfo) {
        // Stays 0 when the notification insert reports -1, and is then the return value.
        int groupId = 0;

        // The DAO's long row id is narrowed to int, and -1 is treated as no row inserted.
        int notiId = (int) notificationsDao.insertNotificationInfo(notificationInfo);
        if (notiId != -1) {
            // The generated id is written back into the caller's object, so the object is changed
            // in place.
            notificationInfo.id = notiId;

            // The unread count is read before the group insert so that the new group row can carry
            // it. The mapping helper also receives the new notification id as the group's last id.
            int groupUnReadCnt = groupsDao.getGroupNotiUnReadCnt(notificationInfo.appId, notificationInfo.queryTitle, notificationInfo.isGroupChat);
            GroupInfo newGroupInfo = DtoMappingUtils.changeGroupInfoFromNoti(notificationInfo, groupUnReadCnt, notiId);
            groupId = (int) groupsDao.insertGroupInfo(newGroupInfo);
            // The insert is tried first. On -1, the group with the same appId, isGroupChat and
            // queryTitle is loaded and updated instead. Only an unread notification raises its
            // count, but lastNotiId always moves to the new notification.
            if (groupId == -1) {
                GroupInfo groupInfo = groupsDao.loadGroup(notificationInfo.appId, notificationInfo.isGroupChat, notificationInfo.queryTitle);

                LogUtil.LOGI("groupInfo", "load : " + groupInfo);
                if (!notificationInfo.isRead) groupInfo.unReadCnt++;
                groupInfo.lastNotiId = notiId;
                LogUtil.LOGI("update_pre", "groupInfo : " + groupInfo);
                groupsDao.updateGroupInfo(groupInfo);
                groupId = groupInfo.id;
            }

            // The notification row was written before its group id was known, so a second write
            // fills in its groupId column.
            notificationInfo.groupId = groupId;
            notificationsDao.updateNotiGroupId(notiId, groupId);

            // Notifications of hidden apps are also collected in the block group
            boolean isShow = appDao.loadIsShowByAppId(notificationInfo.appId) == 1;
            // Any value other than exactly 1 counts as hidden.
            if (!isShow) {
                AppInfo appInfo = appDao.getAppInfo("portal.block");
                int blockAppId;
                // The "portal.block" app row is created the first time it is needed. The first
                // hidden notification therefore also registers it through PkgManager.
                if (appInfo == null) {
                    blockAppId = PkgManager.getInstance(context).addAppInfo("portal.block", true).appId;
                } else {
                    blockAppId = appInfo.appId;
                }

                GroupInfo blockGroupInfo = groupsDao.loadBlockGroup(blockAppId);
                // A block group whose queryTitle is empty is handled like a missing one: a fresh
                // block group row is inserted with 0 passed as its unread count and this
                // notification as its last id. Otherwise the existing block group gets the same
                // unread and last-id update as a conversation group above.
                if (blockGroupInfo == null || TextUtils.isEmpty(blockGroupInfo.queryTitle)) {
                    GroupInfo blockGroupInfo2 = DtoMappingUtils.changeGroupInfoFromBlockedNoti(blockAppId, 0, notiId);
                    groupId = (int) groupsDao.insertGroupInfo(blockGroupInfo2);
                } else {
                    if (!notificationInfo.isRead) blockGroupInfo.unReadCnt++;
                    blockGroupInfo.lastNotiId = notiId;
                    // i holds the updateGroupInfo result and is only logged.
                    int i = groupsDao.updateGroupInfo(blockGroupInfo);
                    groupId = blockGroupInfo.id;
                    LogUtil.LOGI("update", "groupInfo : " + blockGroupInfo + "/" + i);
                }
            }
        }

        return groupId;
    }

    /**
     * Synchronous lookup of the app row by package name, the same query the one-argument overload
     * makes.
     */
    @Override
    public AppInfo getAppInfo(String pkgName, boolean isNotiEnabled) {
        AppInfo appInfo = appDao.getAppInfo(pkgName);
        return appInfo;
    }

    /**
     * The data reaches the caller only through callback.onAppNotisLoaded on the main thread, and
     * listener is passed along unchanged. The return value is always null, so the callback is the
     * only way to get the list.
     */
    @Override
    public List<AppNotificationInfo> getDistinctNotiList(long clickLastId, @NonNull LoadAppNotisCallback callback, RegisterForeground listener) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // clickLastId goes to the DAO query as given.
                final List<AppNotificationInfo> list = appNotificationsDao.getDistinctNotiList(clickLastId);

                mAppExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAppNotisLoaded(list, listener);
                    }
                });
            }
        };

        mAppExecutors.diskIO().execute(runnable);

        return null;
    }

    /**
     * Synchronous lookup by package name on the caller's thread. The DAO result is passed straight
     * through.
     */
    @Override
    public AppInfo getAppInfo(String pkgName) {
        AppInfo appInfo = appDao.getAppInfo(pkgName);
        return appInfo;
    }

    /**
     * Sets the delete flag to 1 through appDao, on the caller's thread.
     */
    @Override
    public void setIsDeleteApp(String notificationKey) {
        appDao.updateIsDelete(notificationKey, 1);
    }

    /**
     * Returns the DAO's long insert result narrowed to int.
     */
    @Override
    public int insertApp(AppInfo appInfo) {
        long result = appDao.insertApp(appInfo);
        return (int) result;
    }

    @Override
    public void updateApp(AppInfo appInfo) {
        appDao.updateApp(appInfo);
    }

    /**
     * Synchronous existence check by notification key.
     */
    @Override
    public boolean isExistNoti(String notificationKey) {
        return notificationsDao.isExistsNoti(notificationKey);
    }

    @Override
    public void deleteAppInfo(String notificationKey) {
        appDao.deleteAppInfo(notificationKey);
    }

    /**
     * Bulk insert of app rows on the caller's thread, with no result returned.
     */
    @Override
    public void insertAllApp(List<AppInfo> appInfoList) {
        appDao.insertAllApp(appInfoList);
    }

    /**
     * Sets the same isShow value for every package in appList, in one DAO call on the caller's
     * thread.
     */
    @Override
    public void updateListForIsShow(boolean isShow, List<String> appList) {
        appDao.updateListForIsShow(isShow, appList);
    }

    /**
     * Loads one page of the main group list, limit rows starting at offset. The same offset and
     * isRefresh are passed back to onTasksLoaded so that the receiver can match the page to its
     * request.
     */
    @Override
    public void loadItemTasks(final int limit, final int offset, final boolean isRefresh, final LoadTasksCallback callback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                final List<GroupNotificationInfo> tasks = groupNotificationDao.loadGroupNotiList(limit, offset);

                // tasks.size() is read here, so a null list from the DAO would fail on the disk
                // thread before any callback.
                LogUtil.LOGI("loadItemTasks", "" + tasks.size());

                mAppExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onTasksLoaded(offset, isRefresh, tasks);
                    }
                });
            }
        };

        mAppExecutors.diskIO().execute(runnable);
    }

    /**
     * The search paging state lives in offsetManager, keyed by keyword, not in the caller. A
     * refresh clears all cached offsets. initCheck reports whether this is a first load. hasNext
     * decides between running the query and reporting onDataNotAvailable.
     */
    @Override
    public void loadSearchItemTasks(final String keyword, final int limit, final boolean isRefresh, final LoadSearchTasksCallback callback) {
        mAppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // Clearing is done before initCheck and hasNext, so both see the reset state.
                if (isRefresh) offsetManager.claerCacheOffset();
                final boolean isInit = offsetManager.initCheck(keyword);
                Runnable runnable;
                if (offsetManager.hasNext(keyword)) {
                    // The query reads the keyword's current offset from offsetManager. The manager
                    // is then told how many rows came back.
                    final List tasks = notificationsDao.loadGroupSearchNotiList(keyword, limit, offsetManager.getOffset(keyword));
                    // An empty page is reported as -1 rather than 0. For example, 20 rows gives
                    // updateNewToken(keyword, 20), and none gives updateNewToken(keyword, -1).
                    if (tasks.size() > 0) {
                        offsetManager.updateNewToken(keyword, tasks.size());
                    } else {
                        offsetManager.updateNewToken(keyword, -1);
                    }
                    // isInit goes to the mapper as well as to the callback. An empty page still
                    // reaches onTasksLoaded, with whatever the mapper builds from the empty list.
                    final List infoList = DtoMappingUtils.mainSearchItemMapping(isInit, tasks);
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            callback.onTasksLoaded(isInit, isRefresh, infoList);
                        }
                    };
                    LogUtil.LOGI("loadItemTasks", "" + tasks.size());
                } else {
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataNotAvailable();
                        }
                    };
                }
                // Exactly one runnable is chosen above and posted once, so each call fires either
                // onTasksLoaded or onDataNotAvailable, never both.
                mAppExecutors.mainThread().execute(runnable);
            }
        });
    }

    /**
     * Plain paging by limit and offset is used when searchKeyword is empty or notiId is 0.
     * Otherwise loadSearchChatList is queried with notiId, groupId and limit, and offset is
     * ignored.
     */
    @Override
    public void loadChatItemTasks(final int groupId, final int notiId, final String searchKeyword, final int limit, final int offset, final LoadChatsCallback callback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                List<NotificationInfo> list;
                if (TextUtils.isEmpty(searchKeyword) || notiId == 0) {
                    list = notificationsDao.loadChatList(groupId, limit, offset);
                } else {
                    list = notificationsDao.loadSearchChatList(notiId, groupId, limit);
                }
                // The DAO list is reversed in place before delivery, so the callback sees the
                // query's order flipped. For example, rows [9, 8, 7] arrive as [7, 8, 9].
                Collections.reverse(list);
                LogUtil.LOGI("loadItemTasks", "" + list.size());
                final List<NotificationInfo> notis = list;

                mAppExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onChatsLoaded(notis);
                    }
                });
            }
        };

        mAppExecutors.diskIO().execute(runnable);
    }

    /**
     * The same choice as loadChatItemTasks, applied to the block list with no group id. The
     * reversed list goes to loadResultList along with the app Resources from context.
     */
    @Override
    public void loadBlockItemTasks(final int notiId, final String searchKeyword, final int limit, final int offset, final BlockPresenterCallback callback) {
        mAppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                List<NotificationInfo> list;
                if (TextUtils.isEmpty(searchKeyword) || notiId == 0) {
                    list = notificationsDao.loadBlockList(limit, offset);
                } else {
                    list = notificationsDao.loadSearchBlockList(notiId, limit);
                }
                Collections.reverse(list);
                final List<NotificationInfo> blockItemList = list;
                mAppExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.loadResultList(blockItemList, context.getResources());
                    }
                });
            }
        });
    }

    /**
     * Extends a chat view from notiId in one direction. The top branch queries loadMoreTopChatList
     * and the bottom branch loadMoreBottomChatList, each with the same condition and moreCnt.
     */
    @Override
    public void loadMoreChatList(final int groupId, final String condition, final int notiId, final int moreCnt, final boolean isTopReadMore, final LoadMoreTasksCallback callback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                LogUtil.LOGI("loadMoreChatList", "groupid : " + groupId + "/" + condition + "/notiId/" + moreCnt + "/" + isTopReadMore);

                List<NotificationInfo> list;
                if (isTopReadMore) {
                    list = notificationsDao.loadMoreTopChatList(groupId, condition, notiId, moreCnt);
                } else {
                    list = notificationsDao.loadMoreBottomChatList(groupId, condition, notiId, moreCnt);
                }
                // Only a top page is reversed. A top query returning [5, 4, 3] is delivered as [3,
                // 4, 5], while a bottom page keeps the DAO order. isTopReadMore is also passed on
                // to LoadedMoreChatList.
                if (isTopReadMore) Collections.reverse(list);
                final List<NotificationInfo> notis = list;

                mAppExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.LOGI("loadMoreChatList", "size : " + notis.size());
                        callback.LoadedMoreChatList(isTopReadMore, notis);
                    }
                });
            }
        };

        mAppExecutors.diskIO().execute(runnable);
    }

    /**
     * The block-list version of loadMoreChatList. It has no group id and the same top-or-bottom
     * query choice. Only a top page is reversed, and the list is delivered with Resources.
     */
    @Override
    public void loadMoreBlockList(final String condition, final int notiId, final int limit, final boolean isTopReadMore, final BlockPresenterCallback callback) {
        mAppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {

                List<NotificationInfo> list;
                if (isTopReadMore) {
                    list = notificationsDao.loadMoreTopBlockList(condition, notiId, limit);
                } else {
                    list = notificationsDao.loadMoreBottomBlockList(condition, notiId, limit);
                }
                if (isTopReadMore) Collections.reverse(list);
                final List<NotificationInfo> notis = list;

                mAppExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.LOGI("loadMoreChatList", "size : " + notis.size());
                        callback.loadedMoreBlockList(isTopReadMore, notis, context.getResources());
                    }
                });
            }
        });
    }

    /**
     * Fetches the block item for groupId.
     */
    @Override
    public void loadNewBlockItem(final int groupId, final BlockPresenterCallback callback) {
        mAppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                final NotificationInfo blockItem = notificationsDao.loadNewBlockItem(groupId);

                // Only when an item exists are that notification and then its group marked read.
                // With no item nothing is written, and the posted runnable calls nothing.
                if (blockItem != null) {
                    notificationsDao.updateIsReadByNotiId(blockItem.id);
                    groupsDao.updateIsRead(groupId);
                }

                mAppExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (blockItem != null)
                            callback.loadedNewItem(blockItem, context.getResources());
                    }
                });
            }
        });
    }

    /**
     * Fire-and-forget. The group's notifications are marked read first, then the group row, and no
     * callback signals completion.
     */
    @Override
    public void updateIsRead(final int groupId) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                notificationsDao.updateIsRead(groupId);
                groupsDao.updateIsRead(groupId);
            }
        };

        mAppExecutors.diskIO().execute(runnable);
    }

    /**
     * Marks all block notifications read, then updates the unread count of the group found by the
     * package name "portal.block".
     */
    @Override
    public void updateIsReadForBlock() {
        mAppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                notificationsDao.updateReadAllForBlock();
                groupsDao.updateBlockUnReadCnt("portal.block");
            }
        });
    }

    /**
     * Marks one notification read and then refreshes its group's counters.
     */
    @Override
    public void updateIsReadByNotiId(final int id) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                notificationsDao.updateIsReadByNotiId(id);
                // The group is found from the notification row itself, so the caller needs only
                // the notification id. updateUnReadCnt then receives that group id and the group's
                // current last notification id.
                int groupId = notificationsDao.getGroupId(id);
                int lastNotiId = notificationsDao.getLastNotiIdInGroup(groupId);
                groupsDao.updateUnReadCnt(groupId, lastNotiId);
            }
        };

        mAppExecutors.diskIO().execute(runnable);
    }

    /**
     * Runs on the caller's thread. It collects the distinct non-empty image paths of the chat
     * items and keeps those that loadExistPath does not return. It then deletes their icon rows
     * and returns that list. For example, paths {a, b, c} with a returned by the query leave [b,
     * c]. Any exception is printed, and the method returns whatever iconPathList refers to at that
     * point. That is an empty list if the failure came before the assignment below.
     */
    @Override
    public List<String> loadIcons(ArrayList<ChatItem> chatList) {
        List<String> iconPathList = new ArrayList<>();
        // A map used as a set, with each path as both key and value. Duplicates collapse, and the
        // order follows the HashMap, not chatList.
        Map<String, String> iconPathMap = new HashMap<>();
        try {
            for (ChatItem item : chatList) {
                if (!TextUtils.isEmpty(item.getImgPath())) iconPathMap.put(item.getImgPath(), item.getImgPath());
            }

            List<String> pathList = new ArrayList<>(iconPathMap.keySet());

            List<String> tmp = notificationsDao.loadExistPath(pathList);

            // iconPathList now refers to pathList itself, so the removals below change the list
            // that is returned.
            iconPathList = pathList;

            Iterator<String> iconPathIterator = iconPathList.iterator();

            while (iconPathIterator.hasNext()) {
                String iconPath = iconPathIterator.next();

                for (String name : tmp) {
                    // Removal goes through the iterator; removing from the list directly inside
                    // this loop would throw ConcurrentModificationException. A path in use by
                    // several rows is returned once per row, and is removed once.
                    if (iconPath.equals(name)) {
                        iconPathIterator.remove();
                        break;
                    }
                }
            }

            // An empty remainder skips the delete call entirely.
            if (iconPathList.size() > 0) iconsDao.deleteIcons(iconPathList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iconPathList;
    }

    /**
     * Runs on the caller's thread. After the rows are deleted, the group's last notification id is
     * queried again. A result of 0 removes the group row. Any other result rewrites the group's
     * last id and unread count from the rows that remain. For example, a result of 10 leads to
     * updateById(groupId, 10, unreadCount).
     */
    @Override
    public void deleteNotiList(List<Integer> deleteNotiList, int groupId) {
        notificationsDao.deleteNotiList(deleteNotiList);
        int lastNotiId = notificationsDao.getLastNotiIdInGroup(groupId);
        LogUtil.LOGI("deleteNotiList", "lastNotiId : " + lastNotiId);
        if (lastNotiId == 0) groupsDao.deleteGroup(groupId);
        else {
            groupsDao.updateById(groupId, lastNotiId, notificationsDao.getUnReadCntByGroupId(groupId));
        }
    }

    @Override
    public void deleteDetailBlockList(List<Integer> deleteNotiList) {
        // Group ids are read before the delete, while the rows that hold them still exist.
        // SparseIntArray, keyed and valued by group id, serves as a set of ints, so group ids [4,
        // 4, 7] become two entries.
        SparseIntArray sparseIntArray = new SparseIntArray();
        List<Integer> blockGroupIds = notificationsDao.getGroupIds(deleteNotiList);
        for (Integer id : blockGroupIds) {
            sparseIntArray.put(id, id);
        }

        notificationsDao.deleteNotiList(deleteNotiList);
        // Read after the delete, so it reflects only the block rows that remain.
        int lastNotiId = notificationsDao.getLastBlockId();
        LogUtil.LOGI("deleteDetailBlockList", "lastNotiId : " + lastNotiId);
        // The block group's last id and unread count are recomputed from the remaining block rows.
        groupsDao.updateBlockInfo("portal.block", lastNotiId, notificationsDao.getBlockUnReadCnt());

        // Each affected conversation group is updated once, and never deleted here, with its
        // recomputed last id and unread count.
        for (int i = 0; i < sparseIntArray.size(); i++) {
            int groupId = sparseIntArray.keyAt(i);
            groupsDao.updateById(groupId, notificationsDao.getLastNotiIdInGroup(groupId), notificationsDao.getUnReadCntByGroupId(groupId));
        }
    }

    /**
     * Reports on the main thread whether any notification is unread, as the DAO computes it.
     */
    @Override
    public void isNotAllRead(final LoadCallback loadCallback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int isNotAllRead = notificationsDao.isNotAllRead();
                // Only a DAO result of exactly 1 maps to true. 0 or any other value gives false.
                boolean result = isNotAllRead == 1 ? true : false;

                LogUtil.LOGI("isNotAllRead", " : " + result);

                final boolean tmp = result;
                mAppExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        loadCallback.onTaskLoaded(tmp);
                    }
                });
            }
        };

        mAppExecutors.diskIO().execute(runnable);
    }

    /**
     * Reads the app's cancel flag for notificationKey on diskIO and reports it through
     * cancelNoti.onTaskLoaded on the main thread.
     */
    @Override
    public void cancelNoti(final String notificationKey, final CancelNoti cancelNoti) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final boolean isCancel = appDao.isNotiCancel(notificationKey);
                mAppExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        cancelNoti.onTaskLoaded(isCancel);
                    }
                });

            }
        };

        mAppExecutors.diskIO().execute(runnable);
    }

    /**
     * Synchronous icon lookup by file-name key. The DAO result is passed straight through.
     */
    @Override
    public IconInfo isExistsFileNameKey(String fileNomeKey) {
        return iconsDao.isExistsFileNameKey(fileNomeKey);
    }

    @Override
    public IconInfo isExistsImageKey(String extral) {
        return iconsDao.isExistsImageKey(extral);
    }

    /**
     * Same lookup as isExistsImageKey, but against the small-icon table.
     */
    @Override
    public SmallIconInfo isExistsSmallImageKey(String extral) {
        return smallIconsDao.isExistsImageKey(extral);
    }

    /**
     * Runs on the caller's thread. The inserted row id is cast to int for both the log and the
     * return value, then widened back to long.
     */
    @Override
    public long insertIconInfo(IconInfo iconInfo) {
        long result = iconsDao.insertIconInfo(iconInfo);
        LogUtil.LOGI("insertIconInfo", "icon_id : " + (int) result);
        return (int) result;
    }

    /**
     * Loads one group row for the main list on diskIO and passes it, as the DAO returns it, to
     * loadedNewItem. Unlike loadNewChatItem, it changes no read state.
     */
    @Override
    public void loadNewGroupItem(final int groupId, final LoadNewCallback loadNewCallback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                LogUtil.LOGI("loadNewGroupItem", "groupId : " + groupId);
                final GroupNotificationInfo info = groupNotificationDao.loadNewGroupItem(groupId);
                LogUtil.LOGI("loadNewGroupItem", "info : " + info);
                mAppExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        loadNewCallback.loadedNewItem(info);
                    }
                });
            }
        };

        mAppExecutors.diskIO().execute(runnable);
    }


    /**
     * Fetches the chat item for groupId, then marks all of the group's notifications and the group
     * row read. Both writes finish before the callback is posted. Unlike loadNewBlockItem, the
     * callback runs even when the item is null.
     */
    @Override
    public void loadNewChatItem(final int groupId, final LoadNewChatCallback loadNewChatCallback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final NotificationInfo info = notificationsDao.loadNewChatItem(groupId);
                notificationsDao.updateIsRead(groupId);
                groupsDao.updateIsRead(groupId);
                mAppExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        loadNewChatCallback.loadedNewItem(info);
                    }
                });
            }
        };

        mAppExecutors.diskIO().execute(runnable);
    }

    /**
     * Deletes the chosen notifications, then rewrites the last id and unread count of each group
     * in notiGroupIdList. Only groups named there are recomputed, and none is deleted even if left
     * empty. The block group's counters are refreshed last, because deleted rows may have belonged
     * to it.
     */
    @Override
    public void deleteMainEditListForNonGroup(final List<Integer> notiIds, final List<Integer> notiGroupIdList) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                notificationsDao.deleteNotiList(notiIds);

                Iterator<Integer> notiGroupIdIterator = notiGroupIdList.iterator();
                while (notiGroupIdIterator.hasNext()) {
                    int groupId = notiGroupIdIterator.next();
                    int lastNotiId = notificationsDao.getLastNotiIdInGroup(groupId);
                    groupsDao.updateById(groupId, lastNotiId, notificationsDao.getUnReadCntByGroupId(groupId));
                }

                int lastBlockId = notificationsDao.getLastBlockId();
                int unReadCnt = notificationsDao.getBlockUnReadCnt();
                groupsDao.updateBlockInfo("portal.block", lastBlockId, unReadCnt);
            }
        };

        mAppExecutors.diskIO().execute(runnable);
    }

    /**
     * Removes the group rows first, then every notification carrying those group ids. The block
     * group's counters are not recomputed here.
     */
    @Override
    public void deleteMainEditListForGroupList(final List<Integer> groupIds) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                groupsDao.deleteGroups(groupIds);
                notificationsDao.deleteNotiByGroupIds(groupIds);
            }
        };

        mAppExecutors.diskIO().execute(runnable);
    }

    /**
     * Marks every notification and then every group read. onFinishUpdateForDB is posted to the
     * main thread only after both writes.
     */
    @Override
    public void updateAllRead(final UpdateListener updateListener) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                notificationsDao.updateAllRead();
                groupsDao.updateAllRead();

                mAppExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        updateListener.onFinishUpdateForDB();
                    }
                });
            }
        };

        mAppExecutors.diskIO().execute(runnable);
    }

    /**
     * Drops offsetManager's per-keyword state on the caller's thread, the same reset a refresh
     * triggers in loadSearchItemTasks.
     */
    @Override
    public void clearCacheOffset() {
        offsetManager.claerCacheOffset();
    }

    /**
     * Removes the icon rows only. Unlike checkIsExistIconPath, it deletes no files.
     */
    @Override
    public void deleteIconDataList(final List<String> iconPathList) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                iconsDao.deleteIcons(iconPathList);
            }
        };

        mAppExecutors.diskIO().execute(runnable);
    }


    /**
     * Makes one query per path. A null or empty result from isExistIconPath is taken as no
     * notification still using the path, and then both the icon row and the file are deleted.
     * Paths that are still referenced keep both.
     */
    @Override
    public void checkIsExistIconPath(final List<String> iconPathList, final FileManager fileManager) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                for (String iconPath : iconPathList) {
                    String path = notificationsDao.isExistIconPath(iconPath);

                    if (TextUtils.isEmpty(path)) {
                        iconsDao.deleteIcon(iconPath);
                        fileManager.deleteIconFile(iconPath);
                    }
                }

            }
        };

        mAppExecutors.diskIO().execute(runnable);
    }

    /**
     * Deletes picture files on disk and no rows. The paths are read through notificationsDao for
     * each group, so this needs the groups' notifications still present. Null or empty paths are
     * skipped.
     */
    @Override
    public void deletePictureByGroupId(final List<Integer> deleteGroupIdList, final FileManager fileManager) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                for (Integer groupId : deleteGroupIdList) {
                    List<String> pictureList = notificationsDao.loadPicturePathListByGroupId(groupId);
                    for (String picturePath : pictureList) {
                        if (!TextUtils.isEmpty(picturePath)) {
                            fileManager.deletePictureFile(picturePath);
                        }
                    }
                }
            }
        };

        mAppExecutors.diskIO().execute(runnable);
    }

    /**
     * Updates the icon row on diskIO. The affected-row count is only logged.
     */
    @Override
    public void updateIconInfo(final IconInfo iconInfo) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int info = iconsDao.updateIcon(iconInfo);
                LogUtil.LOGI("update_info", "info : " + info);
            }
        };

        mAppExecutors.diskIO().execute(runnable);
    }

    /**
     * Bulk update of the save flag through appDao, with chatAppPkg passed as the package argument.
     * There is no callback.
     */
    @Override
    public void updateAllIsSave(final boolean isLocalNoti, final String chatAppPkg) {
        mAppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                appDao.updateAllIsSave(isLocalNoti, chatAppPkg);
            }
        });
    }

    /**
     * isLocalBlock is inverted into the show flag, so true sets show to false. It is applied with
     * Constants.ADMIN_PKGS as the DAO's package argument. The block group's last id and unread
     * count are then recomputed, since the show flags decide which apps' notifications count as
     * blocked.
     */
    @Override
    public void updateAllIsShow(final boolean isLocalBlock) {
        mAppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                appDao.updateAllIsShow(!isLocalBlock, Constants.ADMIN_PKGS);

                int lastBlockId = notificationsDao.getLastBlockId();
                int unReadCnt = notificationsDao.getBlockUnReadCnt();
                groupsDao.updateBlockInfo("portal.block", lastBlockId, unReadCnt);
            }
        });
    }

    @Override
    public void loadSaveApps(final String chatAppPkg, final LoadAppsCallback loadAppsCallback, final boolean isItemSwitchCalled) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The list is filtered on the disk thread before posting, so the callback receives
                // it without the block app.
                final List<AppInfo> appList = appDao.loadSaveApps(chatAppPkg);
                // The group of blocked notifications is no app to save: left out, as in loadShowApps.
                for (Iterator<AppInfo> apps = appList.iterator(); apps.hasNext(); ) {
                    if ("portal.block".equals(apps.next().packageName)) apps.remove();
                }
                mAppExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        loadAppsCallback.loadAppsCallback(appList, isItemSwitchCalled);
                    }
                });
            }
        };

        mAppExecutors.diskIO().execute(runnable);
    }

    /**
     * Both chatAppPkg and "portal.block" go to the DAO in one list. No filtering happens after the
     * query.
     */
    @Override
    public void loadShowApps(String chatAppPkg, final LoadAppsCallback loadAppsCallback, final boolean isItemSwitchCalled) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The ArrayList wrapper gives a modifiable copy of the fixed-size Arrays.asList
                // view.
                List<String> pkgList = new ArrayList<>(Arrays.asList(chatAppPkg, "portal.block"));
                final List<AppInfo> appList = appDao.loadShowApps(pkgList);
                mAppExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        loadAppsCallback.loadAppsCallback(appList, isItemSwitchCalled);
                    }
                });
            }
        };

        mAppExecutors.diskIO().execute(runnable);
    }

    /**
     * Sets one app's save flag on diskIO, with no callback.
     */
    @Override
    public void updateIsSave(final int appId, final boolean isLocalNoti) {
        mAppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                appDao.updateIsSave(appId, isLocalNoti);
            }
        });
    }

    /**
     * As in updateAllIsShow, the block choice is inverted into the show flag for one app. The
     * block group's counters are then recomputed, and both values are logged.
     */
    @Override
    public void updateIsShow(final int appId, final boolean isLocalBlock) {
        mAppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                appDao.updateIsShow(appId, !isLocalBlock);

                int lastBlockId = notificationsDao.getLastBlockId();
                int blockUnReadCnt = notificationsDao.getBlockUnReadCnt();
                LogUtil.LOGI("updateIsShow", "info : " + lastBlockId + "/" + blockUnReadCnt);
                groupsDao.updateBlockInfo("portal.block", lastBlockId, blockUnReadCnt);
            }
        });
    }

    /**
     * Only a DAO value of exactly 1 is reported as shown. The answer is delivered through
     * onDataLoaded on the main thread.
     */
    @Override
    public void isNotiShow(final int appId, final LockDataSource.Callback<Boolean> callback) {
        mAppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {

                final boolean isShow = appDao.isNotiShow(appId) == 1;

                mAppExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataLoaded(isShow);
                    }
                });
            }
        });
    }

    /**
     * Passes Constants.ADMIN_PKGS to the DAO and hands the single AppInfo it returns to
     * loadAppCnt.
     */
    @Override
    public void loadAppSettingsCnt(final LoadAppCallback loadAppCallback) {
        mAppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                final AppInfo app = appDao.loadAppSettingsCnt(Constants.ADMIN_PKGS);
                mAppExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        loadAppCallback.loadAppCnt(app);
                    }
                });
            }
        });
    }

    /**
     * When firstId is 0, the list is loaded from the start. Any other value pages from firstId and
     * firstAt. Each row is converted to a lock-screen NotiInfo on the disk thread, so the main
     * thread receives a ready list in DAO order.
     */
    @Override
    public void loadNotis(final int firstId, final String firstAt, final LockDataSource.Callback<ArrayList<NotiInfo>> callback) {
        mAppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {

                List<NotificationInfo> notis;
                if (firstId == 0) {
                    notis = notificationsDao.loadNotis();
                } else {
                    notis = notificationsDao.loadNotis(firstId, firstAt);
                }

                final ArrayList<NotiInfo> items = new ArrayList<>();

                for (NotificationInfo noti : notis) {
                    NotiInfo notiInfo = noti.toNotiInfo(pendingIntentManager, context);
                    items.add(notiInfo);
                }


                mAppExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataLoaded(items);
                    }
                });
            }
        });
    }

    /**
     * Updates the small-icon row on diskIO. The affected-row count is only logged.
     */
    @Override
    public void updateSmallIconInfo(final SmallIconInfo smallIconInfo) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int info = smallIconsDao.updateIcon(smallIconInfo);
                LogUtil.LOGI("update_info", "info : " + info);
            }
        };

        mAppExecutors.diskIO().execute(runnable);
    }

    /**
     * Inserts the small-icon row on diskIO. The new id is only logged and not returned to the
     * caller.
     */
    @Override
    public void insertSmallIconInfo(final SmallIconInfo smallIconInfo) {
        mAppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                long id = smallIconsDao.insertIconInfo(smallIconInfo);
                LogUtil.LOGI("insert_smallIcon", "id : " + id);
            }
        });
    }

    /**
     * Loads the container info for groupId and delivers it through onDataLoaded.
     */
    @Override
    public void loadGroupNotificationInfo(final int groupId, final LoadContainerCallback callback) {
        mAppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                final AppNotificationInfo appNotificationInfo = appNotificationsDao.loadAppNotificationInfo(groupId);
                mAppExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataLoaded(appNotificationInfo);
                    }
                });
            }
        });
    }

    /**
     * Reuses LoadNewChatCallback.loadedNewItem for one notification loaded by id. Unlike
     * loadNewChatItem, it marks nothing read.
     */
    @Override
    public void loadInfoByNotiId(final int notiId, final LoadNewChatCallback chatCallback) {
        mAppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                final NotificationInfo notificationInfo = notificationsDao.loadInfoByNotiId(notiId);
                mAppExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        chatCallback.loadedNewItem(notificationInfo);
                    }
                });
            }
        });
    }


    /**
     * Delivers through onBlockDataLoaded, not onDataLoaded, so the same callback type can tell the
     * block container apart.
     */
    @Override
    public void loadBlockList(final LoadContainerCallback callback) {
        mAppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {

                final AppNotificationInfo notificationInfo = appNotificationsDao.loadBlockList();

                mAppExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onBlockDataLoaded(notificationInfo);
                    }
                });
            }
        });
    }

    /**
     * Deletes the block notifications, then recomputes the block group's last id and unread count
     * from whatever remains and writes both to the "portal.block" group.
     */
    @Override
    public void deleteBlockNotiList() {
        mAppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                notificationsDao.deleteBlockList();
                int blockLastNotiId = notificationsDao.getLastBlockId();
                int groupNotiUnReadCnt = notificationsDao.getBlockUnReadCnt();
                LogUtil.LOGI("deleteBlockNotiList", "info : " + blockLastNotiId + "/" + groupNotiUnReadCnt);
                groupsDao.updateBlockInfo("portal.block", blockLastNotiId, groupNotiUnReadCnt);
            }
        });

    }

    /**
     * A missing app row counts as not shown. The block group id is read by package name in the
     * same disk task, so both values reach the callback together.
     */
    @Override
    public void getInfoForRefresh(final int appId, final ReceiveCallback callback) {
        mAppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                final AppInfo appInfo = appDao.getAppInfoByAppId(appId);
                final int blockGroupId = groupsDao.loadBlockGroupId("portal.block");
                mAppExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataLoaded(appInfo != null && appInfo.isShow, blockGroupId);
                    }
                });
            }
        });
    }


    /**
     * Turns the show flag on for the listed default packages, on diskIO with no callback.
     */
    @Override
    public void updateIsShowOn(final ArrayList<String> defaultPkgList) {
        mAppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                appDao.updateIsShowOn(defaultPkgList);
            }
        });
    }

    /**
     * The same steps as deleteBlockNotiList: delete the block rows, read the remaining last block
     * id and unread count, and write both to the "portal.block" group. Only the log tag differs.
     */
    @Override
    public void deleteAllBlockList() {
        mAppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                notificationsDao.deleteBlockList();
                int lastNotiId = notificationsDao.getLastBlockId();
                int unReadCnt = notificationsDao.getBlockUnReadCnt();
                LogUtil.LOGI("deleteAllBlockList", "info : " + lastNotiId + "/" + unReadCnt);
                groupsDao.updateBlockInfo("portal.block", lastNotiId, unReadCnt);
            }
        });
    }
}
