/*
 * Contract between the player screen and its presenter: the presenter loads playlist, search and
 * category pages, and reports back through View.
 */
package com.galveno.buzz.youtube.player;

import com.galveno.buzz.data.youtube.PlayInfo;
import com.galveno.buzz.data.youtube.YoutubeViewData;

import java.util.ArrayList;

public interface PlayerPresenter {

    void itemClick(int position);
    void loadPlayListItems(String playListId);
    void loadSearchDatas(String tag);

    void setHeaderView(int headerType);
    void setAdapterModel(PlayerAdapterContract.AdapterModel model);
    void setAdapterView(PlayerAdapterContract.AdapterView view);
    boolean isMoreData();
    void setPageToken(String nextPageToken);
    void setView(View view);
    void loadMore(String categoryId);
    String getPageToken();

    void showSnackBar(String message);

    /**
     * Callback for a completed load with its items, or for the exception that stopped it.
     */
    interface LoadCallback {
        void onLoadDone(ArrayList<YoutubeViewData> items);
        void onError(Exception e);
    }

    /**
     * Implemented by the fragment; onTaskStart and onTaskDone bracket each load.
     */
    interface View {
        void setHeaderViewImage();
        void setHeaderViewPlayer();
        void itemClick(PlayInfo info, int position);
        void onTaskDone();
        void onTaskStart();
        void onError(Exception e);
        boolean isLoading();
        void showSnackBar(String message);
    }
}
