/*
 * Decides, for each YouTube request, whether to answer from a local store or from the remote
 * source, using flags kept in CacheManager. A local answer needs the global cache to be clean and
 * the matching availability check to pass. Otherwise the remote result is written to the local
 * store and the matching loaded flag is set before the caller's callback runs. A full list load
 * that misses first clears the whole local store and resets the YouTube cache state. News and
 * search requests always go remote, and setKeyList feeds the same keys to both sources.
 */
package com.galveno.buzz.data.repository;

import android.content.Context;
import android.util.Log;

import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.data_source.YoutubeDataSource;
import com.galveno.buzz.data.local.YoutubeLocalSourceImpl;
import com.galveno.buzz.data.remote.YoutubeRemoteSourceImpl;
import com.galveno.buzz.data.youtube.PlayInfo;
import com.galveno.buzz.data.youtube.YoutubeViewData;
import com.galveno.buzz.manager.CacheManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 * youtubeRepo.java
 * remote + local
 */
public class YoutubeRepo implements YoutubeDataSource {
    
    private static YoutubeRepo INSTANCE = null;
    private YoutubeLocalSourceImpl localSource;
    private YoutubeDataSource remoteSource;
    /**
     * Assigned only on the remote category path; the local path leaves it as it was.
     */
    private HashMap<String, String> categoryTitleIdMap;
    private CacheManager mCache;
    
