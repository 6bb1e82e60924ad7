/*
 * MVP contracts for the chat detail screen: View for the screen, AdapterView and AdapterModel for
 * the UI and data sides of the list adapter, and Presenter between them. DetailAdapter implements
 * both adapter interfaces and passes itself to the presenter through setAdapterView and
 * setAdapterModel, so presenter code reaches list rows only through these two.
 */
package com.galveno.portal_chat.ui.detail;

import android.content.ClipboardManager;
import android.content.res.Resources;
import android.os.IBinder;
import android.util.SparseArray;
import android.view.inputmethod.InputMethodManager;

import com.galveno.portal_chat.data.model.MainInfo;
import com.galveno.portal_chat.data.model.entity.NotificationInfo;
import com.galveno.portal_chat.data.source.ChatsDataSource;
import com.galveno.portal_chat.ui.detail.dto.ChatItem;

import java.util.List;

public interface DetailContract {
    interface View {

        void loadNotis(boolean isTop);

        void loadNotis(boolean isTop, String msg);

        void loadNotis(ChatItem startItem, boolean isTop);

        void refreshNotiBar();

        void invalidateOption();

        void goFullScreenFragment(String picturePath);

        void showEmptyView();

        void clearEditText();

        void clearFocusEditText();

        void scrollToPosition(int position);

        void setRecyclerViewScrollToPos(int pos);

        void setStackFromEnd();

        void showSnackBar();

        void showSnackBarWithCopy();

        void runDeleteNotiDataTask();

        boolean isAdded();

        void showOrHideChatView(boolean isShow);

        void showOrHideProgressBar(int visibility);
    }


    /**
     * Declares the same three click entry points as DetailAdapter.DetailItemInterface, plus
     * notifyDataSetChanged, which DetailAdapter inherits from RecyclerView.Adapter, so the
     * presenter can force a full redraw.
     */
    interface AdapterView {
        void onClickItem(int position);

        void onLongClickItem(int position);

        void onClickItemContents(boolean isPicture, int position);

        void notifyDataSetChanged();

        void setDetailItemInterface(DetailAdapter.DetailItemInterface detailItemInterface);
    }

    /**
     * In DetailAdapter, setCheckedAll and deleteItems change data without notifying, so a
     * presenter calling them should follow with AdapterView.notifyDataSetChanged.
     */
    interface AdapterModel {
        void addAll(List<ChatItem> list);

        void addList(List<ChatItem> list);

        void addNextList(boolean isPrev, List<ChatItem> list);

        ChatItem getChatItem(int position);

        ChatItem getLastChatItem();

        int getItemCount();

        void setCheckedAll(boolean isChecked);

        /**
         * Items are matched by notiId as the SparseArray key; rows whose id is a key are removed.
         */
        void deleteItems(SparseArray<ChatItem> items);

        void addNewItemList(List<ChatItem> list);
    }

    /**
     * Holds the edit-mode flag, the delete selection and the chat-view visibility that the adapter
     * reads while binding rows and handling taps.
     */
    interface Presenter {

        void setLastEditedPost(int lastEditedPost);

        boolean setChatView(ChatItem lastItem);

        /**
         * The adapter sets this to true on the first long press outside edit mode.
         */
        void setEditMode(boolean b);

        void addEditList(ChatItem editNotiInfo);

        void removeEditList(int notiId);

        void clearEditList();

        int deleteListSize();

        void loadChatList(MainInfo mainInfo, String searchKeyWord, int appId, int page, int pageSize, ChatsDataSource.LoadChatsCallback callback);

        void loadMoreChatList(int lastEditedPost, String appId, int page, int pageSize, boolean isTop, ChatsDataSource.LoadMoreTasksCallback callback);

        void replyMessage(String message, Resources resources, String lastReplyNotiId);

        void hideSoftKeyboard(InputMethodManager im);

        void LoadedMoreChatList(boolean isRefresh, List<NotificationInfo> articles, Resources resources);

        void LoadedNewChat(NotificationInfo articles, Resources resources);

        /**
         * The adapter passes its live list here when edit mode begins, before any row is toggled.
         */
        void setOriginNotis(List<ChatItem> notis);

        void setActionBarChecked(boolean b);

        boolean actionBarIsChecked();

        /**
         * These two are called by the adapter every time a row's checked state is toggled, to keep
         * the delete selection in step with the checkboxes.
         */
        void addDeleteNotiInfos(ChatItem notiInfo);

        void removeDeleteNotiInfos(ChatItem notiInfo);

        void invalidateOption();

        void doInBackgroundDeleteNotiTask();

        void onPostExecuteDeleteNotiTask(String searchKeyword, ChatsDataSource.LoadChatsCallback callback);

        boolean isEditMode();

        void onMenuDeleteClicked();

        void onChatsLoaded(List<NotificationInfo> chatsList, Resources resources);

        void onDismissedSnackBar();

        void onClickSnackBarUndo();

        void onCopyButtonClicked(ClipboardManager clipboard);

        void onRefresh(int pageSize, ChatsDataSource.LoadNewChatCallback callback);


        void readMore(boolean isTop);

        void goFullScreenFragment(String picturePath);

        void setEditTextToken(IBinder token);

        void goOtherApps(ChatItem item);

        void setAdapterView(AdapterView adapterView);

        void setAdapterModel(AdapterModel adapterModel);

        /**
         * While false, the adapter shows a spacer under the final row.
         */
        boolean isShowChatView();

    }
}
