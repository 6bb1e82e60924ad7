/*
 * Declares the MVP roles for the chat block detail screen: a View for the screen, a Presenter
 * holding edit mode, selection and delete state, and two adapter-side roles. AdapterView covers UI
 * callbacks and notifications, while AdapterModel covers list data; DetailBlockAdapter implements
 * both and passes itself to the presenter in its constructor.
 */
package com.galveno.portal_chat.ui.detail.block;

import android.content.ClipboardManager;
import android.util.SparseArray;

import com.galveno.portal_chat.data.source.ChatsDataSource;
import com.galveno.portal_chat.ui.detail.dto.ChatItem;

import java.util.List;

public interface DetailBlockContract {

    /**
     * Screen-side callbacks the presenter drives: loading, scrolling, progress, snackbars, the
     * empty view and opening a picture full screen.
     */
    interface View {

        void loadNotis(boolean isOutSide);

        void loadNotis(boolean isOutSide, String loadOption);

        void loadNotis(ChatItem chatItem, boolean isOutSide);

        void scrollToPosition(int position);

        boolean isAdded();

        void setStackFromEnd();

        void setRecyclerViewScrollToPos(int position);

        void refreshNotiBar();

        void runDeleteNotiDataTask();

        void showOrHideProgressBar(int showOrHide);

        void showSnackBar();
        void showSnackBarForDeleteAll();

        void invalidateOption();

        void goFullScreenFragment(String picturePath);

        void showEmptyView();

        void goneEmptyView();

        void showSnackBarWithCopy();
    }

    /**
     * notifyDataSetChanged is already public on RecyclerView.Adapter, so the adapter satisfies it
     * without writing its own method.
     */
    interface AdapterView {

        void setDetailItemInterface(DetailBlockAdapter.DetailItemInterface detailItemInterface);

        void notifyDataSetChanged();

        void onClickItem(int pos);

        void onLongClickItem(int pos);

        void onClickItemContents(boolean isPicture, int pos);
    }

    /**
     * Owns edit mode, the delete selection and the action-bar checked state that the adapter reads
     * on each bind and updates on each toggle.
     */
    interface Presenter {

        void loadBlockList(String searchKeyword, int sortOption, int startItemIndex, int fetchSize);
        void loadMoreBlockList(String searchKeyword, int sortOption, int fetchSize, boolean outside, ChatsDataSource.BlockPresenterCallback blockPresenterCallback);

        boolean isEditMode();

        void setEditMode(boolean editMode);

        void clearEditList();

        void removeEditList(int pos);

        int deleteListSize();

        boolean actionBarIsChecked();

        void setActionBarChecked(boolean isChecked);

        void doInBackgroundDeleteNotiTask();

        void onPostExecuteDeleteNotiTask(String noti_user_key);

        void addEditList(ChatItem chatItem);

        void setOriginNotis(List<ChatItem> chatList);

        void setLastEditedPost(int id);

        void addDeleteNotiInfos(ChatItem chatItem);

        void removeDeleteNotiInfos(ChatItem chatItem);

        void onMenuDeleteClicked();
        void onMenuDeleteAllClicked();

        void onDismissedSnackBar();
        void onDismissedSnackBarOfDeleteAll();

        void onClickSnackBarUndo();
        void onClickSnackBarUndoForDeleteAll();

        void onRefresh(int searchKeywordOption);

        void invalidateOption();

        void readMore(boolean up);

        /**
         * The presenter receives the same adapter under both roles, once for data and once for UI
         * callbacks.
         */
        void setAdapterModel(DetailBlockContract.AdapterModel adapterModel);
        void setAdapterView(DetailBlockContract.AdapterView adapterView);

        void goFullScreenFragment(String picturePath);

        void goOtherApps(ChatItem chatItem);

        void onCopyButtonClicked(ClipboardManager clipboard);
    }

    /**
     * List operations the presenter calls on the adapter's data; getItemCount is met by the
     * adapter's RecyclerView override.
     */
    interface AdapterModel {

        void clearList();

        void setCheckedAll(boolean isChecked);

        void addAll(List<ChatItem> chatItemList);

        void addList(List<ChatItem> chatItemList);

        void addNewItemList(List<ChatItem> chatItemList);

        void addNextList(boolean isPrepend, List<ChatItem> chatItemList);

        ChatItem getLastChatItem();

        List<ChatItem> getAllList();

        ChatItem getChatItem(int pos);

        int getItemCount();

        /**
         * The array is keyed by each item's notiId; items whose id is a key are dropped from the
         * list.
         */
        void deleteItems(SparseArray<ChatItem> noti_removes_key);
    }



}
