/*
 * Fetches trending and search GIFs from GiphyRemoteDao and turns each returned Giphy Media into a
 * GiphyData inside one ContainerViewData with dataType 6 and the gif title string. Requests start
 * on the networkIO executor and are answered through the DAO's CompletionHandler. The trending
 * path posts its chosen callback to the mainThread executor, while the search path calls its
 * callback from inside the handler. Each call ends in onFail for a null response, onSuccess with
 * the container, or onEmptyDatas.
 */
package com.galveno.buzz.data.remote;

import android.content.Context;

import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.core.network.api.CompletionHandler;
import com.giphy.sdk.core.network.response.ListMediaResponse;
import com.galveno.buzz.R;
import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.dao.GiphyRemoteDao;
import com.galveno.buzz.data.data_source.GiphyDataSource;
import com.galveno.buzz.data.media.GiphyData;
import com.galveno.buzz.util.AppExecutors;

import java.util.ArrayList;

public class GifRemoteSourceImpl implements GiphyDataSource {

    private GiphyRemoteDao remoteDao;
    private AppExecutors appExecutors;
    private Context mContext;

    /**
     * The DAO comes from a singleton accessor, so all instances share it; the executors are
     * created per instance.
     */
    public GifRemoteSourceImpl(Context context) {
        this.remoteDao = GiphyRemoteDao.getSingletonInstance(context);
        this.mContext = context;
        appExecutors = new AppExecutors();
    }

    @Override
    public void loadGifDatas(final int offset, final GifLoadCallback callback) {
        appExecutors.networkIO.execute(new Runnable() {

            @Override
            public void run() {

                // Only the response object decides the outcome; the Throwable passed to onComplete
                // is not inspected, and a null result maps to onFail.
                remoteDao.trendingGif(offset, new CompletionHandler<ListMediaResponse>() {
                    @Override
                    public void onComplete(final ListMediaResponse result, Throwable e) {
                        // One Runnable is chosen per branch and posted once at the end, so one
                        // callback method runs per response.
                        Runnable response;

                        if (result == null) {
                            response = new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFail();

                                }
                            };

                        } else if(result.getData() != null) {
                            // A non-null data list counts as success even when it holds no items,
                            // so an empty page reaches onSuccess with an empty container here,
                            // unlike the search path.
                            final ContainerViewData<GiphyData> cd = new ContainerViewData<>();

                            ArrayList<GiphyData> listGiphy = new ArrayList<>();
                            for (Media m : result.getData()) {
                                GiphyData gd = new GiphyData(m);
                                listGiphy.add(gd);
                            }
                            cd.childDatas = listGiphy;
                            cd.dataType = 6;
                            cd.title = mContext.getString(R.string.gif_title_str);
                            // totalCount falls back to 0 when the response carries no pagination,
                            // so the container always holds a number.
                            cd.totalCount = (result.getPagination() == null) ? 0 : result.getPagination().getTotalCount();

                            response = new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(cd);
                                }
                            };
                        } else {
                            response = new Runnable() {
                                @Override
                                public void run() {
                                    callback.onEmptyDatas();
                                }
                            };
                        }

                        appExecutors.mainThread.execute(response);
                    }
                });
            }
        });
    }

    @Override
    public void loadGifPaginationDatas(int offset, GifLoadCallback callback) {

    }

    @Override
    public void loadGifSearchDatas(final String searchKeyword, final int offset, final GifLoadCallback callback) {
        appExecutors.networkIO.execute(new Runnable() {

            @Override
            public void run() {
                remoteDao.searchGif(searchKeyword, offset, new CompletionHandler<ListMediaResponse>() {
                    @Override
                    public void onComplete(ListMediaResponse result, Throwable e) {
                        // A null result maps to onFail. Success needs a data list that is both
                        // non-null and non-empty; anything else ends in onEmptyDatas.
                        if (result == null) {
                            callback.onFail();
                        } else if(result.getData() != null && result.getData().size() != 0) {

                            ContainerViewData<GiphyData> cd = new ContainerViewData<>();

                            ArrayList<GiphyData> listGiphy = new ArrayList<>();
                            for (Media m : result.getData()) {
                                GiphyData gd = new GiphyData(m);
                                listGiphy.add(gd);
                            }
                            cd.childDatas = listGiphy;
                            cd.dataType = 6;
                            cd.title = mContext.getString(R.string.gif_title_str);
                            cd.totalCount = (result.getPagination() == null) ? 0 : result.getPagination().getTotalCount();

                            // onSuccess runs on whatever thread invokes the CompletionHandler,
                            // since this path does not go through mainThread.
                            callback.onSuccess(cd);

                        } else {
                            callback.onEmptyDatas();
                        }
                    }
                });
            }
        });
    }
}
