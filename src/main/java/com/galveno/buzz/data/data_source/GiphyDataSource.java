/*
 * Contract for loading GIF records in pages. An initial load sized by count, offset-based
 * pagination and keyword search all report to one GifLoadCallback, which tells apart success,
 * failure, the end of results and an empty result.
 */
package com.galveno.buzz.data.data_source;

import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.media.GiphyData;

public interface GiphyDataSource {

    void loadGifDatas(int count, GifLoadCallback callback);
    void loadGifPaginationDatas(int offset, GifLoadCallback callback);
    void loadGifSearchDatas(String keyword, int offset, GifLoadCallback callback);

    interface GifLoadCallback {
        void onSuccess(ContainerViewData<GiphyData> resultList);
        void onFail();
        void noMoreDatas();
        void onEmptyDatas();
    }

    interface DeleteDataCallback {
        void done();
    }

    interface LocalCallback {
        void onTaskDone(ContainerViewData<GiphyData> giphyData);
        void onTaskFail();
    }
}
