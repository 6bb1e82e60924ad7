/*
 * Contract for the YouTube-side source, which also carries news and status loads. Video,
 * playlist-item and search loads take a page token, and LoadCallback and LoadMoreCallback hand a
 * page token back with their results, so callers continue a listing by passing that token into the
 * next load. The sync methods take loaded categories, videos and playlist items for caching.
 * Several callbacks report a result, an empty or unavailable case, and an exception on separate
 * methods.
 */
package com.galveno.buzz.data.data_source;

import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.NewsData;
import com.galveno.buzz.data.media.StatusData;
import com.galveno.buzz.data.youtube.PlayInfo;
import com.galveno.buzz.data.youtube.YoutubeViewData;

import java.util.ArrayList;
import java.util.HashMap;

public interface YoutubeDataSource {

    void loadCategories(LoadCategoriesCallback callback);
    void loadDatas(final String pageToken, final int loaderID, final LoadCallback callback);
    void loadMoreDatas(String token, final int loaderID, final String pageToken, final LoadMoreCallback callback);
    /**
     * The two loadSearchDatas overloads differ only in callback type, so the callback's static
     * type picks the overload; a bare null callback will not compile without a cast.
     */
    void loadSearchDatas(int loaderId, String searchWord, final String pageToken, final LoadMorePlayInfoCallback callback);
    void loadSearchDatas(int loaderId, String searchWord, final String pageToken, final LoadSearchCallback callback);
    void loadPlayInfoDatas(String pageToken, String playlistId, final LoadPlayInfoCallback callback);
    void loadMorePlayInfoDatas(final String playlistID, final int pageId, final String pageToken, final LoadMorePlayInfoCallback callback);

    void loadNewsDatas(final LoadNewsCallback callback);
    void loadNews(final String nation, final SearchNewsCallback callback);
    void loadStatusDatas(int tokenId, final LoadStatusCallback callback);

    void syncCategories(HashMap<String, String> categoryMap);
    void syncCache(ContainerViewData<YoutubeViewData> resultList);
    void syncCache(ArrayList<ContainerViewData<YoutubeViewData>> resultList);
    /**
     * Takes the page's own token and the following page's token together with the items; the
     * PLAYLISTITEMS table in BuzzDatabase has matching page_token and next_page_token columns.
     */
    void syncPlayInfoCache(ArrayList<PlayInfo> playInfoArrayList, String pageToken, String nextPageToken);

    void setKeyList(ArrayList<String> keys);

    interface LoadStatusCallback {
        void onLoadDone(String statusType, ContainerViewData<StatusData> statusDatas);
        void emptyDatas();
    }

    interface SearchNewsCallback {
        void onResultList(ContainerViewData<NewsData> datas);
    }

    interface LoadSearchCallback {
        void onLoadDone(ContainerViewData<YoutubeViewData> resultList);
        void onDataNotAvailable();
        void onError(Exception e);
    }

    interface LoadNewsCallback {
        void onResultList(ContainerViewData<NewsData> datas);
    }

    interface LoadMorePlayInfoCallback {
        void onLoadDone(ArrayList<PlayInfo> resultList, String playlistId);
        void onDataNotAvailable();
        void onError(Exception e);
    }

    interface LoadPlayInfoCallback {
        void onLoadDone(ArrayList<PlayInfo> resultList, String playlistID);
        void onError(Exception e);
    }

    interface LoadCategoriesCallback {
        /**
         * Delivers a separate list of category ids next to the map, since HashMap iteration order
         * is not defined.
         */
        void onLoadDone(HashMap<String, String> categories, ArrayList<String> categoryIds);
        void onError(Exception e);
    }

    interface LoadMoreCallback {
        void onLoadDone(String pageToken, ContainerViewData<YoutubeViewData> resultMap);
        void onDataNotAvailable();
        void onError(Exception e);
        void emptyDatas();
    }

    interface LoadCallback {
        void onLoadDone(String pageToken, ContainerViewData<YoutubeViewData> resultMap);
        void emptyDatas();
        void onError(Exception e);
    }

    interface ClearCallback {
        void onLoadDone();
    }
}
