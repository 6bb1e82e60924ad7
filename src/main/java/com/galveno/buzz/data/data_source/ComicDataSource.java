/*
 * Contract for comic sources. Loads deliver either a list or onDataNotAvailable through their
 * callbacks, and the two sync methods take fetched lists for storing; ComicLocalSourceImpl, for
 * example, inserts them through its DAO.
 */
package com.galveno.buzz.data.data_source;

import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.comic.Comic;

import java.util.ArrayList;

public interface ComicDataSource {

    void loadDatas(final LoadCallback callback);
    void loadSearchDatas(final String searchStr, final LoadSearchCallback callback);
    /**
     * The day string picks which daily list to load; ComicLocalSourceImpl passes it unchanged to
     * its DAO query.
     */
    void loadDailyList(final LoadDetailCallback callback, final String dayStr);

    void syncComic(ArrayList<ContainerViewData<Comic>> resultList);
    void syncDailyComic(ArrayList<Comic> resultList);

    interface LoadSearchCallback {
        void onLoadDone(ArrayList<ContainerViewData<Comic>> searchList);
        void onDataNotAvailable();
    }

    interface LoadCallback {
        void onLoadDone(ArrayList<ContainerViewData<Comic>> resultList);
        void onDataNotAvailable();
    }

    interface LoadDetailCallback {
        void onLoadDone(ArrayList<Comic> resultList);
        void onDataNotAvailable();
    }
}
