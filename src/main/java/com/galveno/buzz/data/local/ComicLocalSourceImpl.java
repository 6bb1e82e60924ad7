/*
 * Serves comic lists from the local ComicDao. Each load runs its DAO query on appExecutors.diskIO
 * and posts the callback through appExecutors.mainThread, while the sync methods write through the
 * DAO directly on the caller's thread. The weekly load builds one titled group per week string
 * from ComicsParser; the daily load returns the list for one day.
 */
package com.galveno.buzz.data.local;

import android.content.Context;

import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.comic.Comic;
import com.galveno.buzz.data.dao.ComicDao;
import com.galveno.buzz.data.data_source.ComicDataSource;
import com.galveno.buzz.parser.ComicsParser;
import com.galveno.buzz.util.AppExecutors;

import java.util.ArrayList;

public class ComicLocalSourceImpl implements ComicDataSource {

    /**
     * Shared by every load and sync: reads run on the diskIO executor, writes run on whichever
     * thread calls a sync method.
     */
    private ComicDao locaDao;
    private Context mContext;
    private AppExecutors appExecutors;

    public ComicLocalSourceImpl(Context context) {
        locaDao = ComicDao.newInstance(context);
        mContext = context;
        appExecutors = new AppExecutors();
    }

    @Override
    public void syncComic(ArrayList<ContainerViewData<Comic>> resultList) {
        locaDao.insertComicList(resultList);
    }

    @Override
    public void syncDailyComic(ArrayList<Comic> resultList) {
        locaDao.insertComicDailyList(resultList);
    }

    @Override
    public void loadDatas(final LoadCallback callback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ArrayList<String> weeks = ComicsParser.sortedWeekList();
                final ArrayList<ContainerViewData<Comic>> resultList = new ArrayList<>();
                for (String w : weeks) {
                    ContainerViewData<Comic> data = new ContainerViewData<>();
                    data.title = w;
                    // Calls the same DAO method as loadDailyList, but with 0 and a different fixed
                    // address where loadDailyList passes 1.
                    data.childDatas = locaDao.loadWeeklyWebtoonList(0, w, "https://m.webtoons.com/en/getTodaysWebtoon");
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
    public void loadSearchDatas(String searchStr, LoadSearchCallback callback) {

    }

    @Override
    public void loadDailyList(final LoadDetailCallback callback, final String dayStr) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final ArrayList<Comic> resultList = locaDao.loadWeeklyWebtoonList(1, dayStr, "https://m.webtoons.com/en/dailySchedule");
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

}
