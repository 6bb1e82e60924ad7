/*
 * Drives the main chat list screen: it pages grouped notifications from the repository into the
 * adapter model and switches between normal, edit (multi-select) and search modes. It also runs
 * the app-scan, delete and export flows. The fragment calls the Presenter methods, the adapter
 * reports taps through onClick, and the repository answers through callbacks, including
 * loadedNewItem for one refreshed group. A delete runs in steps: onMenuDeleteClicked removes the
 * selected rows from the adapter. The snackbar then either undoes from the originMainList
 * snapshot, or on dismissal copies editList into deleteItems for deleteTaskDoInBackground.
 */
package com.galveno.portal_chat.ui.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.galveno.portal_chat.data.model.GroupNotificationInfo;
import com.galveno.portal_chat.data.model.entity.AppInfo;
import com.galveno.portal_chat.data.source.ChatsDataSource;
import com.galveno.portal_chat.manager.FileManager;
import com.galveno.portal_chat.manager.PkgManager;
import com.galveno.portal_chat.manager.PrefManager;
import com.galveno.portal_chat.manager.ProtectedAppManager;
import com.galveno.portal_chat.ui.main.dto.MainItem;
import com.galveno.portal_chat.util.CommonUtils;
import com.galveno.portal_chat.util.Constants;
import com.galveno.portal_chat.util.DateUtil;
import com.galveno.portal_chat.util.DtoMappingUtils;
import com.galveno.portal_chat.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ChatMainPresenter implements ChatMainContract.Presenter, ChatMainAdapter.OnAdapterListener, ChatsDataSource.LoadNewCallback {
    /**
     * An empty keyword means no search is active; selection keys and the delete path both depend
     * on this test.
     */
    private String searchKeyword = "";
    /**
     * Snapshot of the adapter list taken when edit mode starts and extended with pages loaded
     * during it; undo copies it back into the adapter.
     */
    List<MainItem> originMainList = new ArrayList<>();

    private ChatMainContract.View mainView;
    private ChatMainContract.AdapterView adapterView;
    private ChatMainContract.AdapterModel adapterModel;
    /**
     * Current selection. The key is the group id when no search keyword is set and the
     * notification id during a search, so one map never mixes the two kinds.
     */
    private HashMap<Integer, MainItem> editList = new HashMap<>();
    /**
     * Copy of editList taken on the UI thread when the snackbar closes. The background delete
     * reads only this copy.
     */
    private HashMap<Integer, MainItem> deleteItems = new HashMap<>();
    /**
     * Captured when delete is clicked, so the background delete still knows which key type
     * deleteItems holds after the search has been closed.
     */
    private boolean isSearchModeForDelete;
    private boolean isEditMode;
    /**
     * Set when a new notification arrives for a selected group while a delete is pending; undo
     * then reloads from the repository instead of restoring the stale snapshot.
     */
    private boolean shouldRefresh;
    /**
     * Position of the last item toggled in edit mode; undo scrolls back to it.
     */
    private int lastEditedPos;
    private ChatsDataSource repo;
    private Resources resources;
    private PrefManager prefManager;
    private LocalBroadcastManager localBroadcastManager;
    private FileManager fileManager;
    private PkgManager pkgManager;
    private boolean actionBarIsChecked;
    private ProtectedAppManager protectedAppManager;

    public ChatMainPresenter(ChatsDataSource repo, ChatMainContract.View mainView, PrefManager prefManager,
                             PkgManager pkgManager, LocalBroadcastManager localBroadcastManager,
                             FileManager fileManager, Resources resources, ProtectedAppManager protectedAppManager) {
        this.repo = repo;
        this.mainView = mainView;
        this.prefManager = prefManager;
        this.localBroadcastManager = localBroadcastManager;
        this.fileManager = fileManager;
        this.resources = resources;
        this.pkgManager = pkgManager;
        this.protectedAppManager = protectedAppManager;
    }

    @Override
    public void setAdapterView(ChatMainContract.AdapterView adapterView) {
        this.adapterView = adapterView;
        adapterView.setOnClickItem(this);
    }

    @Override
    public void setAdapterModel(ChatMainContract.AdapterModel adapterModel) {
        this.adapterModel = adapterModel;
    }

    @Override
    public void onViewCreate() {
        adapterModel.clearList();
        // Before the first app scan has finished, nothing is loaded and only the load-result view
        // is set from the item count.
        if (isInitExecuted()) {
            mainView.loadMainList(100, 0, false);
        } else {
            // 8 = View.GONE, 0 = View.VISIBLE
            mainView.setLoadResultView(adapterModel.getMainItemCnt() > 0 ? 8 : 0, false);
        }

        recreateNotiService();
    }

    private boolean isInitExecuted() {
        return prefManager.isEnabled("IS_INIT", false);
    }

    @Override
    public void onClick(int pos, boolean isLongClick) {
        try {
            if (!isEditMode()) {
                if (isLongClick) {
                    clearEditList();
                    setMode(true);

                    adapterView.notifyDataSetChanged();
                    itemChecked(pos);

                    // The snapshot stores new MainItem objects built from each adapter item, not
                    // the adapter's own instances.
                    setOriginMainList(adapterModel.getOriginMainList());
                } else {
                    adapterView.goDetailTitleFragment(pos);
                }
            } else {
                itemChecked(pos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void itemChecked(int pos) {
        adapterView.itemCheckedAndIsHeaderChecked(pos);
        mainView.invalidateOption();

        // Calls made outside edit mode do not move the undo scroll position.
        if (isEditMode()) setLastEditedPos(pos);
    }

    @Override
    public void onClickAllReadMark() {
        // The first page is reloaded as a refresh only after the database update reports
        // completion.
        repo.updateAllRead(new ChatsDataSource.UpdateListener() {
            @Override
            public void onFinishUpdateForDB() {
                mainView.loadMainList(100, 0, true);
                mainView.refreshNotiBar();
            }
        });
    }

    @Override
    public void onCloseSearchButtonClicked(String searchKeyword) {
        closeSearchView();
        setNormalMode();
    }

    @Override
    public void closeSearchView() {
        // Clearing the repository's cached search offset makes the next search start from its
        // first page.
        searchKeyword = "";
        clearCacheSearchOffset();
        mainView.onActionViewCollapsed();
    }

    /**
     * Unlike setNormalMode, this does not uncheck the items or redraw the list; turning edit mode
     * off through it only resets the toolbar title as well.
     */
    public void setMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        mainView.setVisibleSearchView(isEditMode ? 8 : 0);
        mainView.setSwipeRefreshLayout(!isEditMode);
        mainView.setExpandedAppBarLayout(isEditMode);
        if (!isEditMode) mainView.setToolbarTitle("");
    }

    @Override
    public boolean isEditMode() {
        return isEditMode;
    }

    @Override
    public void loadItems(int limit, int offset, boolean isRefresh, ChatsDataSource.LoadTasksCallback callback) {
        LogUtil.LOGI("loadMain", "isRefresh : " + isRefresh + "/offset : " + offset + "/callback : " + callback);
        repo.loadItemTasks(limit, offset, isRefresh, callback);
    }

    @Override
    public void onTasksLoaded(int offset, boolean isRefresh, List<GroupNotificationInfo> tasks) {
        // An empty page changes no data but still updates the load-result view and clears the
        // loading flag.
        if(tasks.size() != 0){
            List<MainItem> addDatas = DtoMappingUtils.mainItemMapping(offset, isRefresh,
                    adapterModel.isUnReadHeaderView(), adapterModel.isReadHeaderView(), tasks);

            // Offset 0 replaces the whole list; any other offset appends a page.
            if (offset == 0) {
                adapterModel.addAll(addDatas);
            } else {
                // Pages loaded during edit mode also go into the snapshot, so an undo restores
                // them too.
                if (isEditMode) addOriginMainList(addDatas);
                adapterModel.addNextItems(addDatas);
                mainView.invalidateOption();
            }
        }

        mainView.setLoadResultView(adapterModel.getMainItemCnt() > 0 ? 8 : 0, false);
        setLoadStatus(false);
    }

    @Override
    public void goDetailTitleFragment(MainItem mainItem) {
        mainView.goDetailTitleFragment(mainItem, searchKeyword);
    }

    @Override
    public void setOriginMainList(List<MainItem> originMainList) {
        this.originMainList.clear();
        for (MainItem item : originMainList) {
            this.originMainList.add(new MainItem(item));
        }
    }

    private void addOriginMainList(List<MainItem> newItems) {
        for (MainItem newItem : newItems) {
            originMainList.add(new MainItem(newItem));
        }
    }

    @Override
    public void setLastEditedPos(int lastEditedPos) {
        this.lastEditedPos = lastEditedPos;
    }

    @Override
    public void appManagerTaskDoInBackground(PackageManager pm, FileManager fm, ChatMainFragment.AppManagerTask appManagerTask) {
        // A package that disappears or fails to load mid-scan is skipped. Any other exception
        // ends the whole scan before anything is inserted.
        try {
            List<AppInfo> appInfos = new ArrayList<>();

            Intent main = new Intent(Intent.ACTION_MAIN, null);
            main.addCategory(Intent.CATEGORY_LAUNCHER);

            appManagerTask.doProgress(10);

            final List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(main, 0);
            int index = 0;
            // Per-app failures are caught inside the loop. With 35 launcher entries, progress runs
            // 10, 12, ... up to 34*70/35+10 = 78 using integer division. An empty list skips the
            // loop, so the division never runs with size 0.
            for (ResolveInfo resolveInfo : pkgAppsList) {
                try {
                    ActivityInfo activityInfo = resolveInfo.activityInfo;

                    AppInfo appInfo = new AppInfo();
                    appInfo.appName = activityInfo.loadLabel(pm).toString();
                    appInfo.packageName = activityInfo.packageName;
                    appInfo.isSave = true;

                    LogUtil.LOGI("APPCHECK", activityInfo.packageName);
                    LogUtil.LOGI("APPCHECK", appInfo.appName);
                    Drawable app = pm.getApplicationIcon(activityInfo.packageName);

                    Bitmap icon = CommonUtils.drawableToBitmap(app);
                    appInfo.appIconPath = fm.saveBitmapInternalStorage(icon, "appIcon", activityInfo.packageName, true);

                    PackageInfo packageInfo = pm.getPackageInfo(appInfo.packageName, 0);

                    appInfo.createAt = DateUtil.getDateFormatYYYYMMDDTIME(packageInfo.firstInstallTime, resources);
                    appInfos.add(appInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // progress runs from 10 to 80 while the apps are collected
                appManagerTask.doProgress(index * 70 / pkgAppsList.size() + 10);
                index++;
            }

            appManagerTask.doProgress(90);
            // All collected apps are inserted in one call after the loop, then the show-on flags
            // are applied to them.
            repo.insertAllApp(appInfos);

            appManagerTask.doProgress(95);
            updateIsShowOn();

            appManagerTask.doProgress(97);
            pkgManager.setIsShowOnByDefaultPkgs();

            appManagerTask.doProgress(99);

            appManagerTask.doProgress(100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setProgress(int progress) {
        mainView.setProgressDialog(progress);
    }

    private void updateIsShowOn() {
        // The preference holds package names separated by ";" and falls back to
        // Constants.DEFAULT_IS_SHOW_ON when unset.
        String[] defaultPkgNames = prefManager.loadStringValue("default_is_show_on", Constants.DEFAULT_IS_SHOW_ON).split(";");

        ArrayList<String> defaultPkgNameList = new ArrayList<>();
        Collections.addAll(defaultPkgNameList, defaultPkgNames);

        LogUtil.LOGI("updateIsShowOn", defaultPkgNameList.size()+"");

        repo.updateListForIsShow(true, defaultPkgNameList);
    }

    @Override
    public void appManagerTaskOnPostExecute() {
        try {

            LogUtil.LOGI("appManagerTask", "OnPostExecute");
            // Once this flag is saved, onViewCreate loads the list and onRefresh starts loading
            // new group items.
            prefManager.saveBoolean("IS_INIT", true);

            dismissProgressDialog();

            // A local broadcast, received only inside this app's process.
            Intent intent = new Intent("clear_all_service");
            localBroadcastManager.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLoadResultView(int isVisibility, boolean isSearching) {
        mainView.setLoadResultView(isVisibility, isSearching);
    }

    @Override
    public void showProgressDialog(boolean isShow) {
        mainView.showProgressDialog(isShow);
    }

    @Override
    public void dismissProgressDialog() {
        mainView.dismissProgressDialog();
    }

    @Override
    public void onPrepareExportTask() {
        mainView.showProgressDialog();
    }

    @Override
    public Uri onBackgroundExportTask(OnProgressListener onProgressListener) {
        editList.clear();
        return null;
    }

    @Override
    public void onPostExportTask(Uri file) {
        mainView.dismissProgressDialog();
    }

    @Override
    public void setNormalMode() {
        // editList is kept. After a delete it must still hold the items until the snackbar
        // closes and the delete copies them.
        isEditMode = false;
        // Unchecks every item so that rows left in the adapter show no selection after edit mode
        // ends.
        adapterModel.setCheckedAll(false);
        mainView.setExpandedAppBarLayout(false);
        adapterView.notifyDataSetChanged();
        mainView.setVisibleSearchView(0);
        mainView.invalidateOption();
        mainView.setSwipeRefreshLayout(true);
    }

    @Override
    public boolean isLoadingReadMore() {
        return adapterModel.isLoading();
    }

    @Override
    public int getMainItemCnt() {
        return adapterModel.getMainItemCnt();
    }

    @Override
    public void setLoadStatus(boolean loadStatus) {
        adapterModel.setLoadStatus(loadStatus);
    }

    @Override
    public void onRefresh(int groupId) {
        LogUtil.LOGI("Main", "onRefresh_groupId : " + groupId);
        // A group id of 0 is ignored.
        if (groupId != 0) {
            // The flag is sticky: once a selected group receives a new item it stays true until an
            // undo consumes it.
            if (!shouldRefresh) shouldRefresh = editListContainsGroup(groupId);
            // New items are inserted live only in normal, non-search mode after the first scan;
            // otherwise the list is left as is.
            if (!isEditMode && getSearchKeyword().isEmpty() && prefManager.isEnabled("IS_INIT", false)) {
                repo.loadNewGroupItem(groupId, this);
            }
        }
    }

    private boolean editListContainsGroup(int groupId) {
        for (MainItem item : editList.values()) {
            if (item.getGroupId() == groupId) return true;
        }
        return false;
    }

    @Override
    public void loadedNewItem(GroupNotificationInfo groupNotificationInfo) {
        LogUtil.LOGI("loadedNewItem", "info: " + groupNotificationInfo);
        if (groupNotificationInfo != null) {
            // The read header is treated as existing only when there is no unread header and at
            // least one read item; both flags shape the rows that newMainItemMapping builds.
            boolean isUnReadHeaderView = adapterModel.isUnReadHeaderView();
            boolean isExistReadHeaderView = !isUnReadHeaderView && adapterModel.isExistReadItem();

            List<MainItem> newItems = DtoMappingUtils.newMainItemMapping(groupNotificationInfo, isUnReadHeaderView, isExistReadHeaderView);
            adapterModel.addNewItems(newItems);
        }

        // Runs even when the repository returns null, so the load-result view always matches the
        // current count.
        mainView.setLoadResultView(adapterModel.getMainItemCnt() > 0 ? 8 : 0, false);
    }

    @Override
    public void onKeywordSubmitted(String keyword, int offset, boolean isRefresh) {
        LogUtil.LOGI("onKeywordSubmitted", "searchKeyword : " + keyword);

        // An empty submit keeps the previous search: its keyword is put back into the search view,
        // which is then collapsed.
        if (TextUtils.isEmpty(keyword)) {
            if (!TextUtils.isEmpty(searchKeyword)) mainView.setSearchViewText(searchKeyword);
            mainView.onActionViewCollapsed();
        } else {
            searchKeyword = keyword;
            repo.loadSearchItemTasks(keyword, offset, isRefresh, new ChatsDataSource.LoadSearchTasksCallback() {
                @Override
                public void onTasksLoaded(boolean isRefresh, boolean isNewSearch, List<MainItem> mainItems) {
                    LogUtil.LOGI("onTasksLoaded", "size : " + mainItems.size());
                    if(mainItems.size() != 0){
                        // A refresh or a new search replaces the results; otherwise the items are
                        // appended as the next page.
                        if (isRefresh || isNewSearch) {
                            adapterModel.replaceSearchDatas(keyword, mainItems);
                        } else {
                            adapterModel.addSearchNextItems(mainItems);
                            mainView.invalidateOption();
                        }
                        mainView.setLoadResultView(8, true);
                    }else{
                        // An empty next page leaves the current results untouched; only an empty
                        // refresh clears the list and shows the load-result view.
                        if (isRefresh) {
                            adapterModel.addAll(new ArrayList<MainItem>());
                            mainView.setLoadResultView(0, true);
                        }
                    }

                    mainView.setDownSearchKeyBoard();
                    setLoadStatus(false);
                }

                @Override
                public void onDataNotAvailable() {
                    setLoadStatus(false);
                }
            });
        }
    }

    @Override
    public String getSearchKeyword() {
        LogUtil.LOGI("get", "SearchKeyword : " + searchKeyword);
        return searchKeyword;
    }

    @Override
    public void clearCacheSearchOffset() {
        repo.clearCacheOffset();
    }

    @Override
    public void addEditList(MainItem item) {
        // Example: with no keyword, selecting an item with group 5 stores key 5; during a search
        // it stores that item's notification id instead.
        editList.put(TextUtils.isEmpty(searchKeyword) ? item.getGroupId() : item.getNotiId(), item);
    }

    @Override
    public void removeEditList(MainItem item) {
        editList.remove(TextUtils.isEmpty(searchKeyword) ? item.getGroupId() : item.getNotiId());
    }

    @Override
    public void clearEditList() {
        editList.clear();
    }

    @Override
    public void setActionBarChecked(boolean actionBarIsChecked) {
        this.actionBarIsChecked = actionBarIsChecked;
    }

    @Override
    public boolean actionBarIsChecked() {
        return actionBarIsChecked;
    }

    @Override
    public int getEditListSize() {
        return editList.size();
    }

    @Override
    public void onMenuDeleteClicked() {
        // Recorded before the rows are removed, for deleteTaskDoInBackground to read later.
        isSearchModeForDelete = !TextUtils.isEmpty(searchKeyword);

        if (editList.size() != 0) {
            if (!TextUtils.isEmpty(searchKeyword)) {
                adapterModel.deleteSearchList(editList);
            } else {
                adapterModel.deleteList(editList);
            }

            adapterView.notifyDataSetChanged();
            mainView.showSnackBar();
            mainView.refreshNotiBar();
        }

        // Runs even when nothing was selected, so the menu always leaves edit mode; after it
        // isEditMode() is false and the test below reduces to an empty list.
        setNormalMode();

        if (adapterModel.getMainItemCnt() == 0 && !isEditMode()) {
            mainView.setLoadResultView(0, false);
        }
    }

    @Override
    public void onMenuExportClicked() {
        // An export with no selection just leaves edit mode.
        if (editList.size() == 0) {
            setNormalMode();
        } else {
            mainView.exportTask();
        }
    }

    @Override
    public void onClickSnackBarUndo() {
        // A reload replaces the list from the repository and leaves editList as it is; the
        // snapshot path clears the selection and restores the rows.
        if (shouldRefresh) {
            shouldRefresh = false;
            mainView.loadMainList(100, 0, false);
        } else {
            editList.clear();
            adapterModel.copyAll(originMainList);
            adapterModel.setCheckedAll(false);
            adapterView.notifyDataSetChanged();
            mainView.scrollToPosition(lastEditedPos);
        }

        // The second argument is true when a search keyword is still set.
        mainView.setLoadResultView(adapterModel.getMainItemCnt() > 0 ? 8 : 0, !TextUtils.isEmpty(searchKeyword));
    }

    @Override
    public void onDismissedSnackBar() {
        deleteItems = new HashMap<>(editList);
        mainView.deleteTask();
    }

    @Override
    public void deleteTaskDoInBackground() {
        List<Integer> keys = new ArrayList<>(deleteItems.keySet());
        // Group mode deletes whole chats by group id; search mode deletes single notifications by
        // notification id and also passes the affected group ids.
        boolean isDeleteForGroupList = !isSearchModeForDelete;
        LogUtil.LOGI("test", "ids_size : "+keys.size());
        if (isDeleteForGroupList) {
            MainItem item = null;
            for (Integer key : deleteItems.keySet()) {
                // If any selected chat belongs to the "portal.block" package, the block
                // notification list is deleted as well; the loop stops at the first match.
                if ("portal.block".equals(deleteItems.get(key).getPackageName())) {
                    item = deleteItems.get(key);
                    break;
                }
            }

            if (item != null) {
                repo.deleteBlockNotiList();
            }

            // Pictures are removed before the records, because the repository looks them up by
            // group id.
            deletePictureForGroupList(keys);
            repo.deleteMainEditListForGroupList(keys);
        } else {
            // collects the distinct group ids of the selected notifications
            SparseIntArray deletePos = new SparseIntArray();
            for (Integer key : deleteItems.keySet()) {
                deletePos.put(deleteItems.get(key).getGroupId(), deleteItems.get(key).getGroupId());
            }

            deletePictureForNonGroup(keys);

            ArrayList<Integer> groupIds = new ArrayList<>();
            // Keys of a SparseIntArray are unique and ascending, so selected notifications in
            // groups 9, 5, 5 give groupIds [5, 9].
            for (int i = 0; i < deletePos.size(); i++) {
                groupIds.add(deletePos.keyAt(i));
            }

            repo.deleteMainEditListForNonGroup(keys, groupIds);
        }

        // Runs in both modes, after the records are gone, so the repository sees which icon paths
        // are still in use.
        deleteIcons();
    }

    @Override
    public void deleteTaskOnPostExecute() {
        mainView.refreshNotiBar();
    }

    private void deleteIcons() {
        List<String> iconPaths = new ArrayList<>();
        for (Integer key : deleteItems.keySet()) {
            MainItem item = deleteItems.get(key);
            if (!TextUtils.isEmpty(item.getSimpleIconPath())) {
                iconPaths.add(item.getSimpleIconPath());
            }
        }

        // Chats with the same picture share one icon file: the repository deletes only the
        // files and records that no notification still uses.
        repo.checkIsExistIconPath(iconPaths, fileManager);
    }

    private void deletePictureForGroupList(List<Integer> keys) {
        repo.deletePictureByGroupId(keys, fileManager);
    }

    private void deletePictureForNonGroup(List<Integer> keys) {
        for (Integer key : deleteItems.keySet()) {
            MainItem item = deleteItems.get(key);
            // Items without a picture path are skipped.
            if (!TextUtils.isEmpty(item.getPicturePath())) {
                fileManager.deleteIconFile(item.getPicturePath());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode) {
        LogUtil.LOGI("Main", "onActivityResult : " + requestCode + "/" + resultCode);
    }

    @Override
    public void onClickSearchClosedBtn() {
        // Closing the search reloads the normal list from scratch through onViewCreate.
        closeSearchView();
        onViewCreate();
    }


    private void recreateNotiService() {
        // Runs only when the stored "VERSION_CODE" value is not 1 on a device that isChineseDevice
        // reports true for; saving 1 afterwards stops it from running again.
        if (1 != prefManager.loadIntValue("VERSION_CODE", 0) && protectedAppManager.isChineseDevice()) {
            mainView.recreateService();
            prefManager.saveIntValue("VERSION_CODE", 1);
        }
    }
}
