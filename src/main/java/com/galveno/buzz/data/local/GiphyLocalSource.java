/*
 * Reads and writes cached GIF rows through GiphyDao, running every DAO call on the diskIO executor
 * and, apart from deleteAll, handing results to callbacks through the mainThread executor. Both
 * page loaders wrap the rows in a ContainerViewData with the DAO's total row count, dataType 6,
 * headerType 0 and the gif_title_str string. insertAndSelectGiphyData stores fetched items and
 * then reads a page back, so the caller receives stored rows rather than its own input.
 */
package com.galveno.buzz.data.local;

import android.content.Context;

import com.galveno.buzz.R;
import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.dao.GiphyDao;
import com.galveno.buzz.data.data_source.GiphyDataSource;
import com.galveno.buzz.data.media.GiphyData;
import com.galveno.buzz.util.AppExecutors;

public class GiphyLocalSource implements GiphyDataSource {

    private GiphyDao giphyDao;
    private AppExecutors appExecutors;
    private Context mContext;

    public GiphyLocalSource(Context mContext) {
        this.mContext = mContext;
        giphyDao = GiphyDao.newInstance(mContext);
        appExecutors = new AppExecutors();
    }

    /**
     * Loads rows starting at offset and picks the callback on the main thread. Any rows give
     * onSuccess. With no rows, offset 0 gives onEmptyDatas, a positive offset such as 30 gives
     * noMoreDatas, and a negative offset gives onFail.
     */
    @Override
    public void loadGifDatas(final int offset, final GifLoadCallback callback) {
        appExecutors.diskIO.execute(new Runnable() {
            @Override
            public void run() {
                final ContainerViewData containerViewData = new ContainerViewData();
                containerViewData.childDatas =  giphyDao.loadGifDatas(offset);
                containerViewData.totalCount = giphyDao.getTotalRawCount();
                containerViewData.dataType = 6;
                containerViewData.headerType = 0;
                containerViewData.title = mContext.getString(R.string.gif_title_str);
                appExecutors.mainThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (containerViewData.childDatas.size() > 0) {
                           callback.onSuccess(containerViewData);
                        } else {
                            if (offset == 0) {
                                callback.onEmptyDatas();
                            } else if(offset > 0){
                                callback.noMoreDatas();
                            } else {
                                callback.onFail();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void loadGifSearchDatas(String query, int page, GifLoadCallback callback) {

    }

    /**
     * Turns a page number into a row offset and loads with loadPrevGifDatas. Unlike loadGifDatas,
     * an empty result reports onFail whatever the page.
     */
    @Override
    public void loadGifPaginationDatas(final int currentPage, final GifLoadCallback gifLoadCallback) {
        appExecutors.diskIO.execute(new Runnable() {
            @Override
            public void run() {
                final ContainerViewData containerViewData = new ContainerViewData();
                // Page 0 gives offset 0, while page 2 gives 2 * 15 = 30, which the next step bumps
                // to 31; only non-zero offsets get the extra 1.
                int realOffset = currentPage * 15;
                if (realOffset != 0) {
                    realOffset += 1;
                }
                containerViewData.childDatas = giphyDao.loadPrevGifDatas(realOffset);
                containerViewData.totalCount = giphyDao.getTotalRawCount();
                containerViewData.dataType = 6;
                containerViewData.headerType = 0;
                containerViewData.title = mContext.getString(R.string.gif_title_str);
                appExecutors.mainThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (containerViewData.childDatas.size() > 0) {
                            gifLoadCallback.onSuccess(containerViewData);
                        } else {
                            gifLoadCallback.onFail();
                        }
                    }
                });
            }
        });
    }

    /**
     * Inserts the given items, then replaces the container's childDatas with the rows loaded from
     * offset and hands that same container to onTaskDone; its other fields stay as the caller set
     * them.
     */
    public void insertAndSelectGiphyData(final int offset, final ContainerViewData<GiphyData> containerViewData, final LocalCallback callback) {
        appExecutors.diskIO.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    giphyDao.insertGiphyData(containerViewData.childDatas);
                    containerViewData.childDatas = giphyDao.loadGifDatas(offset);
                    appExecutors.mainThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onTaskDone(containerViewData);
                        }
                    });
                } catch (Exception e) {
                    // An exception from the insert or the reload is printed and reported as
                    // onTaskFail; if the reload threw, childDatas still holds the items passed in.
                    e.printStackTrace();
                    appExecutors.mainThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onTaskFail();
                        }
                    });
                }
            }
        });
    }

    public int getTotalRowCount() {
        return 0;
    }

    public void deleteAll(final DeleteDataCallback callback) {
        appExecutors.diskIO.execute(new Runnable() {
            @Override
            public void run() {
                // The DAO gets the name "Gif" and two null arguments, and done() then runs
                // directly on the disk I/O thread, so a callback that touches views must switch
                // threads itself.
                giphyDao.delete("Gif", null, null);
                callback.done();
            }
        });
    }
}
