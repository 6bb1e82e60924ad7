/*
 * Serves GIF pages from a remote source when the device has a network and from a local store when
 * it does not. A remote page is not passed on directly. It is inserted into the local store, and
 * the data the local source returns from that insert-and-select call is what the caller receives.
 * If the Giphy cache is marked dirty, the store is cleared first, and the remote fetch starts only
 * from the delete's completion callback. Pagination reads only local data and keyword search only
 * remote data.
 */
package com.galveno.buzz.data.repository;

import android.content.Context;

import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.data_source.GiphyDataSource;
import com.galveno.buzz.data.local.GiphyLocalSource;
import com.galveno.buzz.data.media.GiphyData;
import com.galveno.buzz.data.remote.GifRemoteSourceImpl;
import com.galveno.buzz.manager.CacheManager;
import com.galveno.buzz.util.InternetUtil;

/**
 * 애니메이션 움짤 짤 Repo
 */

public class GiphyRepo implements GiphyDataSource {
    private GiphyDataSource remoteSource;
    private GiphyLocalSource localSource;

    private CacheManager mCache;

    private static GiphyRepo INSTANCE;
    /**
     * Kept for the network check in loadGifDatas.
     */
    private Context mContext;


    public static synchronized GiphyRepo getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new GiphyRepo(context);
        }

        return INSTANCE;
    }


    private GiphyRepo(Context context) {
        this.remoteSource = new GifRemoteSourceImpl(context);
        this.localSource = new GiphyLocalSource(context);

        mCache = CacheManager.getInstace(context);
        this.mContext = context;
    }

    @Override
    public void loadGifPaginationDatas(int page, GifLoadCallback callback) {
        localSource.loadGifPaginationDatas(page, callback);
    }

    @Override
    public void loadGifDatas(final int offset, final GifLoadCallback callback) {
        if (InternetUtil.isNetworkAvailable(mContext)) {
            final GifLoadCallback loadCallback = new GifLoadCallback() {
                @Override
                public void onSuccess(ContainerViewData<GiphyData> giphyDatas) {
                    // The offset is carried into the local insert so the rows selected back belong
                    // to the same page that was fetched; a local failure is reported to the caller
                    // as onFail.
                    localSource.insertAndSelectGiphyData(offset, giphyDatas, new LocalCallback() {
                        @Override
                        public void onTaskDone(ContainerViewData<GiphyData> data) {
                            callback.onSuccess(data);
                        }

                        @Override
                        public void onTaskFail() {
                            callback.onFail();
                        }
                    });
                }

                @Override
                public void onFail() {
                    callback.onFail();
                }

                @Override
                public void onEmptyDatas() {
                    callback.onEmptyDatas();
                }

                @Override
                public void noMoreDatas() {
                    callback.noMoreDatas();
                }
            };

            // The remote load is started inside done(), so it cannot run before the old rows are
            // deleted.
            if (mCache.cacheisDirtyGiphy()) { //db 삭제작업
                localSource.deleteAll(new DeleteDataCallback() {
                    @Override
                    public void done() {
                        remoteSource.loadGifDatas(offset, loadCallback);
                    }
                });
            } else {
                remoteSource.loadGifDatas(offset, loadCallback);
            }

        }else{
            // Offline, the caller's callback goes to the local source unwrapped; nothing is
            // fetched or stored.
            localSource.loadGifDatas(offset, callback);
        }



    }

    @Override
    public void loadGifSearchDatas(String keyword, final int offset, final GifLoadCallback callback) {
        remoteSource.loadGifSearchDatas(keyword, offset, callback);
    }


}
