/*
 * Contract for game sources. Grouped, search and per-genre loads answer through callbacks with
 * either a list or onDataNotAvailable, and syncGame takes grouped lists for storage.
 */
package com.galveno.buzz.data.data_source;

import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.Game;

import java.util.ArrayList;

public interface GameDataSource {

    void loadDatas(final LoadCallback callback);
    void loadSearchDatas(final String searchStr, final LoadSearchCallback callback);
    void loadGenreDatas(final LoadDetailCallback callback, final String mGenre);

    /**
     * GameLocalSourceImpl writes this list through its DAO on the calling thread rather than on an
     * executor.
     */
    void syncGame(ArrayList<ContainerViewData<Game>> resultList);

    interface LoadSearchCallback {
        void onLoadDone(ArrayList<ContainerViewData<Game>> searchList);
        void onDataNotAvailable();
    }

    interface LoadCallback {
        void onLoadDone(ArrayList<ContainerViewData<Game>> resultList);
        void onDataNotAvailable();
    }

    interface LoadDetailCallback {
        void onLoadDone(ArrayList<Game> resultList);
        void onDataNotAvailable();
    }
}
