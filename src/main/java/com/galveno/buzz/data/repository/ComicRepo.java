/*
 * Chooses, for each comic request, between a remote source and a local source, using flags kept in
 * CacheManager. When the comic cache is marked dirty or reports no stored data, the remote result
 * is written to the local source and the loaded flag is set from whether the list has items. The
 * caller's callback then gets the same list. Otherwise the local source answers and only the flag
 * is updated. Search always goes remote and the sync methods always go local. One shared instance
 * is built on the first getInstance call, and contexts passed later are ignored.
 */
package com.galveno.buzz.data.repository;

import android.content.Context;

import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.comic.Comic;
import com.galveno.buzz.data.data_source.ComicDataSource;
import com.galveno.buzz.data.local.ComicLocalSourceImpl;
import com.galveno.buzz.data.remote.ComicRemoteSourceImpl;
import com.galveno.buzz.manager.CacheManager;

import java.util.ArrayList;

/**
 * <p>
 * 카툰 Repo
 * remote + local
 */
public class ComicRepo implements ComicDataSource {
    
    private ComicDataSource remoteDataSource;
    private ComicDataSource localDataSource;
    private CacheManager mCache;
    
    /**
     * Created lazily; the synchronized getInstance keeps two threads from each building a separate
     * repo with separate sources.
     */
    private static ComicRepo INSTANCE;
    
    public static synchronized ComicRepo getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new ComicRepo(context);
        }
        return INSTANCE;
    }
    
    private ComicRepo(Context context) {
        remoteDataSource = new ComicRemoteSourceImpl(context);
        localDataSource = new ComicLocalSourceImpl(context);
        mCache = CacheManager.getInstace(context);
    }
    
    
    @Override
    public void syncComic(ArrayList<ContainerViewData<Comic>> list) {
        localDataSource.syncComic(list);
    }
    
    @Override
    public void syncDailyComic(ArrayList<Comic> list) {
        localDataSource.syncDailyComic(list);
    }
    
    @Override
    public void loadDatas(final LoadCallback callback) {
        // Remote is used if either the dirty flag is set or no comic data is marked available; the
        // stored copy is read only when the cache is clean and data is available.
        if (mCache.cacheIsDirtyComic() || !mCache.availableComicData()) {
            remoteDataSource.loadDatas(new LoadCallback() {
                @Override
                public void onLoadDone(ArrayList<ContainerViewData<Comic>> datas) {
                    // Sync runs before the flag and the callback, so the local source already
                    // holds the list when the caller is told. A list of 5 items sets the loaded
                    // flag to true, while an empty list sets it to false.
                    syncComic(datas);
                    mCache.setLoadedComics(datas.size() > 0);
                    callback.onLoadDone(datas);
                }
                
                @Override
                public void onDataNotAvailable() {
                    callback.onDataNotAvailable();
                }
            });
        }else{
            localDataSource.loadDatas(new LoadCallback() {
                @Override
                public void onLoadDone(ArrayList<ContainerViewData<Comic>> datas) {
                    mCache.setLoadedComics(datas.size() > 0);
                    callback.onLoadDone(datas);
                }
                
                @Override
                public void onDataNotAvailable() {
                    callback.onDataNotAvailable();
                }
            });
        }
    }
    
    
    @Override
    public void loadSearchDatas(String query, LoadSearchCallback callback) {
        remoteDataSource.loadSearchDatas(query, callback);
    }
    
    @Override
    public void loadDailyList(final LoadDetailCallback callback, final String title) {

        // Same rule as loadDatas, but availability is looked up by title, so one daily list can be
        // stored while another still has to be fetched.
        if (mCache.cacheIsDirtyComic() || !mCache.availableComicDailyData(title)) {
            remoteDataSource.loadDailyList(new LoadDetailCallback() {
                @Override
                public void onLoadDone(ArrayList<Comic> datas) {
                    syncDailyComic(datas);
                    mCache.setLoadedDailyComic(datas.size() > 0, title);
                    callback.onLoadDone(datas);
                }
                
                @Override
                public void onDataNotAvailable() {
                    callback.onDataNotAvailable();
                }
            }, title);
        }else{
            localDataSource.loadDailyList(new LoadDetailCallback() {
                @Override
                public void onLoadDone(ArrayList<Comic> datas) {
                    // Local hits only refresh the per-title flag; nothing is written back to the
                    // local source.
                    mCache.setLoadedDailyComic(datas.size() > 0, title);
                    callback.onLoadDone(datas);
                }
    
                @Override
                public void onDataNotAvailable() {
                    callback.onDataNotAvailable();
                }
            }, title);
        }
    }
}