    public static synchronized YoutubeRepo getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new YoutubeRepo(context);
        }
        return INSTANCE;
    }
    
    
    private YoutubeRepo(Context context) {
        remoteSource = new YoutubeRemoteSourceImpl(context);
        localSource = new YoutubeLocalSourceImpl(context);
        mCache = CacheManager.getInstace(context);
    }
    
    @Override
    public void loadCategories(final LoadCategoriesCallback callback) {
        
        // Categories ignore the global dirty flag: only availability decides, so a dirty cache
        // still serves stored categories.
        if (!mCache.availableCategriesData()) {
            Log.i("YoutubeRepo", "Remote");
            remoteSource.loadCategories(new LoadCategoriesCallback() {
                @Override
                public void onLoadDone(HashMap<String, String> categoryIdTitle, ArrayList<String> categoryIds) {
                    // The remote map is stored locally and kept in the field before the loaded
                    // flag is set and the caller is notified.
                    syncCategories(categoryIdTitle);
                    categoryTitleIdMap = categoryIdTitle;
                    mCache.setLoadedCategories();
                    callback.onLoadDone(categoryIdTitle, categoryIds);
                }
    
                @Override
                public void onError(Exception e) {
                    callback.onError(e);
                }
            });
        } else {
            Log.i("YoutubeRepo", "Local");
            localSource.loadCategories(callback);
        }
    }
    
    @Override
    public void syncCategories(HashMap<String, String> CategoyTitleIdMap) {
        localSource.syncCategories(CategoyTitleIdMap);
    }
    
    @Override
    public void setKeyList(ArrayList<String> keys) {
        localSource.setKeyList(keys);
        remoteSource.setKeyList(keys);
    }
    
    @Override
    public void loadNewsDatas(LoadNewsCallback callback) {
        remoteSource.loadNewsDatas(callback);
    }
    
    @Override
    public void loadStatusDatas(int page, LoadStatusCallback callback) {
        localSource.loadStatusDatas(page, callback);
    }
    
    @Override
    public void syncCache(ArrayList<ContainerViewData<YoutubeViewData>> youtubeViewDatas) {
        localSource.syncCache(youtubeViewDatas);
    }
    
    @Override
    public void syncCache(ContainerViewData<YoutubeViewData> datas) {
        localSource.syncCache(datas);
    }
    
    @Override
    public void syncPlayInfoCache(ArrayList<PlayInfo> playInfos, String pageToken, String nextPageToken) {
        localSource.syncPlayInfoCache(playInfos, pageToken, nextPageToken);
    }
    
    @Override
    public void loadDatas(String categoryTitle, final int dataType, final LoadCallback callback) {
        
        // The local store is used only if the cache is not dirty and data of this type and
        // category is stored; either failing condition sends the request remote.
        if (!mCache.cacheIsDirty() && mCache.availableLocalLoadDatas(dataType, categoryTitle)) {
            localSource.loadDatas(categoryTitle, dataType, callback);
        } else {
            Log.i("YoutubeRepo", "Remote");
            // Cache bookkeeping is reset before the store is cleared, and the remote fetch starts
            // only once deleteAllDatas reports done, so the fetch does not begin before the clear
            // finishes.
            mCache.initDataYoutubeReset();
            localSource.deleteAllDatas(new ClearCallback() {
                @Override
                public void onLoadDone() {
                    remoteSource.loadDatas(categoryTitle, dataType, new LoadCallback() {
                        @Override
                        public void onLoadDone(String nextToken, ContainerViewData<YoutubeViewData> d) {
                            // The loaded flag records the type together with the token returned
                            // for the next page, and the page is stored before the caller gets it.
                            mCache.setLoaded(dataType, nextToken);
                            syncCache(d);
                            callback.onLoadDone(nextToken, d);
                        }
                        
                        @Override
                        public void emptyDatas() {
                            callback.emptyDatas();
                        }
                        
                        @Override
                        public void onError(Exception e) {
                            callback.onError(e);
                        }
                    });
                }
            });
            // This sits outside the ClearCallback, so it does not wait for the clear or the remote
            // fetch; if deleteAllDatas works asynchronously, this reset runs before them.
            mCache.resetPrefYoutube();
        }
        
    }
    
    
    @Override
    public void loadPlayInfoDatas(final String pageToken, final String playlistId, final LoadPlayInfoCallback callback) {
        
        // A play-info hit is keyed by the requesting token and the playlist id.
        if (!mCache.cacheIsDirty() && mCache.availableLoadPlayInfoDatas(pageToken, playlistId)) {
            
            Log.i("YoutubeRepo", "Local");
            localSource.loadPlayInfoDatas(pageToken, playlistId, callback);
        } else {
    
            remoteSource.loadPlayInfoDatas(pageToken, playlistId, new LoadPlayInfoCallback() {
                @Override
                public void onLoadDone(ArrayList<PlayInfo> datas, String nextPageToken) {
                    // The loaded flag is set before the rows are stored, and the response's next
                    // token is saved with the rows alongside the requesting token.
                    mCache.setLoadedPlayInfo(pageToken, playlistId);
                    syncPlayInfoCache(datas, pageToken, nextPageToken);
                    callback.onLoadDone(datas, nextPageToken);
                }
    
                @Override
                public void onError(Exception e) {
                    callback.onError(e);
                }
            });
        }
    }
    
    @Override
    public void loadMoreDatas(String categoryId, final int dataType, final String nextToken, final LoadMoreCallback callback) {
        // Load-more availability depends on the type, the requesting token and the category id
        // together; a miss on any one of them sends the request remote.
        if (!mCache.cacheIsDirty() && mCache.availableLocalLoadMore(dataType, nextToken, categoryId)) {
            Log.i("YoutubeRepo", "Local");
            localSource.loadMoreDatas(categoryId, dataType, nextToken, callback);
        }else{
            Log.i("YoutubeRepo", "Remote");
            remoteSource.loadMoreDatas(categoryId, dataType, nextToken, new LoadMoreCallback() {
                @Override
                public void onLoadDone(String token, ContainerViewData<YoutubeViewData> datas) {
                    // The flag is keyed by the token that was requested, not by the token in the
                    // response, which is what the caller receives.
                    mCache.setLodedLoadMore(dataType, nextToken, categoryId);
                    syncCache(datas);
                    callback.onLoadDone(token, datas);
                }
    
                @Override
                public void onError(Exception e) {
                    callback.onError(e);
                }
    
                @Override
                public void emptyDatas() {
                    callback.emptyDatas();
                }
    
                @Override
                public void onDataNotAvailable() {
                    callback.onDataNotAvailable();
                }
            });
        }
        
        
    }
    
    @Override
    public void loadMorePlayInfoDatas(final String categoryId, final int requestAmount, final String nextToken, LoadMorePlayInfoCallback callback) {
        // Reuses the play-info availability check with the category id in the playlist-id
        // position. Pages fetched by either play-info method are therefore looked up the same way.
        if (!mCache.cacheIsDirty() && mCache.availableLoadPlayInfoDatas(nextToken, categoryId)) {
            
            Log.i("YoutubeRepo", "Local");
            localSource.loadMorePlayInfoDatas(categoryId, requestAmount, nextToken, callback);
        }else{
            
            remoteSource.loadMorePlayInfoDatas(categoryId, requestAmount, nextToken, new LoadMorePlayInfoCallback() {
                @Override
                public void onLoadDone(ArrayList<PlayInfo> playInfos, String nextPageToken) {
                    // The order is reversed from loadPlayInfoDatas: rows are stored before the
                    // flag is set.
                    syncPlayInfoCache(playInfos, nextToken, nextPageToken);
                    mCache.setLoadedPlayInfo(nextToken, categoryId);
                    callback.onLoadDone(playInfos, nextPageToken);
                }
    
                @Override
                public void onDataNotAvailable() {
                    callback.onDataNotAvailable();
                }
    
                @Override
                public void onError(Exception e) {
                    callback.onError(e);
                }
            });
        }
    }
    
    /**
     * The two search overloads differ only in callback type and both go remote, so search results
     * are never cached here.
     */
    @Override
    public void loadSearchDatas(int dataType, String query, String nextToken, LoadSearchCallback callback) {
        remoteSource.loadSearchDatas(dataType, query, nextToken, callback);
    }
    
    @Override
    public void loadSearchDatas(int dataType, String query, String nextToken, LoadMorePlayInfoCallback callback) {
        remoteSource.loadSearchDatas(dataType, query, nextToken, callback);
    }
    
    @Override
    public void loadNews(String nextToken, SearchNewsCallback callback) {
        remoteSource.loadNews(nextToken, callback);
    }
}
