/*
 * Serves game lists from the local GameDao. Search, grouped and per-genre loads query on
 * appExecutors.diskIO and hand results to the callback through appExecutors.mainThread, while
 * syncGame writes through the DAO on the calling thread. The grouped load turns each genre into a
 * titled group of its games, and search wraps all matches in one group titled from a string
 * resource.
 */
package com.galveno.buzz.data.local;

import android.content.Context;

import com.galveno.buzz.R;
import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.Game;
import com.galveno.buzz.data.dao.GameDao;
import com.galveno.buzz.data.data_source.GameDataSource;
import com.galveno.buzz.util.AppExecutors;

import java.util.ArrayList;

public class GameLocalSourceImpl implements GameDataSource {

    private GameDao locaDao;
    /**
     * Used only to read the search group's title string resource.
     */
    private Context mContext;
    private AppExecutors appExecutors;

    public GameLocalSourceImpl(Context context) {
        this.locaDao = GameDao.newInstance(context);
        this.appExecutors = new AppExecutors();
        this.mContext = context;
    }

    @Override
    public void loadSearchDatas(final String searchStr, final LoadSearchCallback callback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final ArrayList<ContainerViewData<Game>> searchList = new ArrayList<>();
                ContainerViewData<Game> searchResultData = new ContainerViewData<>();
                searchResultData.title = mContext.getString(R.string.search_result_str);
                searchResultData.childDatas = locaDao.loadSearchDatas(searchStr);
                // true when the search returned at least one game
                final boolean isEmptyData = searchResultData.childDatas.size() > 0;
                searchList.add(searchResultData);
                Runnable runnable1 = new Runnable() {
                    @Override
                    public void run() {
                        if (isEmptyData) {
                            callback.onLoadDone(searchList);
                        } else {
                            callback.onDataNotAvailable();
                        }
                    }
                };
                appExecutors.mainThread.execute(runnable1);
            }
        };
        appExecutors.diskIO.execute(runnable);
    }

    @Override
    public void loadDatas(final LoadCallback callback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ArrayList<String> genreList = new ArrayList<>(locaDao.getGameGenreList());
                final ArrayList<ContainerViewData<Game>> resultList = new ArrayList<>();
                for (String g : genreList) {
                    ContainerViewData<Game> data = new ContainerViewData<>();
                    data.title = g;
                    data.childDatas = locaDao.getGameGroupByGenre(g);
                    resultList.add(data);
                }

                Runnable runnable1 = new Runnable() {
                    @Override
                    public void run() {
                        if (resultList.size() > 0) {
                            callback.onLoadDone(resultList);
                        } else {
                            callback.onDataNotAvailable();
                        }
                    }
                };
                appExecutors.mainThread.execute(runnable1);
            }
        };
        appExecutors.diskIO.execute(runnable);
    }

    @Override
    public void loadGenreDatas(final LoadDetailCallback callback, final String mGenre) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final ArrayList<Game> resultList = locaDao.getGameGroupByGenre(mGenre);
                Runnable runnable1 = new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoadDone(resultList);
                    }
                };
                appExecutors.mainThread.execute(runnable1);
            }
        };
        appExecutors.diskIO.execute(runnable);
    }

    @Override
    public void syncGame(ArrayList<ContainerViewData<Game>> resultList) {
        locaDao.insertGameList(resultList);
    }
}
