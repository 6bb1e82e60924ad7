/*
 * Fetches comic lists on the network executor and delivers the results on the main thread through
 * the callback passed in. The weekly load builds one titled container per code from
 * ComicsParser.sortedWeekList. Search builds a single container, and the daily list passes the
 * DAO's list through unchanged. Each of the three loads ends in onLoadDone or onDataNotAvailable.
 */
package com.galveno.buzz.data.remote;

import android.content.Context;

import com.galveno.buzz.R;
import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.comic.Comic;
import com.galveno.buzz.data.dao.ComicRemoteDao;
import com.galveno.buzz.data.data_source.ComicDataSource;
import com.galveno.buzz.parser.ComicsParser;
import com.galveno.buzz.util.AppExecutors;

import java.util.ArrayList;

public class ComicRemoteSourceImpl implements ComicDataSource {
    private ComicRemoteDao remoteDao = ComicRemoteDao.newInstance();
    private Context mContext;

    private AppExecutors appExecutors;

    public ComicRemoteSourceImpl(Context context) {
        mContext = context;
        appExecutors = new AppExecutors();
    }

    @Override
    public void loadDatas(LoadCallback callback) {
        appExecutors.networkIO.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> weeklyList = ComicsParser.sortedWeekList();
                final ArrayList<ContainerViewData<Comic>> comicList = new ArrayList<>();
                // Containers keep the order of sortedWeekList and are titled with the week code
                // itself.
                for (String weeklyCode : weeklyList) {
                    ContainerViewData<Comic> containerViewData = new ContainerViewData<>();
                    containerViewData.title = weeklyCode;
                    containerViewData.childDatas = remoteDao.callWeeklyWebtoonList(weeklyCode);
                    // A null list drops that week's container, but an empty list is kept.
                    // onDataNotAvailable is sent only when every week came back null.
                    if (containerViewData.childDatas != null) comicList.add(containerViewData);
                }
                appExecutors.mainThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (comicList.size() > 0) {
                            callback.onLoadDone(comicList);
                        } else {
                            callback.onDataNotAvailable();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void loadSearchDatas(String searchDataString, LoadSearchCallback callback) {
        appExecutors.networkIO.execute(new Runnable() {
            @Override
            public void run() {
                final ArrayList<ContainerViewData<Comic>> comicList = new ArrayList<>();
                ContainerViewData<Comic> containerViewData = new ContainerViewData<>();
                containerViewData.childDatas = remoteDao.callSearchMobileToonList(searchDataString);
                // Computed once on the network thread and read again by the main-thread runnable,
                // so both agree on whether results exist. A null list and an empty list are
                // treated alike.
                boolean isEmpty = containerViewData.childDatas == null || containerViewData.childDatas.size() == 0;
                if (!isEmpty) {
                    // Only non-empty results get a titled container. With none, comicList stays
                    // empty and is not delivered.
                    containerViewData.title = containerViewData.childDatas.size() > 0 ? mContext.getString(R.string.search_result_str) : mContext.getString(R.string.no_results);
                    comicList.add(containerViewData);
                }
                appExecutors.mainThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (!isEmpty) {
                            callback.onLoadDone(comicList);
                        } else {
                            callback.onDataNotAvailable();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void loadDailyList(LoadDetailCallback callback, String title) {
        appExecutors.networkIO.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null list from the DAO is passed to onLoadDone as is. Only an exception
                    // leads to onDataNotAvailable.
                    final ArrayList<Comic> dailyComicList = remoteDao.callDetailWebtoonList(title);
                    appExecutors.mainThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoadDone(dailyComicList);
                        }
                    });
                } catch (Exception e) {
                    // The failure is reported on the main thread, as the success case is.
                    appExecutors.mainThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataNotAvailable();
                        }
                    });
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void syncComic(ArrayList<ContainerViewData<Comic>> containerList) {

    }

    @Override
    public void syncDailyComic(ArrayList<Comic> comicList) {

    }
}
