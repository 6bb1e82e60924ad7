/*
 * Declares the asynchronous contract for loading buzz feed data: a full load and a keyword search,
 * each reporting through its own callback with either a list of BuzzDatas or an exception.
 */
package com.galveno.buzz.data.data_source;

import com.galveno.buzz.data.buzz_data.BuzzDatas;

import java.util.ArrayList;

public interface BuzzDataSource {
    void loadDatas(final LoadCallback callback);
    void loadSearchDatas(final LoadSearchCallback callback, final String keyword);

    interface LoadSearchCallback {
        void onLoadDone(ArrayList<BuzzDatas> searchList);
        void onError(Exception e);
    }

    interface LoadCallback {
        void onLoadDone(ArrayList<BuzzDatas> resultList);
        void onError(Exception e);
    }

    interface LoadYoutubeCallback {
        void onLoadDone(BuzzDatas youtubeList);
        void onError(Exception e);
    }
}
