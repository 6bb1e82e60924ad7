/*
 * Declares the contract between a YouTube-style feed screen and the presenter that drives it. The
 * screen and its adapters hand the presenter a View and several adapter views and models through
 * setters, then call it to load, search, page, refresh and handle clicks. The presenter answers
 * through View callbacks for progress, errors, empty results and navigation to other screens.
 * LoadCallback carries either a finished list of YoutubeViewData or an exception.
 */
package com.galveno.buzz.youtube;

import android.content.Context;

import com.galveno.buzz.data.media.GiphyData;
import com.galveno.buzz.data.media.StatusData;
import com.galveno.buzz.data.youtube.PlayInfo;
import com.galveno.buzz.data.youtube.YoutubeViewData;

import java.util.ArrayList;

public interface YoutubePresenter {

    /**
     * Receives the outcome of a load: onLoadDone with the resulting list, or onError with the
     * exception that stopped it.
     */
    interface LoadCallback {
        void onLoadDone(ArrayList<YoutubeViewData> dataList);
        void onError(Exception e);
    }

    /**
     * The screen side: the presenter signals task and status-load progress, reports errors, and
     * asks the screen to open other activities; isLoading and isSearchMode let it read the
     * screen's current state.
     */
    interface View {

        void onTaskStart();

        void onStatusLoadStart();

        void onStatusLoadDone();

        void onTaskDone();

        void onError(Exception e);

        boolean isLoading();

        boolean isSearchMode();

        void refresh();

        void goPlayList(String playlistId, int type);

        void goVideoPlayAll(String videoId, String playlistId, int playlistPosition, int videoPosition, ArrayList<PlayInfo> relatedVideos);

        void showSnackBar(String message);

        void categoriesSyncDone();

        void goWebViewActivity(String url);

        void goStatusMediaActivity(ArrayList<StatusData> statusData, int statusPosition, int mediaPosition);

        void clearSearchView();

        void setNoResultsView(boolean isVisible);

        void goGifActivity(ArrayList<GiphyData> gifList, int parentPosition, int childPosition, int adapterPosition);

        void goMediaActivity(ArrayList<GiphyData> gifList, int parentPosition, int childPosition, int adapterPosition);
    }

    /**
     * Each setter here hands the presenter one adapter view or model from YoutubeAdapterContract.
     */
    void setChildStatusAdapaterView(YoutubeAdapterContract.StatusChildAdapterModel adapaterModel);

    void setAdapterView(YoutubeAdapterContract.AdapterView adapterView);

    void setChildAdapaterView(YoutubeAdapterContract.ChildAdapterView adapterView);

    void setView(View view);

    void setAdapterModel(YoutubeAdapterContract.AdapterModel adapterModel);

    void setStatusAdapterView(YoutubeAdapterContract.StatusAdapterView adapterView);

    void setChildAdapaterModel(YoutubeAdapterContract.ChildAdapterModel adapterModel);

    void setStatusAdapterModel(YoutubeAdapterContract.StatusAdapterModel adapterModel);

    void setKeyList(ArrayList<String> keyList);

    void loadDatas();

    void clearAllDatas();

    void loadMore();

    void parentItemClick(int parentPosition);

    void clearToken();

    void itemClick(int parentPosition, int childPosition);

    boolean isCategorySync();

    void clearSearchToken();

    void loadSearchDatas(String query);

    void onClickSearchClosedBtn();

    void notifyStatusChildAdapter(int statusPosition, int mediaPosition);

    void loadStatusDatas(boolean isRefresh);

    void loadCategories(int type);

    void loadGifDatas();

    /**
     * Along with onClickNewsShare, the only method here that takes a Context, so the caller must
     * supply one with the click.
     */
    void onClickShareAirForWhatsApp(int resid, int currentpos, Context context);

    void onClickAirQualityItem(int resid, int currentpos);

    void onClickNewsItem(int resid, int currentpos);

    void goStoryDetailView(int adapterPosition);

    void onClickNewsShare(int resid, int currentpos, Context context);

    void goGifView(int adapterPosition);

    void loadSearchGifDatas(String query);

    void goGifDetailView(int position);
}
