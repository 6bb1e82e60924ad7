/*
 * Loads one page of status files through StatusDao on the diskIO executor and passes it, titled
 * with the stories_titl string, to the callback through the mainThread executor; the save and
 * share operations do nothing.
 */
package com.galveno.buzz.data.local;

import android.content.Context;

import com.galveno.buzz.R;
import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.dao.StatusDao;
import com.galveno.buzz.data.data_source.StatusDataSource;
import com.galveno.buzz.util.AppExecutors;

public class StatusDataSourceImpl implements StatusDataSource {
    private StatusDao localDao;
    private AppExecutors appExecutors;
    private Context mContext;
    public StatusDataSourceImpl(Context mContext) {
        this.localDao = StatusDao.newInstance(mContext);
        appExecutors = new AppExecutors();
        this.mContext = mContext;
    }
    @Override
    public void loadMediaDatas(final int page,
                               final LoadStatusCallback callback) {
        appExecutors.diskIO.execute(new Runnable() {
            @Override
            public void run() {
                // The container goes to onLoadDone with no check for null or emptiness, so the
                // callback receives whatever the DAO returned, an empty page included.
                final ContainerViewData resultData =  localDao.loadStatusFiles(page);
                appExecutors.mainThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoadDone(mContext.getString(R.string.stories_titl), resultData);
                    }
                });
            }
        });


    }

    @Override
    public void saveMediaFiles() {

    }

    @Override
    public void shareFiles() {

    }
}
