/*
 * Serves game lists to GameDataSource callers: each load runs its GameRemoteDao call on the
 * networkIO executor and posts the outcome to its callback through the mainThread executor.
 * loadDatas first waits for remoteDao.init to report a finished fetch, then builds one
 * ContainerViewData per genre from the DAO's genre list. The genre and search loaders query the
 * DAO directly. Search results are wrapped in a single container whose title comes from string
 * resources.
 */
package com.galveno.buzz.data.remote;

import android.content.Context;

import com.galveno.buzz.R;
import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.Game;
import com.galveno.buzz.data.dao.GameRemoteDao;
import com.galveno.buzz.data.data_source.GameDataSource;
import com.galveno.buzz.manager.FirebaseManager;
import com.galveno.buzz.util.AppExecutors;

import java.util.ArrayList;

public class GameRemoteSourceImpl implements GameDataSource {

    private Context mContext;
    private GameRemoteDao remoteDao;
    private AppExecutors appExecutors;

    /**
     * Keeps the context for resource strings in loadSearchDatas; each instance creates its own DAO
     * and executors.
     */
    public GameRemoteSourceImpl(Context context) {
        this.remoteDao = GameRemoteDao.newInstance(context);
        this.mContext = context;
        appExecutors = new AppExecutors();
    }
    @Override
    public void syncGame(ArrayList<ContainerViewData<Game>> arrayList) {
        //without sync
    }

    /**
     * Whatever list the DAO returns for the genre goes to onLoadDone unchecked, an empty one
     * included.
     */
    @Override
    public void loadGenreDatas(final LoadDetailCallback callback, final String genre) {
        appExecutors.networkIO.execute(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Game> arcadeGames = remoteDao.getGameGroupByGenre(genre);

                appExecutors.mainThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoadDone(arcadeGames);
                    }
                });
            }
        });
    }

    @Override
    public void loadDatas(final LoadCallback callback) {
        appExecutors.networkIO.execute(new Runnable() {
            @Override
            public void run() {
                remoteDao.init(new FirebaseManager.GameFetchCallback() {
                    @Override
                    public void done(ArrayList<Game> arcadeGames) {
                        final ArrayList<ContainerViewData<Game>> containerViewData = new ArrayList<>();
                        // The genre list is copied so the loop walks its own snapshot; three
                        // genres give three containers, in the DAO's order.
                        ArrayList<String> gameGenreList = new ArrayList<>(remoteDao.getGameGenreList());
                        for (String genre : gameGenreList) {
                            ContainerViewData<Game> cData = new ContainerViewData<>();
                            cData.title = genre;
                            cData.childDatas = remoteDao.getGameGroupByGenre(genre);
                            containerViewData.add(cData);
                        }

                        appExecutors.mainThread.execute(new Runnable() {
                            @Override
                            public void run() {
                                // No genres means no containers, and that is reported as
                                // onDataNotAvailable rather than as an empty onLoadDone.
                                if(containerViewData.size() > 0)
                                    callback.onLoadDone(containerViewData);
                                else callback.onDataNotAvailable();
                            }
                        });
                    }

                    @Override
                    public void failFetch() {
                        // The failure callback runs directly on the thread that calls failFetch,
                        // not through mainThread as the success path does.
                        callback.onDataNotAvailable();
                    }
                });
            }
        });
    }

    @Override
    public void loadSearchDatas(final String keyword, final LoadSearchCallback callback) {
        appExecutors.networkIO.execute(new Runnable() {
            @Override
            public void run() {
                final ArrayList<ContainerViewData<Game>> games = new ArrayList<>();
                ContainerViewData<Game> data = new ContainerViewData<>();

                data.childDatas = remoteDao.callSearchGames(keyword);
                // isEmptyData is true when at least one game matched, and it picks both the title
                // and the callback: 3 hits give search_result_str and onLoadDone, while 0 hits
                // give no_results and onDataNotAvailable.
                final boolean isEmptyData = data.childDatas.size() > 0;
                data.title = isEmptyData ? mContext.getString(R.string.search_result_str) : mContext.getString(R.string.no_results);
                games.add(data);

                appExecutors.mainThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        if(isEmptyData)
                            callback.onLoadDone(games);
                        else callback.onDataNotAvailable();
                    }
                });
            }
        });
    }
}
