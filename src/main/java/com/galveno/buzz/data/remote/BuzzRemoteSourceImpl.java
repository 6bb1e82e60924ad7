/*
 * Builds the home feed and search results from remote sources. YouTube videos, comics and games
 * are fetched on the network executor, and each item is wrapped in a BuzzData inside a titled
 * container from BuzzLocalDao. The container list is then posted back on the main thread. Loading
 * takes two steps: loadDatas only stores the callback, and the feed is fetched when the air
 * quality service reports through resultInfo. The feed always holds four entries in a fixed order,
 * and a successful search holds three. A comic or game entry is null when its fetch failed.
 */
package com.galveno.buzz.data.remote;

import android.content.Context;
import android.util.Log;

import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.Video;
import com.galveno.airquality.data.model.AirQualityInfo;
import com.galveno.buzz.R;
import com.galveno.buzz.data.Game;
import com.galveno.buzz.data.buzz_data.BuzzData;
import com.galveno.buzz.data.buzz_data.BuzzDatas;
import com.galveno.buzz.data.comic.Comic;
import com.galveno.buzz.data.dao.BuzzLocalDao;
import com.galveno.buzz.data.dao.ComicRemoteDao;
import com.galveno.buzz.data.dao.GameRemoteDao;
import com.galveno.buzz.data.dao.YoutubeRemoteDao;
import com.galveno.buzz.data.data_source.BuzzDataSource;
import com.galveno.buzz.data.youtube.SearchInfo;
import com.galveno.buzz.library.airquality.AirQualityService;
import com.galveno.buzz.util.AppExecutors;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class BuzzRemoteSourceImpl implements BuzzDataSource, AirQualityService.Callback {
    private Context mContext;

    private YoutubeRemoteDao youtubeRemoteDao;
    private AppExecutors appExecutors;
    private AirQualityService airQualityService;
    private BuzzLocalDao localDao;
    /**
     * Set by loadDatas and read by resultInfo. While it is null, an air quality result starts no
     * load.
     */
    private LoadCallback callback;
    private ComicRemoteDao buzzDao = ComicRemoteDao.newInstance();
    private GameRemoteDao gameDao;

    public BuzzRemoteSourceImpl(Context context, int listSize) {
        localDao = BuzzLocalDao.newInstance(context);
        youtubeRemoteDao = YoutubeRemoteDao.newInstance(context, new ArrayList<String>());
        gameDao = GameRemoteDao.newInstance(context);
        appExecutors = new AppExecutors();
        mContext = context;
    }


    private BuzzDatas getNewsData() {
        return null;
    }

    /**
     * 유튜브 카테고리별 영상 가져오기
     */
    private BuzzDatas getYoutubeCategoryData(LoadCallback caller, String title, String category) {
        // Items are appended to whatever buzzList the container already has, unlike the comic and
        // game helpers, which replace the list.
        BuzzDatas<Video> container = localDao.getBuzzContainer(title, 0);
        try {
            List<Video> myList = youtubeRemoteDao.getCategorizedVideosResponse(category, "").getItems();
            for (int i = 0; i < myList.size(); i++) {
                BuzzData datas = new BuzzData();
                datas.data = myList.get(i);
                container.buzzList.add(datas);
            }
        } catch (Exception e) {
            // onError runs on the network thread. The container is still returned, empty or partly
            // filled, so the feed load goes on and the same callback later gets onLoadDone too.
            caller.onError(e);
        }


        return container;
    }

    /**
     * 카테고리 없는 유튜브 영상 가져오기
     */
    private BuzzDatas getYoutubeDefaultData(LoadCallback caller, String title, String pageToken) {
        List<Video> plisVideosList = null;
        BuzzDatas<Video> container = localDao.getBuzzContainer(title, 0);
        try {
            plisVideosList = youtubeRemoteDao.getNoCategorizedVideosResponse(pageToken).getItems();
            for (int i = 0; i < plisVideosList.size(); i++) {
                BuzzData datas = new BuzzData();
                datas.data = plisVideosList.get(i);
                container.buzzList.add(datas);
            }

        } catch (Exception e) {
            caller.onError(e);
        }
        return container;
    }

    /**
     * 유튜브 검색
     */
    private BuzzDatas getYoutubeSearch(String searchKey, String pagetoken) throws Exception {
        // Unlike the other helpers, this one lets exceptions escape, so a failed YouTube search
        // aborts the whole search in loadSearchDatas.
        SearchInfo searchVideosResponse = youtubeRemoteDao.getVideosFromApiSearch("", searchKey, pagetoken);

        // The container title carries the total result count, so a response reporting 42 results
        // is titled "Youtube 42 Results".
        BuzzDatas<SearchResult> container = localDao.getBuzzContainer("Youtube " + searchVideosResponse.totalResultCount + " Results", 0);
        for (SearchResult result : searchVideosResponse.searchResults) {
            BuzzData datas = new BuzzData();
            datas.data = result;
            container.buzzList.add(datas);
        }

        Log.i("getMostPopularsong", "getYoutubeSearch " + container.buzzList.size());
        return container;
    }

    /**
     * 오늘의 웹툰 가져오기
     */
    private BuzzDatas getTodayToonList() {
        try {
            // Any exception, from the DAO or from the container lookup, is printed and turned into
            // a null return. The caller adds that null to its list as is.
            ArrayList<Comic> items = buzzDao.callTodayWebtoonList();
            ArrayList<BuzzData> curationList = new ArrayList<>();
            BuzzDatas<Comic> comicList = localDao.getBuzzContainer(mContext.getString(R.string.container_title_comic), 1);
            for (Comic data : items) {
                BuzzData<Comic> curationData = new BuzzData<>();
                curationData.data = data;
                curationList.add(curationData);
                Log.i("BuzzDataSource", "getTodayToonList" + data.toString());
            }
            // Replaces the container's list instead of appending to it, so only this call's comics
            // remain.
            comicList.buzzList = curationList;
            return comicList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 웹 툰 검색
     */
    private BuzzDatas getToonSearch(String searchKey) {
        try {
            ArrayList<Comic> items = buzzDao.callSearchMobileToonList(searchKey);
            ArrayList<BuzzData> curationList = new ArrayList<>();
            BuzzDatas<Comic> comicList = localDao.getBuzzContainer(mContext.getString(R.string.container_title_comic), 1);
            for (Comic data : items) {
                BuzzData<Comic> curationData = new BuzzData<>();
                curationData.data = data;
                curationList.add(curationData);
                Log.i("BuzzDataSource", data.toString());
            }
            comicList.buzzList = curationList;
            return comicList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void loadSearchDatas(LoadSearchCallback callback, String searchKey) {
        appExecutors.networkIO.execute(new Runnable() {
            @Override
            public void run() {
                // Entries are YouTube, comics and games, in that order. The game entry is the full
                // game list, since getGameList takes no search key.
                final ArrayList searchList = new ArrayList<BuzzDatas>();
                try {
                    BuzzDatas youtubeData = getYoutubeSearch(searchKey, "");
                    BuzzDatas comicData = getToonSearch(searchKey);
                    BuzzDatas gameData = getGameList();
                    searchList.add(youtubeData);
                    searchList.add(comicData);
                    searchList.add(gameData);
                    // Reached only when getYoutubeSearch did not throw. The comic and game helpers
                    // catch their own errors and may contribute null entries.
                    appExecutors.mainThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoadDone(searchList);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Called on the network thread, and onLoadDone is never called for this
                    // search.
                    callback.onError(e);
                }
            }
        });
    }

    @Override
    public void resultInfo(@Nullable AirQualityInfo info) {
        if (this.callback != null) {
            loadFinalDataList(this.callback);
        }
    }

    @Override
    public void loadDatas(LoadCallback callback) {
        // Stores the callback without fetching anything. If resultInfo fired before this call,
        // that result started no load.
        this.callback = callback;
    }

    private void loadFinalDataList(LoadCallback callback) {
        appExecutors.networkIO.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList containerList = new ArrayList<BuzzDatas>();
                // Both YouTube helpers report failures through callback.onError but still return a
                // container. containerList is therefore YouTube, song, comics and games, in that
                // order. The song row is the category whose id is passed as the string "10".
                BuzzDatas youtubeData = getYoutubeDefaultData(callback, mContext.getString(R.string.container_title_youtube), "");
                BuzzDatas songData = getYoutubeCategoryData(callback, mContext.getString(R.string.container_title_song), "10");
                BuzzDatas comidData = getTodayToonList();
                BuzzDatas gameData = getGameList();
                containerList.add(youtubeData);
                containerList.add(songData);
                containerList.add(comidData);
                containerList.add(gameData);
                appExecutors.mainThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread, and the comic and game entries may be null.
                        callback.onLoadDone(containerList);
                    }
                });
            }
        });
    }

    private BuzzDatas getGameList() {
        try {
            ArrayList<Game> items = gameDao.callGameList();
            ArrayList<BuzzData> gameList = new ArrayList<>();
            // Follows the comic helpers' pattern: the list is replaced, and any exception yields
            // null.
            BuzzDatas<Game> container = localDao.getBuzzContainer("Game", 2);
            for (Game data : items) {
                BuzzData<Game> comicData = new BuzzData<>();
                comicData.data = data;
                gameList.add(comicData);
            }
            container.buzzList = gameList;
            return container;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
