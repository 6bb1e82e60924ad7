/*
 * Loads YouTube categories, video containers, playlist items, search results and news for
 * YoutubeDataSource callers. Video work goes through YoutubeRemoteDao, with YoutubeDao supplying
 * API keys, stored categories and category ordering. News is fetched as RSS through the Retrofit
 * service and cut down by filterRssData. Each video and category loader runs on the networkIO
 * executor, catches any exception, and posts either its result or onError through the mainThread
 * executor. The category name-to-id map is shared across these tasks and filled lazily from the
 * local DAO; the sync methods do nothing here.
 */
package com.galveno.buzz.data.remote;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.galveno.buzz.R;
import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.NewsData;
import com.galveno.buzz.data.dao.YoutubeDao;
import com.galveno.buzz.data.dao.YoutubeRemoteDao;
import com.galveno.buzz.data.data_source.YoutubeDataSource;
import com.galveno.buzz.data.youtube.PlayInfo;
import com.galveno.buzz.data.youtube.YoutubeViewData;
import com.galveno.buzz.retrofit.RetrofitManager;
import com.galveno.buzz.retrofit.RetrofitService;
import com.galveno.buzz.retrofit.body.Rss;
import com.galveno.buzz.util.AppExecutors;
import com.galveno.buzz.util.CommonUtils;
import com.galveno.buzz.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YoutubeRemoteSourceImpl implements YoutubeDataSource {

    /**
     * Maps category names to the ids passed to getContainerDataVideo. It is volatile so that a map
     * assigned on one networkIO task is seen by later ones, and it stays null until the first
     * loader fills it.
     */
    private volatile HashMap<String, String> categoriesIdMap = null;
    private Context mContext;
    private YoutubeDao localDao;
    private YoutubeRemoteDao remoteDao;
    private AppExecutors appExecutors;

    /**
     * localDao has to be created first, because the remote DAO is built with the API keys it
     * returns.
     */
    public YoutubeRemoteSourceImpl(Context context) {
        this.localDao = YoutubeDao.newInstance(context);
        this.remoteDao = YoutubeRemoteDao.newInstance(context, localDao.getApiKeys());
        appExecutors = new AppExecutors();
        mContext = context;
    }

    @Override
    public void loadCategories(final LoadCategoriesCallback callback) {
        appExecutors.networkIO.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The local categories are read only while the map is still null, and the
                    // remote result then replaces the map on every run, so callers receive the
                    // remote set whenever that fetch succeeds.
                    if (categoriesIdMap == null) {
                        categoriesIdMap = localDao.getCategories();
                    }
                    categoriesIdMap = remoteDao.getCategories();

                    // The ordered name list comes from localDao applied to the map's keys; the map
                    // and the list go to onLoadDone together.
                    final ArrayList<String> sortedCategoryList = localDao.sortedCategory(categoriesIdMap.keySet());
                    appExecutors.mainThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoadDone(categoriesIdMap, sortedCategoryList);
                        }
                    });
                } catch (final Exception e) {
                    // Any exception from either DAO, a failed remote fetch included, is delivered
                    // as onError on mainThread, and no data callback runs.
                    appExecutors.mainThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * callback may be null; the request still runs and its result is then dropped.
     */
    @Override
    public void loadNewsDatas(@Nullable final LoadNewsCallback callback) {
        appExecutors.networkIO.execute(new Runnable() {
            @Override
            public void run() {

                RetrofitService retrofitService = RetrofitManager.getInstance();

                // The locale strings are built from two StringBuilders. With language en and
                // country US, lang becomes en-US. The getNews arguments are evaluated left to
                // right, so country is read as US before it is extended to US:en-US for the third
                // argument; reordering them would change the values sent.
                StringBuilder lang = new StringBuilder(CommonUtils.getLanguageCode());
                StringBuilder country = new StringBuilder(CommonUtils.getCountyCode());
                lang.append("-").append(country);

                Call<Rss> call = retrofitService.getNews(lang.toString(), country.toString(), country.append(":").append(lang).toString());
                call.enqueue(new retrofit2.Callback<Rss>() {
                    @Override
                    public void onResponse(Call<Rss> call, Response<Rss> response) {
                        Log.i("Response", "response : " + response.body());
                        // A missing body or channel, and any transport failure, reach the callback
                        // as onResultList(null) rather than as an empty container.
                        if (callback != null && response.body() != null && response.body().channel != null) {
                            ContainerViewData<NewsData> data = filterRssData(response.body().channel.news);
                            callback.onResultList(data);
                        } else if (callback != null) {
                            callback.onResultList(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<Rss> call, Throwable t) {
                        Log.i("onFailure", "onFailure : " + t.getMessage());
                        if (callback != null) {
                            callback.onResultList(null);
                        }

                    }
                });
            }
        });
    }

    /**
     * Builds a News container of at most three items: the first item with content becomes a large
     * entry (view type 6) and the next two become small entries (view type 5), and the loop stops
     * at the fourth such item. Items without content are skipped and not counted. newsList must be
     * non-null, since the for-each dereferences it.
     */
    public ContainerViewData<NewsData> filterRssData(List<Rss.News> newsList) {
        ContainerViewData<NewsData> data = new ContainerViewData<>();
        data.childDatas = new ArrayList<>();
        int count = 0;
        int countSmall = 0;
        ArrayList<NewsData> smallList = new ArrayList<>();
        for (Rss.News news : newsList) {
            Log.i("filterRssData", "data : " + news);
            if (news.content != null) {
                NewsData nData = new NewsData(news.link, news.pubDate);
                // init type
                if (count < 1) {
                    nData.setViewType(6);
                    // The large image URL is cut at its last "=", so "pic=w100" becomes "pic"; a
                    // URL without "=" is kept whole, and small entries always keep the full URL.
                    int eq = news.content.url.lastIndexOf("=");
                    String imgUrl = eq < 0 ? news.content.url : news.content.url.substring(0, eq);
                    nData.setImageUrl(imgUrl);
                    count++;
                } else if (countSmall < 2) {
                    nData.setViewType(5);
                    nData.setImageUrl(news.content.url);
                    countSmall++;
                } else {
                    break;
                }
                // Titles are expected in "headline - source" form and are split at the last "-".
                // For "Headline - Source", i is 9, source is "Source" and title is "Headline".
                int i = news.title.lastIndexOf("-");
                String source = i < 0 ? "" : news.title.substring(i + 1).trim();
                String title = i < 0 ? news.title.trim() : news.title.substring(0, i).trim();
                Log.i("filterRssData", "source : " + source);
                nData.setTitle(title);
                nData.setSource(source);
                nData.setTimeAgo(DateUtil.getTimeAgo(nData.getPubDate()));
                // Large entries go straight into childDatas and small ones wait in smallList,
                // which is appended after the loop, so the result is ordered large entry first,
                // then small entries.
                if (nData.getViewType() == 6) {
                    data.childDatas.add(nData);
                } else {
                    smallList.add(nData);
                }

            }
        }
        data.childDatas.addAll(smallList);
        // dataType 8 and the literal title "News" are set on every result, even when no item had
        // content and childDatas is empty.
        data.dataType = 8;
        data.title = "News";

        Log.i("filterRssData", "size : " + data);
        return data;
    }

    @Override
    public void loadStatusDatas(int statusBox, LoadStatusCallback callback) {
    }


    @Override
    public void loadDatas(final String category, final int layoutType, final LoadCallback callback) {
        appExecutors.networkIO.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The map is filled from the local DAO only when it is null; later runs reuse
                    // whatever it holds, including a map replaced by loadCategories.
                    if (categoriesIdMap == null) {
                        categoriesIdMap = localDao.getCategories();
                    }
                    // Layout type 1 ignores category and requests id "10" under the song container
                    // title. Other layouts look up the category's id, and a name missing from the
                    // map passes null as the id. The 0 and the empty page token ask for the first
                    // page.
                    if (layoutType == 1) {

                        final String title = mContext.getString(R.string.container_title_song);
                        final ContainerViewData videos = remoteDao.getContainerDataVideo(title, "10", layoutType, 0, "");
                        appExecutors.mainThread.execute(new Runnable() {
                            @Override
                            public void run() {
                                // A null container, or one with no children, is reported as
                                // emptyDatas instead of onLoadDone.
                                if (videos != null && videos.childDatas.size() > 0) {
                                    callback.onLoadDone(title, videos);
                                } else {
                                    callback.emptyDatas();
                                }
                            }
                        });
                    } else {
                        final ContainerViewData videos = remoteDao.getContainerDataVideo(category, categoriesIdMap.get(category), layoutType, 0, "");
                        appExecutors.mainThread.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (videos != null && videos.childDatas.size() > 0) {
                                    callback.onLoadDone(category, videos);
                                } else {
                                    callback.emptyDatas();
                                }
                            }
                        });
                    }
                } catch (final Exception e) {
                    appExecutors.mainThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        });

    }

    @Override
    public void loadPlayInfoDatas(final String pageToken, final String playlistId, final LoadPlayInfoCallback callback) {
        appExecutors.networkIO.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The items and the container's pageToken go straight to onLoadDone with no
                    // emptiness check, so an empty page is delivered as data.
                    final ContainerViewData playInfoContainerViewData = remoteDao.getPlayInfoListItems(playlistId, pageToken);
                    appExecutors.mainThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoadDone(playInfoContainerViewData.childDatas, playInfoContainerViewData.pageToken);
                        }
                    });
                } catch (final Exception e) {
                    appExecutors.mainThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void syncCategories(HashMap<String, String> ids) {
    }

    @Override
    public void syncCache(ContainerViewData<YoutubeViewData> containerViewData) {
        // no sync
    }

    @Override
    public void syncCache(ArrayList<ContainerViewData<YoutubeViewData>> datas) {
        // no sync
    }

    @Override
    public void syncPlayInfoCache(ArrayList<PlayInfo> listPlayInfo, String pageToken, String nextPageToken) {
        // no sync
    }

    /**
     * Works like loadDatas but passes pageToken through to fetch a later page. For layout type 1
     * an empty result is reported as onDataNotAvailable; for other layouts it is reported as
     * emptyDatas.
     */
    @Override
    public void loadMoreDatas(final String category, final int layoutType, final String pageToken, final LoadMoreCallback callback) {
        appExecutors.networkIO.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (categoriesIdMap == null) {
                        categoriesIdMap = localDao.getCategories();
                    }
                    if (layoutType == 1) {

                        final String title = mContext.getString(R.string.container_title_song);
                        final ContainerViewData videos = remoteDao.getContainerDataVideo(title, "10", layoutType, 0, pageToken);
                        appExecutors.mainThread.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (videos != null && videos.childDatas.size() > 0) {
                                    callback.onLoadDone(title, videos);
                                } else {
                                    callback.onDataNotAvailable();
                                }
                            }
                        });
                    } else {
                        final ContainerViewData videos = remoteDao.getContainerDataVideo(category, categoriesIdMap.get(category), layoutType, 0, pageToken);
                        appExecutors.mainThread.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (videos != null && videos.childDatas.size() > 0) {
                                    callback.onLoadDone(category, videos);
                                } else {
                                    callback.emptyDatas();
                                }
                            }
                        });
                    }
                } catch (final Exception e) {
                    appExecutors.mainThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void loadMorePlayInfoDatas(final String category, final int layoutType, final String pageToken, final LoadMorePlayInfoCallback callback) {

        appExecutors.networkIO.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (categoriesIdMap == null) {
                        categoriesIdMap = localDao.getCategories();
                    }

                    // Passes the literal "popular" and the category name itself rather than its
                    // id. The next page token is read from the first returned PlayInfo, so only a
                    // non-empty list reaches onLoadDone and an empty or null one gives
                    // onDataNotAvailable.
                    final ArrayList<PlayInfo> finalYotubeData = remoteDao.getPlayInfoDataVideo("popular", category, layoutType, 0, pageToken);
                    appExecutors.mainThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (finalYotubeData != null && finalYotubeData.size() > 0) {
                                String nextPToken = finalYotubeData.get(0).nextPageToken;
                                callback.onLoadDone(finalYotubeData, nextPToken);
                            } else {
                                callback.onDataNotAvailable();
                            }
                        }
                    });
                } catch (final Exception e) {
                    appExecutors.mainThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * This overload is selected by a LoadSearchCallback argument; success requires childDatas that
     * is both non-null and non-empty.
     */
    @Override
    public void loadSearchDatas(final int layoutType, final String pageToken, final String queryStr, final LoadSearchCallback callback) {
        appExecutors.networkIO.execute(new Runnable() {
            @Override
            public void run() {
                try {

                    final ContainerViewData youtube = remoteDao.getContainerSearch(layoutType, pageToken, queryStr);
                    appExecutors.mainThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (youtube.childDatas != null && youtube.childDatas.size() > 0) {
                                callback.onLoadDone(youtube);
                            } else {
                                callback.onDataNotAvailable();
                            }
                        }
                    });
                } catch (final Exception e) {
                    appExecutors.mainThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        });

    }

    /**
     * This overload is selected by a LoadMorePlayInfoCallback argument. It returns the items and
     * the container's nextPageToken with no emptiness check, so an empty search page still reaches
     * onLoadDone.
     */
    @Override
    public void loadSearchDatas(final int layoutType, final String pageToken, final String queryStr, final LoadMorePlayInfoCallback callback) {
        appExecutors.networkIO.execute(new Runnable() {
            @Override
            public void run() {
                try {

                    final ContainerViewData finalYoutube = remoteDao.getPlayInfoSearch(layoutType, pageToken, queryStr);
                    appExecutors.mainThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoadDone(finalYoutube.childDatas, finalYoutube.nextPageToken);
                        }
                    });
                } catch (final Exception e) {
                    appExecutors.mainThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        });
    }


    @Override
    public void setKeyList(ArrayList<String> keyList) {
        // The key list is handed to the remote DAO at once on the caller's thread, not through an
        // executor.
        remoteDao.setKeylist(keyList);
    }

    /**
     * Builds the same locale strings as loadNewsDatas (en-US, US and US:en-US for language en and
     * country US), now held in named variables, and sends the keyword first to searchNews.
     * Responses are cut down by filterRssData.
     */
    @Override
    public void loadNews(final String searchKeyword, final SearchNewsCallback callback) {
        appExecutors.networkIO.execute(new Runnable() {
            @Override
            public void run() {
                RetrofitService retrofitService = RetrofitManager.getInstance();

                StringBuilder lang = new StringBuilder(CommonUtils.getLanguageCode());
                StringBuilder country = new StringBuilder(CommonUtils.getCountyCode());
                lang.append("-").append(country);

                String formatStr = lang.toString();
                String formatStr2 = country.toString();
                String formatStr3 = country.append(":").append(lang).toString();
                Call<Rss> call = retrofitService.searchNews(searchKeyword, formatStr, formatStr2, formatStr3);
                call.enqueue(new retrofit2.Callback<Rss>() {
                    @Override
                    public void onResponse(Call<Rss> call, Response<Rss> response) {
                        Log.i("Response", "response : " + response.body());
                        // A missing body or channel leads to onResultList(null), as does a
                        // transport failure in onFailure.
                        if (callback != null && response.body() != null && response.body().channel != null) {
                            ContainerViewData<NewsData> data = filterRssData(response.body().channel.news);
                            callback.onResultList(data);
                        } else {
                            callback.onResultList(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<Rss> call, Throwable t) {
                        Log.i("onFailure", "onFailure : " + t.getMessage());
                        callback.onResultList(null);

                    }
                });
            }
        });

    }
}
