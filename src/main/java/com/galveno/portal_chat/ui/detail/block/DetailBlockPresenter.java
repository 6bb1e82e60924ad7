/*
 * Loads notification records for one group from the repository, turns them into ChatItem rows for
 * the adapter, and tracks an edit mode in which the user can select rows to copy or delete.
 * Loading starts in loadBlockList, readMore and onRefresh. Each hands this object to the
 * repository as its callback, and the results land in loadResultList, loadedMoreBlockList or
 * loadedNewItem, which fill the adapter model and ask the view to redraw. Deleting happens in two
 * phases: rows leave the adapter first and a snackbar offers undo, and the database and file
 * removal comes later through doInBackgroundDeleteNotiTask. The shared fields editChatList,
 * originNotis, isEditMode and lastEditedPos tie these paths together, so undo depends on
 * originNotis already holding the rows to put back.
 */
package com.galveno.portal_chat.ui.detail.block;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;

import com.galveno.portal_chat.data.model.entity.NotificationInfo;
import com.galveno.portal_chat.data.source.ChatsDataSource;
import com.galveno.portal_chat.manager.FileManager;
import com.galveno.portal_chat.manager.PendingIntentManager;
import com.galveno.portal_chat.manager.PrefManager;
import com.galveno.portal_chat.ui.detail.dto.ChatItem;
import com.galveno.portal_chat.util.CommonUtils;
import com.galveno.portal_chat.util.DtoMappingUtils;
import com.galveno.portal_chat.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DetailBlockPresenter implements DetailBlockContract.Presenter, DetailBlockAdapter.DetailItemInterface, ChatsDataSource.BlockPresenterCallback {

    private ChatsDataSource repo;
    private DetailBlockContract.View detailView;

    private DetailBlockContract.AdapterView adapterView;
    private DetailBlockContract.AdapterModel adapterModel;

    private PendingIntentManager pendingIntentManager;
    private FileManager fileManager;
    private PrefManager prefManager;
    private WindowManager windowManager;

    /**
     * Selected rows, keyed by notification id, so selecting the same notification twice keeps one
     * entry. SparseArray keeps its keys in ascending order, and that order decides how copied text
     * is joined.
     */
    private SparseArray<ChatItem> editChatList = new SparseArray<>();
    private boolean isEditMode;
    private boolean shouldRefresh;

    private boolean actionBarIsChecked;
    /**
     * Adapter position that undo scrolls back to. loadResultList sets it to the last row, and
     * clicks made in edit mode overwrite it.
     */
    private int lastEditedPos;

    /**
     * Rows that undo puts back. setOriginNotis replaces the reference, delete-all appends the
     * current adapter rows to it, and both delete-all endings clear it.
     */
    private List<ChatItem> originNotis = new ArrayList<>();

    public DetailBlockPresenter(ChatsDataSource repo, DetailBlockContract.View detailView, PendingIntentManager pendingIntentManager, FileManager fileManager, PrefManager prefManager, WindowManager windowManager) {
        this.repo = repo;
        this.detailView = detailView;

        this.pendingIntentManager = pendingIntentManager;
        this.fileManager = fileManager;

        this.prefManager = prefManager;
        this.windowManager = windowManager;
    }

    @Override
    public void setAdapterView(DetailBlockContract.AdapterView view) {
        // Registers this presenter with the adapter, so item events raised there come back to the
        // DetailItemInterface methods below.
        this.adapterView = view;
        adapterView.setDetailItemInterface(this);
    }

    @Override
    public void setAdapterModel(DetailBlockContract.AdapterModel model) {
        this.adapterModel = model;
    }

    @Override
    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        // The selection is cleared on every mode switch, both entering and leaving edit mode, so
        // earlier picks never carry over.
        clearEditList();
    }

    @Override
    public boolean isEditMode() {
        return this.isEditMode;
    }

    @Override
    public int deleteListSize() {
        return editChatList.size();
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
    public void clearEditList() { editChatList.clear(); }

    @Override
    public void addEditList(ChatItem deleteChat) {
        // Keyed by notiId, so adding an already selected notification replaces its entry instead
        // of duplicating it.
        editChatList.put(deleteChat.getNotiId(), deleteChat);
    }

    @Override
    public void removeEditList(int index) {
        editChatList.remove(index);
    }

    @Override
    public void loadBlockList(String search, int gid, int offset, int limit) {
        // Shows the progress bar and marks block items as read before the paged query starts.
        // Results come back through the callback methods of this object.
        LogUtil.LOGI("loadChatList", "searchKeyword : " + search);
        detailView.showOrHideProgressBar(View.VISIBLE);
        repo.updateIsReadForBlock();
        repo.loadBlockItemTasks(gid, search, offset, limit, this);
    }

    @Override
    public void loadResultList(List<NotificationInfo> blockList, Resources resource) {
        // The mapped rows go to adapterModel.addAll, and the list then scrolls to the newest row.
        // For example, 20 rows plus 5 new ones give a count of 25, so scrollPos is 24, which also
        // becomes lastEditedPos. An empty result skips the scroll but still refreshes the menu and
        // the notification bar.
        List<ChatItem> chatItemList = DtoMappingUtils.chatItemMapping(blockList, resource, windowManager);
        LogUtil.LOGI("loadResultList", "blockList : " + chatItemList.size());
        if (blockList.size() > 0) {
            adapterModel.addAll(chatItemList);
            adapterView.notifyDataSetChanged();
            int scrollPos = adapterModel.getItemCount() -1;
            LogUtil.LOGI("loadResultList", "scrollPos : " + scrollPos);
            detailView.scrollToPosition(scrollPos);
            setLastEditedPost(scrollPos);
        }
        detailView.invalidateOption();
        detailView.refreshNotiBar();
    }

    @Override
    public void onClickItem(int position) {
        // The adapter handles the click first. In edit mode the position is remembered so that
        // undo can scroll back to it.
        adapterView.onClickItem(position);
        if (isEditMode()) {
            setLastEditedPost(position);
        }
    }

    @Override
    public void onLongClickItem(int position) {
        adapterView.onLongClickItem(position);
        if (isEditMode()) {
            setLastEditedPost(position);
        }
        // The options menu is rebuilt after every long click, whether or not edit mode is on.
        invalidateOption();
    }

    @Override
    public void onClickItemContents(boolean notShort, int position) {
        adapterView.onClickItemContents(notShort, position);
        if (isEditMode()) {
            setLastEditedPost(position);
        }
    }

    @Override
    public void setLastEditedPost(int position) {
        this.lastEditedPos = position;
    }

    @Override
    public void invalidateOption() {
        detailView.invalidateOption();
    }

    @Override
    public void addDeleteNotiInfos(ChatItem chatItem) {
        // Uses the same keyed map as addEditList, so both paths share one selection set.
        editChatList.put(chatItem.getNotiId(), chatItem);
    }

    @Override
    public void removeDeleteNotiInfos(ChatItem chatItem) {
        editChatList.remove(chatItem.getNotiId());
    }

    @Override
    public void setOriginNotis(List<ChatItem> notiInfoList) {
        // Keeps the given list itself rather than a copy, so a later delete-all appends into this
        // same list.
        originNotis = notiInfoList;
    }

    @Override
    public void goFullScreenFragment(String picturePath) {
        detailView.goFullScreenFragment(picturePath);
    }

    @Override
    public void goOtherApps(ChatItem chatItem) {
        // Rows whose package equals this app's own package do nothing. Any other row opens through
        // its stored key, and a null package name would throw at equals.
        if (!chatItem.getPkgName().equals("com.galveno.portal_chat")) {
            pendingIntentManager.goOtherApps(chatItem.getKeyToGoAnotherApp(), chatItem.getPkgName());
        }
    }

    @Override
    public void readMore(boolean isTop) {
        // Needs at least two rows. Paging toward the top uses position 1 as the anchor, and paging
        // toward the bottom uses the last row. For example, with 30 rows the top anchor is row 1
        // and the bottom anchor is row 29. The anchor's notiAt and notiId, with a page size of
        // 100, are passed on, and isTop is passed as isAsc.
        if (adapterModel.getItemCount() > 1) {
            ChatItem middleItem = null;
            if (isTop) {
                middleItem = adapterModel.getChatItem(1);
            } else {
                middleItem = adapterModel.getChatItem(adapterModel.getItemCount() - 1);
            }
            LogUtil.LOGI("readMore", "isTop : " + isTop);
            if (middleItem != null) {
                loadMoreBlockList(middleItem.getNotiAt(), middleItem.getNotiId(), 100, isTop, this);
            }
        }

    }

    @Override
    public void loadMoreBlockList(String selectedTime, int selectedId, int limit, boolean isAsc, ChatsDataSource.BlockPresenterCallback callback) {
        // Always gives this presenter to the repository as the callback.
        repo.loadMoreBlockList(selectedTime, selectedId, limit, isAsc, this);
    }

    @Override
    public void loadedMoreBlockList(boolean isTop, List<NotificationInfo> infos, Resources resource) {
        LogUtil.LOGI("loadedMoreBlockList", "size : " + infos.size());
        // Rows always go to addNextList with their direction, even when the list is empty. The
        // menu is refreshed only when records arrived and edit mode is on.
        adapterModel.addNextList(isTop, DtoMappingUtils.chatItemMapping(infos, resource, windowManager));
        if (infos.size() > 0) {
            if (isEditMode) detailView.invalidateOption();
        }
    }

    @Override
    public void onMenuDeleteClicked() {
        // Removes the selected rows from the adapter only and offers undo. editChatList is not
        // cleared here, because doInBackgroundDeleteNotiTask reads it later and
        // onPostExecuteDeleteNotiTask clears it. Leaving edit mode, stacking from the end and the
        // empty-view check run even when nothing is selected.
        LogUtil.LOGI("onMenuDeleteClicked", "edit.size : " + editChatList.size());
        if (editChatList.size() != 0) {
            adapterModel.deleteItems(editChatList);
            detailView.showSnackBar();
        }
        setNormalMode();
        detailView.setStackFromEnd();
        detailView.showEmptyView();
    }

    @Override
    public void onCopyButtonClicked(ClipboardManager clipboard) {
        // Unlike delete, the selection is cleared right after copying, since no later task reads
        // it.
        if (editChatList.size() != 0) {
            copyContents(clipboard);
            detailView.showSnackBarWithCopy();
            editChatList.clear();
        }
        setNormalMode();
    }

    private void copyContents(ClipboardManager clipboard) {
        // Joins the non-empty messages in ascending notiId order, each followed by a blank line,
        // and trim then drops the trailing separator. For example, the messages "a", "" and "b"
        // become "a\n\nb". A null clipboard means nothing is copied.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < editChatList.size(); i++) {
            ChatItem chatItem = editChatList.valueAt(i);
            String msg = chatItem.getMsg();
            if (!TextUtils.isEmpty(msg)) {
                builder.append(msg);
                builder.append("\n\n");
            }
        }
        if (!TextUtils.isEmpty(builder.toString())) {
            if (clipboard == null) return;
            ClipData clip = ClipData.newPlainText("com.galveno.portal_chat", builder.toString().trim());
            clipboard.setPrimaryClip(clip);
        }
    }

    private void setNormalMode() {
        // When the view is not added, this returns without touching anything, so isEditMode and
        // the checked flags keep their values.
        if (!detailView.isAdded())
            return;

        adapterView.notifyDataSetChanged();
        isEditMode = false;
        adapterModel.setCheckedAll(false);
        detailView.invalidateOption();
    }

    @Override
    public void onDismissedSnackBar() {
        detailView.runDeleteNotiDataTask();
    }

    @Override
    public void onClickSnackBarUndo() {
        if(shouldRefresh) {
            shouldRefresh = false;
            detailView.loadNotis(false);
        } else {
            editChatList.clear();
            adapterModel.addAll(originNotis);
            adapterModel.setCheckedAll(false);
            adapterView.notifyDataSetChanged();
            detailView.scrollToPosition(lastEditedPos);
        }
        // undo시 data 변경 X
    }

    @Override
    public void doInBackgroundDeleteNotiTask() {
        if (fileManager == null)
            return;

        ArrayList<ChatItem> deleteNotiInfos = CommonUtils.asList(editChatList);

        LogUtil.LOGI("file", "" + deleteNotiInfos.size());
        List<String> filePaths = loadPictures(deleteNotiInfos);

        repo.deleteDetailBlockList(convertNotiIdList(deleteNotiInfos));

        List<String> iconPaths = repo.loadIcons(deleteNotiInfos);
        fileManager.removeFiles(filePaths, false);
        fileManager.removeFiles(iconPaths, true);
    }

    private List<Integer> convertNotiIdList(ArrayList<ChatItem> deleteNotiInfos) {
        // Produces one id per selected row, in the same order. An empty input gives an empty list.
        List<Integer> notIdList = new ArrayList<>();
        if (deleteNotiInfos.size() > 0) {
            for (ChatItem deleteNotiInfo : deleteNotiInfos) {
                notIdList.add(deleteNotiInfo.getNotiId());
            }
        }
        return notIdList;
    }

    ArrayList<String> loadPictures(ArrayList<ChatItem> deleteNotiInfos) {
        // Collects only non-empty picture paths, so rows without a picture add nothing.
        ArrayList<String> filePaths = new ArrayList<>();
        for (ChatItem info : deleteNotiInfos) {
            String picturePath = info.getPicturePath();
            if (!TextUtils.isEmpty(picturePath)) {
                filePaths.add(picturePath);
            }
        }
        return filePaths;
    }

    @Override
    public void onPostExecuteDeleteNotiTask(String result) {
        // Clears the selection once the delete task finishes. The result string is not read.
        editChatList.clear();
    }

    @Override
    public void onRefresh(int gid) {
        LogUtil.LOGI("Detail", "onRefresh_groupId :" + gid);
        // A new item is fetched only outside edit mode and only once the IS_INIT preference is
        // true, which defaults to false. The notification bar is refreshed in every case.
        if (!isEditMode) {
            if(prefManager.isEnabled("IS_INIT", false)) {
                repo.loadNewBlockItem(gid, this);
            }
        }
        detailView.refreshNotiBar();
    }

    @Override
    public void loadedNewItem(NotificationInfo info, Resources resource) {
        LogUtil.LOGI("LoadedNewChat", "info : " + info);

        // A null record is ignored. When rows already exist, the record is mapped against the last
        // row. If the mapping gives more than one row and the first row's viewType is not 3, the
        // rows go to addNewItemList, and otherwise to addList. When the adapter is empty, the
        // record is mapped as a one-element page and passed to addAll.
        if (info != null) {
            List<ChatItem> newChatItemList;
            if (adapterModel.getItemCount() > 0) {
                newChatItemList = DtoMappingUtils.newChatItemMapping(adapterModel.getLastChatItem(), info, resource, windowManager);
                if(newChatItemList.size() > 1 & newChatItemList.get(0).getViewType() != 3) {
                    adapterModel.addNewItemList(newChatItemList);
                } else {
                    adapterModel.addList(newChatItemList);
                }
            } else {
                List<NotificationInfo> infoList = new ArrayList<>();
                infoList.add(info);
                newChatItemList = DtoMappingUtils.chatItemMapping(infoList, resource, windowManager);
                adapterModel.addAll(newChatItemList);
            }

            detailView.invalidateOption();
        }
    }

    @Override
    public void onMenuDeleteAllClicked() {
        // Moves every adapter row into originNotis and empties the adapter. The repository delete
        // waits for onDismissedSnackBarOfDeleteAll.
        originNotis.addAll(adapterModel.getAllList());
        adapterModel.clearList();
        adapterView.notifyDataSetChanged();

        detailView.showSnackBarForDeleteAll();

        detailView.showEmptyView();
    }

    @Override
    public void onDismissedSnackBarOfDeleteAll() {
        // Commits the delete-all in the repository and drops the rows kept for undo.
        repo.deleteAllBlockList();
        originNotis.clear();
    }

    @Override
    public void onClickSnackBarUndoForDeleteAll() {
        // Either reloads the list (when shouldRefresh is set) or adds the rows from originNotis
        // back. Either way it hides the empty view, clears the undo rows and scrolls to the last
        // row; for example, 12 rows scroll to position 11.
        if(shouldRefresh) {
            shouldRefresh = false;
            detailView.loadNotis(false);
        } else {
            adapterModel.addList(originNotis);
        }

        detailView.goneEmptyView();
        originNotis.clear();
        int scrollPos = adapterModel.getItemCount() -1;
        detailView.scrollToPosition(scrollPos);
    }
}
