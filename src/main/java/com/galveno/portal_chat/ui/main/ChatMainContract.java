/*
 * Defines the four roles of the main chat list screen and the calls between them. The presenter
 * holds a View for screen-level actions, an AdapterView for drawing the list and reporting item
 * taps, and an AdapterModel for the list data. The presenter changes data through AdapterModel and
 * then asks AdapterView to redraw. Visibility arguments are Android view constants, which the
 * presenter passes as 8 for gone and 0 for visible. Long jobs are split into paired calls: a
 * DoInBackground or OnBackground half, then an OnPostExecute or OnPost half.
 */
package com.galveno.portal_chat.ui.main;

import android.content.pm.PackageManager;
import android.net.Uri;

import com.galveno.portal_chat.data.model.GroupNotificationInfo;
import com.galveno.portal_chat.data.source.ChatsDataSource;
import com.galveno.portal_chat.manager.FileManager;
import com.galveno.portal_chat.ui.main.dto.MainItem;

import java.util.HashMap;
import java.util.List;

public interface ChatMainContract {
    interface View {
        void goDetailTitleFragment(MainItem item, String keyword);

        /**
         * The presenter calls this with offset 0 to reload from the first page, with isRefresh
         * true after all items are marked read.
         */
        void loadMainList(int limit, int offset, boolean isRefresh);

        void notifyAdapter();

        void setSwipeRefreshLayout(boolean isEnabled);

        void scrollToPosition(int position);

        void invalidateOption();

        void setToolbarTitle(String title);

        void setExpandedAppBarLayout(boolean expanded);

        void setVisibleSearchView(int visible);

        /**
         * isLoad is a visibility constant for the load-result view: the presenter passes 8 when
         * the list has items and 0 when it is empty; isSearching is true for search results.
         */
        void setLoadResultView(int isLoad, boolean isSearching);

        void showSnackBar();

        void onActionViewCollapsed();

        void deleteTask();

        void appManagerTask();

        void setSearchViewText(String searchKeyword);

        void finish();

        void refreshNotiBar();

        void exportTask();

        void setDownSearchKeyBoard();

        void recreateService();

        void onRefreshMainView();

        void showProgressDialog();

        void setProgressDialog(int process);

        void showProgressDialog(boolean isFastExport);

        void dismissProgressDialog();

        boolean isActivityFinishing();
    }

    interface Presenter {
        void setAdapterView(ChatMainContract.AdapterView adapterView);

        void setAdapterModel(ChatMainContract.AdapterModel adapterModel);

        void onViewCreate();

        void onTasksLoaded(int offset, boolean isRefresh, List<GroupNotificationInfo> tasks);

        boolean isLoadingReadMore();

        int getMainItemCnt();

        void setLoadStatus(boolean isLoad);

        void setLoadResultView(int isVisibility, boolean isSearching);

        void goDetailTitleFragment(MainItem mainItem);

        void loadItems(int limit, int offset, boolean isRefresh, ChatsDataSource.LoadTasksCallback callback);

        void setOriginMainList(List<MainItem> mainItems);

        void setLastEditedPos(int pos);

        void appManagerTaskDoInBackground(PackageManager pm, FileManager fm, ChatMainFragment.AppManagerTask appManagerTask);

        void appManagerTaskOnPostExecute();

        void setProgress(int progress);

        void dismissProgressDialog();

        void onRefresh(int groupId);

        void onCloseSearchButtonClicked(String searchKeyword);

        /**
         * The presenter treats the int argument as the search offset and passes it straight to the
         * repository.
         */
        void onKeywordSubmitted(String query, int limit, boolean isRefresh);

        void clearCacheSearchOffset();

        void addEditList(MainItem mainItem);

        void removeEditList(MainItem mainItem);

        void clearEditList();

        boolean isEditMode();

        void setNormalMode();

        void setActionBarChecked(boolean isChecked);

        boolean actionBarIsChecked();

        int getEditListSize();

        void onMenuDeleteClicked();

        void onMenuExportClicked();

        void onClickSnackBarUndo();

        void closeSearchView();

        void onDismissedSnackBar();

        void deleteTaskDoInBackground();

        void deleteTaskOnPostExecute();

        void onActivityResult(int requestCode, int resultCode);

        void onClickSearchClosedBtn();

        void onPrepareExportTask();

        Uri onBackgroundExportTask(OnProgressListener onProgressListener);

        void onPostExportTask(Uri file);

        String getSearchKeyword();

        void showProgressDialog(boolean isShow);
    }

    interface AdapterView {
        void notifyDataSetChanged();

        void setOnClickItem(ChatMainAdapter.OnAdapterListener onClickButton);

        void setSearchKeyword(String searchKeyword);

        void goDetailTitleFragment(int pos);

        void itemCheckedAndIsHeaderChecked(int pos);
    }

    interface AdapterModel {
        void setLoadStatus(boolean isLoad);

        int getMainItemCnt();

        boolean isUnReadHeaderView();

        boolean isReadHeaderView();

        boolean isExistReadItem();

        void addNewItems(List<MainItem> newItems);

        void addAll(List<MainItem> addDatas);

        void setCheckedAll(boolean isChecked);

        /**
         * Replaces the list contents with the given items; the presenter uses it to restore its
         * snapshot when a delete is undone.
         */
        void copyAll(List<MainItem> undoList);

        void clearList();

        /**
         * Receives a selection keyed by group id, the presenter's key when no search keyword is
         * set; deleteSearchList receives one keyed by notification id.
         */
        void deleteList(HashMap<Integer, MainItem> editList);

        void deleteSearchList(HashMap<Integer, MainItem> editList);

        void addNextItems(List<MainItem> newItems);

        int getItemCount();

        List<MainItem> getOriginMainList();

        int getHeaderViewPos(boolean setAllRead);

        void addSearchNextItems(List<MainItem> addDatas);

        boolean isLoading();

        /**
         * Used when a search is new or refreshed; later pages of the same search go through
         * addSearchNextItems.
         */
        void replaceSearchDatas(String query, List<MainItem> searchDataList);
    }
}
