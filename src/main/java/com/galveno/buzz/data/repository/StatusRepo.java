/*
 * Hands paged status media requests to a local source. One shared instance is created on the first
 * getInstance call, and later contexts are ignored.
 */
package com.galveno.buzz.data.repository;

import android.content.Context;

import com.galveno.buzz.data.data_source.StatusDataSource;
import com.galveno.buzz.data.local.StatusDataSourceImpl;
import com.galveno.buzz.util.AppExecutors;

public class StatusRepo implements StatusDataSource {

    private static StatusRepo instance;

    private StatusDataSource localDataSource;

    private AppExecutors appExecutors;

    public static synchronized StatusRepo getInstance(Context context) {
        if (instance == null) {
            instance = new StatusRepo(context);
        }

        return instance;
    }


    private StatusRepo(Context context) {
        localDataSource = new StatusDataSourceImpl(context);

        appExecutors = new AppExecutors();
    }


    @Override
    public void loadMediaDatas(int offset, LoadStatusCallback callback) {
        // The offset is forwarded unchanged, so this repo adds no paging or caching of its own.
        localDataSource.loadMediaDatas(offset, callback);
    }

    @Override
    public void saveMediaFiles() {

    }

    @Override
    public void shareFiles() {

    }


}
