/*
 * Caches YouTube categories, video containers and playlist pages through YoutubeDao and reads
 * status files through StatusDao. Writes run on the diskIO executor and report nothing, except
 * deleteAllDatas, whose callback fires on that same background thread; setKeyList is the one write
 * done on the caller's thread. Reads query the DAO in the background and deliver results through
 * the mainThread executor. The video loaders look the requested title up in the map returned by
 * getCategories to get the second argument for getYoutubeDatas.
 */
package com.galveno.buzz.data.local;

import android.content.Context;

import com.galveno.buzz.R;
import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.dao.StatusDao;
import com.galveno.buzz.data.dao.YoutubeDao;
import com.galveno.buzz.data.data_source.YoutubeDataSource;
import com.galveno.buzz.data.youtube.PlayInfo;
import com.galveno.buzz.data.youtube.YoutubeViewData;
import com.galveno.buzz.util.AppExecutors;
import com.galveno.buzz.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class YoutubeLocalSourceImpl implements YoutubeDataSource {

    /**
     * Set on the caller's thread, before the background task starts, to the dataType of the latest
     * loadDatas, loadMoreDatas or loadMorePlayInfoDatas call.
     */
    private int dataType;

    private YoutubeDao localDao;
    private StatusDao localStatusDao;
    private AppExecutors appExecutors;

    private Context mContext;

    public YoutubeLocalSourceImpl(Context mContext) {
        this.localDao = YoutubeDao.newInstance(mContext);
        this.localStatusDao = StatusDao.newInstance(mContext);
        appExecutors = new AppExecutors();
        this.mContext = mContext;
    }
    @Override
    public void loadNewsDatas(LoadNewsCallback callback) {

    }

    @Override
    public void syncCategories(final HashMap<String, String> hashMap) {
        appExecutors.diskIO.execute(new Runnable() {
            @Override
            public void run() {
                localDao.insertCategoryData(hashMap);
            }
        });
    }

    /**
     * Clears the stored data, then calls onLoadDone directly on the disk I/O thread rather than
     * posting it to the main thread.
     */
    public void deleteAllDatas(final ClearCallback callback) {
        appExecutors.diskIO.execute(new Runnable() {
            @Override
            public void run() {
                localDao.deleteAllDatas();
                callback.onLoadDone();
            }
        });
    }

    /**
     * Inserts the keys synchronously, so the calling thread waits until the DAO returns; called
     * from the main thread, this holds up UI work.
     */
    @Override
    public void setKeyList(ArrayList<String> keyList) {
        localDao.insertKeys(keyList);
    }

    @Override
    public void loadSearchDatas(int dataType, String pageToken, String query, LoadMorePlayInfoCallback callback) {

    }

    @Override
    public void loadSearchDatas(int dataType, String query, String pageToken, LoadSearchCallback callback) {

    }

    /**
     * Reads one page of status files from StatusDao. A null container or one with no children
     * gives emptyDatas; otherwise onLoadDone receives it with the stories_titl string as title.
     */
    @Override
    public void loadStatusDatas(final int page, final LoadStatusCallback callback) {
        appExecutors.diskIO.execute(new Runnable() {
            @Override
            public void run() {
                final ContainerViewData resultData = localStatusDao.loadStatusFiles(page);
                appExecutors.mainThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (resultData == null || resultData.childDatas.size() == 0) {
                            callback.emptyDatas();
                        } else {
                            if (resultData != null) {
                                callback.onLoadDone(mContext.getString(R.string.stories_titl), resultData);
                            }
                        }
                    }
                });
            }
        });

    }

    @Override
    public void loadNews(String title, final SearchNewsCallback callback) {

    }

    /**
     * Stores each container row followed by each of its child videos, in list order. Because the
     * loop variable is a raw ContainerViewData, its childDatas has no element type and is cast to
     * ArrayList<YoutubeViewData>; a childDatas of another list type would throw ClassCastException
     * inside the background task.
     */
    @Override
    public void syncCache(final ArrayList<ContainerViewData<YoutubeViewData>> youtubeDataArrayList) {
        appExecutors.diskIO.execute(new Runnable() {
            @Override
            public void run() {
                for(ContainerViewData data : youtubeDataArrayList) {
                    localDao.insertContainerData(data);
                    for(YoutubeViewData youtubeViewData : (ArrayList<YoutubeViewData> )data.childDatas) {
                        localDao.insertYoutubeViewData(youtubeViewData);
                    }
                }
            }
        });
    }

    /**
     * Same as the list overload for one container: the container row first, then its videos in
     * order.
     */
    @Override
    public void syncCache(final ContainerViewData<YoutubeViewData> containerViewData) {
        appExecutors.diskIO.execute(new Runnable() {
            @Override
            public void run() {
                localDao.insertContainerData(containerViewData);
                for(YoutubeViewData youtubeViewData : containerViewData.childDatas) {
                    localDao.insertYoutubeViewData(youtubeViewData);
                }
            }
        });
    }

    @Override
    public void syncPlayInfoCache(final ArrayList<PlayInfo> playInfos, final String pageToken, final String nextPageToken) {
        appExecutors.diskIO.execute(new Runnable() {
            @Override
            public void run() {
                    // The page's own token and its next-page token are stored together with the
                    // items, which lets loadPlayInfoDatas look the next token up later.
                    localDao.insertPlayInfoData(playInfos, pageToken, nextPageToken);
            }
        });
    }

    /**
     * Always reads the first page, FIRST_PAGE_TOKEN. For dataType 1 the query uses the
     * container_title_song string and "10" whatever title is passed, though the callback still
     * gets the caller's title, and the result goes to onLoadDone even when empty. Any other
     * dataType looks the title up in the category map, so a title missing from the map passes null
     * to the DAO; an empty result there gives emptyDatas.
     */
    @Override
    public void loadDatas(final String title, final int dataType, final LoadCallback callback) {
        this.dataType = dataType;
        appExecutors.diskIO.execute(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> hashMap = localDao.getCategories();
                if (dataType == 1) {
                    final ContainerViewData videos = localDao.getYoutubeDatas(mContext.getString(R.string.container_title_song), "10", dataType, 0, Constants.FIRST_PAGE_TOKEN);
                    appExecutors.mainThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoadDone(title, videos);
                        }
                    });
                } else {
                    final ContainerViewData videos = localDao.getYoutubeDatas(title, hashMap.get(title), dataType, 0, Constants.FIRST_PAGE_TOKEN);
                    appExecutors.mainThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (videos.childDatas.size() == 0) {
                                callback.emptyDatas();
                            } else {
                                callback.onLoadDone(title, videos);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Makes two queries for the same playListId and pageToken, one for the items and one for the
     * matching next-page token, and passes both to onLoadDone with no emptiness check.
     */
    @Override
    public void loadPlayInfoDatas(final String pageToken, final String playListId, final LoadPlayInfoCallback callback) {
        appExecutors.diskIO.execute(new Runnable() {
            @Override
            public void run() {
                final ArrayList<PlayInfo> playInfos = localDao.getPlayListItems(playListId, pageToken);
                final String nextToken = localDao.getPlayListNextToken(playListId, pageToken);
                appExecutors.mainThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoadDone(playInfos, nextToken);
                    }
                });

            }
        });
    }

    /**
     * Same branching as loadDatas, but the caller's pageToken replaces FIRST_PAGE_TOKEN so later
     * pages can be read; dataType 1 again skips the empty check.
     */
    @Override
    public void loadMoreDatas(final String title, final int dataType, final String pageToken, final LoadMoreCallback callback) {
        this.dataType = dataType;
        appExecutors.diskIO.execute(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> hashMap = localDao.getCategories();
                if (dataType == 1) {
                    final ContainerViewData videos = localDao.getYoutubeDatas(mContext.getString(R.string.container_title_song),"10", dataType, 0,  pageToken);
                    appExecutors.mainThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoadDone(title, videos);
                        }
                    });
                } else {
                    final ContainerViewData videos = localDao.getYoutubeDatas(title, hashMap.get(title), dataType, 0,  pageToken);
                    appExecutors.mainThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (videos.childDatas.size() == 0) {
                                callback.emptyDatas();
                            } else {
                                callback.onLoadDone(title, videos);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Passes categoryId as the list id to getPlayListItems. Instead of a second token query, the
     * next token comes from the first returned item's nextPageToken field; with no items,
     * onDataNotAvailable is called and no token is read.
     */
    @Override
    public void loadMorePlayInfoDatas(final String categoryId, final int dataType, final String prevPageToken, final LoadMorePlayInfoCallback callback) {
        this.dataType = dataType;
        appExecutors.diskIO.execute(new Runnable() {
            @Override
            public void run() {
                final ArrayList<PlayInfo> videos = localDao.getPlayListItems(categoryId, prevPageToken);
                appExecutors.mainThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (videos.size() != 0) {
                            callback.onLoadDone(videos, videos.get(0).nextPageToken);
                        } else {
                            callback.onDataNotAvailable();
                        }
                    }
                });
            }
        });

    }

    /**
     * Hands the stored category map to onLoadDone together with the list that the DAO's
     * sortedCategory builds from the map's keys.
     */
    @Override
    public void loadCategories(final LoadCategoriesCallback callback) {
        appExecutors.diskIO.execute(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> categories = localDao.getCategories();
                final ArrayList<String> sortedCategory = localDao.sortedCategory(categories.keySet());
                appExecutors.mainThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoadDone(categories, sortedCategory);
                    }
                });
            }
        });
    }

}
