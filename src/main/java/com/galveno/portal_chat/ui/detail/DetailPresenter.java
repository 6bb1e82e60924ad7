/*
 * Mediates between the chat detail screen, its list adapter and the chat data source for one
 * notification group. Loading goes from loadChatList to the repository, whose callback passes
 * NotificationInfo rows back to onChatsLoaded, LoadedMoreChatList or LoadedNewChat; these map the
 * rows to ChatItem objects and push them into the adapter model. Edit mode collects checked items
 * in editChatList, keyed by notification id. Delete removes them from the adapter at once,
 * doInBackgroundDeleteNotiTask later removes their rows and files, and undo restores the adapter
 * from originNotis. Replies go through the pending intent of replyChatItem, which setChatView
 * chooses.
 */
package com.galveno.portal_chat.ui.detail;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.res.Resources;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.galveno.portal_chat.data.model.MainInfo;
import com.galveno.portal_chat.data.model.entity.NotificationInfo;
import com.galveno.portal_chat.data.source.ChatsDataSource;
import com.galveno.portal_chat.manager.FileManager;
import com.galveno.portal_chat.manager.PendingIntentManager;
import com.galveno.portal_chat.manager.PrefManager;
import com.galveno.portal_chat.ui.detail.dto.ChatItem;
import com.galveno.portal_chat.util.CommonUtils;
import com.galveno.portal_chat.util.DateUtil;
import com.galveno.portal_chat.util.DtoMappingUtils;
import com.galveno.portal_chat.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DetailPresenter implements DetailContract.Presenter, DetailAdapter.DetailItemInterface {

    private DetailContract.View detailView;
    private DetailContract.AdapterModel adapterModel;
    private DetailContract.AdapterView adapterView;
    private ChatsDataSource repo;
    private PendingIntentManager pendingIntentManager;

    private boolean isEditMode;
    private boolean actionBarIsChecked;

    /**
     * When true, undo reloads through the view instead of restoring originNotis; the flag is
     * cleared once it is used.
     */
    private boolean shouldRefresh;

    private IBinder windowToken;
    /**
     * Snapshot of the list before a delete, handed in by the view; onClickSnackBarUndo adds it
     * back to the adapter, so the delete can be reverted until its rows are removed.
     */
    private List<ChatItem> originNotis =new ArrayList<>();
    /**
     * Keyed by notification id, so checking the same item twice keeps one entry and removal needs
     * only the id; copy, delete and the background delete task all read this selection.
     */
    private SparseArray<ChatItem> editChatList = new SparseArray<>();
    private int groupId;
    private MainInfo mainInfo;
    private PrefManager prefManager;
    /**
     * Item whose reply key the pending intent manager last accepted; replyMessage sends through it
     * and does nothing while it is null.
     */
    private ChatItem replyChatItem;

    private boolean isShowChatView;
    private FileManager fileManager;
    private WindowManager windowManager;
    /**
     * Adapter position that undo scrolls back to; set after each initial load and on item touches
     * in edit mode.
     */
    private int lastEditedPos;




    public DetailPresenter(ChatsDataSource repo, DetailContract.View detailView
            , PendingIntentManager pendingIntentManager, FileManager fileManager, PrefManager prefManager, MainInfo mainInfo, WindowManager windowManager) {
        this.repo = repo;
        this.detailView = detailView;
        this.pendingIntentManager = pendingIntentManager;
        this.fileManager = fileManager;
        this.prefManager = prefManager;
        // Cached for the background delete; mainInfo and its notiInfo must be non-null here or
        // construction fails with a NullPointerException.
        groupId = mainInfo.notiInfo.groupId;
        this.mainInfo = mainInfo;
        this.windowManager = windowManager;


    }

    @Override
    public void setAdapterView(DetailContract.AdapterView adapterView) {
        this.adapterView = adapterView;
        // Registers this presenter as the adapter's item callback, so the onClick handlers below
        // receive list events.
        this.adapterView.setDetailItemInterface(this);
    }

    @Override
    public void setAdapterModel(DetailContract.AdapterModel adapterModel) {
        this.adapterModel = adapterModel;
    }

    @Override
    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
        // Switching mode in either direction drops the previous selection.
        clearEditList();
    }


    @Override
    public boolean isEditMode() {
        return isEditMode;
    }

    @Override
    public boolean isShowChatView() {return isShowChatView;}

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
    public void clearEditList() {
        editChatList.clear();
    }

    @Override
    public void addEditList(ChatItem editItem) {
        editChatList.put(editItem.getNotiId(), editItem);
    }

    @Override
    public void removeEditList(int notiId) {
        editChatList.remove(notiId);
    }


    @Override
    public void loadChatList(MainInfo mainInfo, String keyword,  int getType, int rowCount, int preCount, ChatsDataSource.LoadChatsCallback callback) {
        LogUtil.LOGI("loadChatList", "info : " + mainInfo +"/searchKeyword : " + keyword);
        detailView.showOrHideProgressBar(View.VISIBLE);
        // The group is marked read before its items are requested.
        repo.updateIsRead(mainInfo.notiInfo.groupId);
        // Results arrive at the callback, and the progress bar shown above stays visible until
        // onChatsLoaded hides it.
        repo.loadChatItemTasks(mainInfo.notiInfo.groupId, mainInfo.notiInfo.id, keyword, rowCount, preCount, callback);

    }

    @Override
    public void onChatsLoaded(List<NotificationInfo> chatNotiInfoList, Resources resources) {
        detailView.showOrHideProgressBar(View.GONE);
        List<ChatItem> chatList = DtoMappingUtils.chatItemMapping(chatNotiInfoList, resources, windowManager);
        LogUtil.LOGI("onChatsLoaded", "chatList : " + chatList.size());


        // An empty result leaves the adapter untouched, but the menu and notification bar are
        // still refreshed.
        if(chatList.size() != 0) {
            adapterModel.addAll(chatList);
            adapterView.notifyDataSetChanged();
            // With 20 items the list scrolls to position 19, and that position is also remembered
            // for undo.
            int lastPos= adapterModel.getItemCount() - 1;
            detailView.scrollToPosition(lastPos);
            setLastEditedPost(lastPos);
            ChatItem chatItem = chatList.get(0);
            // The first loaded item's reply key is checked first; if it fails, a second item is
            // checked. replyChatItem is only replaced when a check succeeds.
            boolean isShowChatView = setChatView(chatItem);

            if (!isShowChatView) {
                ChatItem chatItem2 = chatList.get(adapterModel.getItemCount() - 1);
                setChatView(chatItem2);
            }
        }
        detailView.invalidateOption();

        detailView.refreshNotiBar();
    }

    @Override
    public void onClickItem(int pos) {
        adapterView.onClickItem(pos);
        // Positions are recorded only in edit mode, so undo returns near the last touched item.
        if (isEditMode()) {
            setLastEditedPost(pos);
        }

    }

    @Override
    public void onLongClickItem(int pos) {
        adapterView.onLongClickItem(pos);
        if (isEditMode()) {
            setLastEditedPost(pos);
        }
        // The options menu is rebuilt after every long click, whatever the mode.
        invalidateOption();
    }

    @Override
    public void onClickItemContents(boolean isChecked, int pos) {
        adapterView.onClickItemContents(isChecked, pos);
        if (isEditMode()) {
            setLastEditedPost(pos);
        }
    }

    @Override
    public void setLastEditedPost(int lastEditedPos) {
        this.lastEditedPos = lastEditedPos;
    }

    @Override
    public void invalidateOption() {
        detailView.invalidateOption();
    }

    @Override
    public void addDeleteNotiInfos(ChatItem chatItem) {
        editChatList.put(chatItem.getNotiId(), chatItem);
    }

    @Override
    public void removeDeleteNotiInfos(ChatItem chatItem) {
        editChatList.remove(chatItem.getNotiId());
    }

    @Override
    public void setOriginNotis(List<ChatItem> originNotis) {
        this.originNotis = originNotis;
    }

    @Override
    public void setEditTextToken(IBinder windowToken) {
        this.windowToken = windowToken;
    }


    @Override
    public void hideSoftKeyboard(InputMethodManager imm) {
        if (windowToken != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
            detailView.clearFocusEditText();
        }
    }

    @Override
    public void goFullScreenFragment(String picturePath) {
        detailView.goFullScreenFragment(picturePath);
    }


    @Override
    public void goOtherApps(ChatItem chatItem) {
        // Items whose package is this app's own package are not forwarded to another app.
        if (!chatItem.getPkgName().equals("com.galveno.portal_chat")) {
            pendingIntentManager.goOtherApps(chatItem.getKeyToGoAnotherApp(), chatItem.getPkgName());
        }
    }
    @Override
    public void readMore(boolean isNext) {
        // At least two items are needed. isNext takes the item at index 1, otherwise the last one,
        // and the view uses it as the anchor for the next load.
        if (adapterModel.getItemCount() > 1) {
            ChatItem chatItem;
            if(isNext) {
                chatItem = adapterModel.getChatItem(1);
            } else {
                chatItem = adapterModel.getChatItem(adapterModel.getItemCount() - 1);
            }

            LogUtil.LOGI("readMore", "isTop : " + isNext);
            if(chatItem != null)
                detailView.loadNotis(chatItem, isNext);
        }
    }

    @Override
    public void loadMoreChatList(int groupId, String keyword, int getType, int rowCount, boolean isTop, ChatsDataSource.LoadMoreTasksCallback callback) {
        LogUtil.LOGI("loadMoreChatList", "!!");
        repo.loadMoreChatList(groupId, keyword, getType, rowCount, isTop, callback);
    }

    @Override
    public void LoadedMoreChatList(boolean isTop, List<NotificationInfo> chatNotiInfoList, Resources resources) {
        // The mapped page is added at the top or bottom according to isTop, even when it is empty;
        // the menu is rebuilt only in edit mode and only when rows arrived.
        adapterModel.addNextList(isTop, DtoMappingUtils.chatItemMapping(chatNotiInfoList, resources, windowManager));
        if (chatNotiInfoList.size() > 0) {
            if (isEditMode) {
                detailView.invalidateOption();
            }
        }
    }

    @Override
    public boolean setChatView(ChatItem chatItem) {
        if(chatItem != null) {
            // The flag follows every non-null item, but replyChatItem changes only on success, so
            // a failing item hides the chat view and keeps the old target. A null item returns the
            // previous flag unchanged.
            isShowChatView = pendingIntentManager.isReplyInfo(chatItem.getReplyKey());
            LogUtil.LOGI("setChatView", "" + isShowChatView);

            if (isShowChatView) {
                replyChatItem = chatItem;
            }
            detailView.showOrHideChatView(isShowChatView);
        }
        return isShowChatView;
    }

    @Override
    public void replyMessage(String content, Resources resources, final String pkgName) {
        try {

            if (replyChatItem == null) {
                return;
            }
            // A cancelled intent throws CanceledException; the catch below then hides the chat
            // view and skips storing and showing the reply.
            pendingIntentManager.reply(replyChatItem.getReplyKey(), content);


            final NotificationInfo replyNotiInfo = DtoMappingUtils.notificationInfoMappingForReply(content, DateUtil.currentTimeFormat(resources),  mainInfo.notiInfo);
            // The insert runs on its own thread while LoadedNewChat shows the reply at once, so
            // the list does not wait for the database.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    repo.insertNotification(replyNotiInfo);
                }
            }).start();

            LoadedNewChat(replyNotiInfo, resources);
            int itemCount = adapterModel.getItemCount();
            // Scrolls to itemCount, one past the last index.
            detailView.setRecyclerViewScrollToPos(itemCount);
            detailView.clearEditText();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
            isShowChatView = false;
            detailView.showOrHideChatView(isShowChatView);

        }
    }




    @Override
    public void onMenuDeleteClicked() {
        LogUtil.LOGI("onMenuDeleteClicked", "edit.size : " + editChatList.size());

        if(editChatList.size() != 0) {
            // Only the adapter loses the items here; their rows are deleted later, which lets undo
            // restore them.
            adapterModel.deleteItems(editChatList);
            detailView.showSnackBar();
        }

        setNormalMode();
        detailView.setStackFromEnd();
        detailView.showEmptyView();
        detailView.clearFocusEditText();
    }

    @Override
    public void onCopyButtonClicked(ClipboardManager clipboardManager) {
        // With no selection nothing is copied, but edit mode still ends.
        if(editChatList.size() != 0) {
            copyContents(clipboardManager);
            detailView.showSnackBarWithCopy();
            editChatList.clear();
        }
        setNormalMode();
    }

    private void copyContents(ClipboardManager clipboardManager) {
        StringBuilder sb = new StringBuilder();
        // SparseArray iterates in ascending notification id order, so the text follows id order,
        // not selection order. Blank messages are skipped, and trim drops the final separator:
        // "hi" and "yo" become "hi\n\nyo".
        for (int i = 0; i < editChatList.size(); i++) {
            ChatItem chatItem = editChatList.valueAt(i);
            if(TextUtils.isEmpty(chatItem.getMsg())) continue;
            sb.append(chatItem.getMsg());
            sb.append("\n\n");
        }

        // If every selected message is blank, the clipboard is left unchanged.
        if (TextUtils.isEmpty(sb.toString())) {
            return;
        }

        if (clipboardManager == null) {
            return;
        }

        ClipData data = ClipData.newPlainText("com.galveno.portal_chat", sb.toString().trim());
        clipboardManager.setPrimaryClip(data);
    }

    private void setNormalMode() {
        // Edit mode is left only while the view reports isAdded; otherwise it stays on.
        if(detailView.isAdded()) {
            adapterView.notifyDataSetChanged();
            isEditMode = false;
            adapterModel.setCheckedAll(false);
            detailView.invalidateOption();
        }
    }

    @Override
    public void onDismissedSnackBar() {
        detailView.runDeleteNotiDataTask();
    }

    @Override
    public void onClickSnackBarUndo() {
        if (shouldRefresh) {
            shouldRefresh = false;
            detailView.loadNotis(false);
        } else {
            // The whole pre-delete list is re-added, checks are cleared, and the view scrolls to
            // the last touched position.
            editChatList.clear();
            adapterModel.addAll(originNotis);
            adapterModel.setCheckedAll(false);
            adapterView.notifyDataSetChanged();
            detailView.scrollToPosition(lastEditedPos);

        }

    }

    @Override
    public void doInBackgroundDeleteNotiTask() {
        // Without a FileManager nothing is deleted, not even the database rows.
        if (fileManager != null) {
            ArrayList<ChatItem> deleteList = CommonUtils.asList(editChatList);
            LogUtil.LOGI("file", "" + deleteList.size());

            // Picture paths are read from the items before the rows go; icon paths are loaded
            // after the delete call, and both sets of files are removed last.
            ArrayList<String> picturePathList = loadPictures(deleteList);
            repo.deleteNotiList(convertNotiIdList(deleteList), groupId);
            List<String> iconPathList = repo.loadIcons(deleteList);
            fileManager.removeFiles(picturePathList,false);
            fileManager.removeFiles(iconPathList,true);
        }
    }

    private List<Integer> convertNotiIdList(ArrayList<ChatItem> deleteList) {
        List<Integer> notiIdList = new ArrayList<>();
        // An empty selection gives an empty id list.
        if(deleteList.size() > 0) {
            for(ChatItem item : deleteList) {
                notiIdList.add(item.getNotiId());
            }
        }
        return notiIdList;
    }

    ArrayList<String> loadPictures(ArrayList<ChatItem> chatItemArray) {
        ArrayList<String> picturePathList = new ArrayList<>();

        for (ChatItem item : chatItemArray) {
            // Items without a picture path add nothing.
            if(!TextUtils.isEmpty(item.getPicturePath())) {
                picturePathList.add(item.getPicturePath());
            }
        }

        return picturePathList;
    }


    @Override
    public void onPostExecuteDeleteNotiTask(String keyword, ChatsDataSource.LoadChatsCallback callback) {
        editChatList.clear();
        // Reloads the first 100 rows from offset 0 with the same keyword, after the selection is
        // cleared.
        loadChatList(mainInfo, keyword, 0, 100, 0, callback);

    }

    @Override
    public void onRefresh(int groupId, ChatsDataSource.LoadNewChatCallback callback) {
        LogUtil.LOGI("Detail","onRefresh_groupId :" + groupId);

        // New items are fetched only outside edit mode and after the "IS_INIT" preference is
        // enabled; otherwise only the notification bar refreshes.
        if(!isEditMode) {
            if(prefManager.isEnabled("IS_INIT",false)) {
                repo.loadNewChatItem(groupId, callback);
            }
        }
        detailView.refreshNotiBar();
    }



    @Override
    public void LoadedNewChat(NotificationInfo chatInfo, Resources resources) {

        LogUtil.LOGI("LoadedNewChat", "info : " + chatInfo);

        if (chatInfo != null) {
            // In a non-empty list the mapper also gets the current last item and may return a time
            // divider before the new row. More than one item without a leading divider goes to
            // addNewItemList; [divider, msg] or a single [msg] goes to addList.
            if (adapterModel.getItemCount() > 0) {
                List<ChatItem> chatItems = DtoMappingUtils.newChatItemMapping(adapterModel.getLastChatItem(), chatInfo, resources, windowManager);
                // view type 3 is the time divider row
                boolean getNewContentAtNextPage = chatItems.size() > 1 & chatItems.get(0).getViewType() != 3;

                if (getNewContentAtNextPage) {
                    adapterModel.addNewItemList(chatItems);
                } else {
                    adapterModel.addList(chatItems);
                }
            } else {
                // An empty adapter gets the row through the same full mapping used for the initial
                // load.
                List<NotificationInfo> chatNotiInfos = new ArrayList<>();
                chatNotiInfos.add(chatInfo);
                adapterModel.addAll(DtoMappingUtils.chatItemMapping(chatNotiInfos, resources, windowManager));
            }

            ChatItem chatItem = adapterModel.getLastChatItem();
            // The newest item is tried as the reply target; if it fails, the earlier replyChatItem
            // is checked again so the chat view can stay.
            boolean isShowChatView = setChatView(chatItem);

            if (!isShowChatView) {
                setChatView(replyChatItem);
            }
            detailView.invalidateOption();
        }
    }
}
