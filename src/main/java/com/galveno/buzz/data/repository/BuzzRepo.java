/*
 * Passes search and list requests straight through to a remote source built from the given
 * activity and server version, so callers depend only on the data source interface.
 */
package com.galveno.buzz.data.repository;

import android.app.Activity;

import com.galveno.buzz.data.data_source.BuzzDataSource;
import com.galveno.buzz.data.remote.BuzzRemoteSourceImpl;

public class BuzzRepo implements BuzzDataSource {

    /**
     * Only a remote source is held: there is no local copy or cache check, so both methods go to
     * the network side.
     */
    private BuzzDataSource remoteDataSource;

    public BuzzRepo(Activity activity, int currentServerVersion) {
        remoteDataSource = new BuzzRemoteSourceImpl(activity, currentServerVersion);
    }

    @Override
    public void loadSearchDatas(LoadSearchCallback loadSearchCallback, String query) {
        remoteDataSource.loadSearchDatas(loadSearchCallback, query);
    }

    @Override
    public void loadDatas(LoadCallback loadCallback) {
        remoteDataSource.loadDatas(loadCallback);
    }
}
