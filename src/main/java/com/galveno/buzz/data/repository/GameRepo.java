/*
 * Loads game lists from the remote source, then copies the result into the local source and marks
 * games as loaded in CacheManager before handing the list on. The local source is written here but
 * never read. Genre and search requests go straight to remote. A single shared instance comes from
 * the synchronized getInstance.
 */
package com.galveno.buzz.data.repository;

import android.content.Context;

import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.Game;
import com.galveno.buzz.data.data_source.GameDataSource;
import com.galveno.buzz.data.local.GameLocalSourceImpl;
import com.galveno.buzz.data.remote.GameRemoteSourceImpl;
import com.galveno.buzz.manager.CacheManager;

import java.util.ArrayList;

/**
 * Game Repo
 */

public class GameRepo implements GameDataSource {
    private GameDataSource localDataSource;
    private GameDataSource remoteDataSource;
    private static GameRepo INSTANCE;
    private CacheManager mCache;

    public static synchronized GameRepo getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new GameRepo(context);
        }
        return INSTANCE;
    }

    private GameRepo(Context context) {
        localDataSource = new GameLocalSourceImpl(context);
        remoteDataSource = new GameRemoteSourceImpl(context);

        mCache = CacheManager.getInstace(context);
    }

    @Override
    public void loadGenreDatas(LoadDetailCallback callback, String category) {
        remoteDataSource.loadGenreDatas(callback, category);
    }

    @Override
    public void loadDatas(final LoadCallback callback) {
        // There is no cache check, so each call fetches remotely even after setLoadedGames has
        // already been called.
        remoteDataSource.loadDatas(new LoadCallback() {
            @Override
            public void onLoadDone(ArrayList<ContainerViewData<Game>> datas) {
                // Sync and the loaded flag come before the callback, so the local copy and flag
                // are updated by the time the caller sees the list.
                syncGame(datas);
                mCache.setLoadedGames();
                callback.onLoadDone(datas);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void loadSearchDatas(String query, LoadSearchCallback callback) {
        remoteDataSource.loadSearchDatas(query, callback);
    }

    @Override
    public void syncGame(ArrayList<ContainerViewData<Game>> list) {
        localDataSource.syncGame(list);
    }
}
