/*
 * Contract for a media status source: loadMediaDatas reports per loader id and tags each result
 * with a status type string.
 */
package com.galveno.buzz.data.data_source;

import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.media.StatusData;

public interface StatusDataSource {

    interface LoadStatusCallback {
        void onLoadDone(String statusType, ContainerViewData<StatusData> statusDatas);
    }

    void loadMediaDatas(int loaderId, LoadStatusCallback callback);
    void saveMediaFiles();
    void shareFiles();
}
