/*
 * Lazily created single instance over the BaseQueryDao handles; its only method builds an empty
 * BuzzDatas without touching the database.
 */
package com.galveno.buzz.data.dao;

import android.content.Context;

import com.galveno.buzz.data.buzz_data.BuzzDatas;

import java.util.ArrayList;

public class BuzzLocalDao extends BaseQueryDao {


    private Context mContext;

    private static BuzzLocalDao INSTANCE = null;

    private BuzzLocalDao(Context context) {
        super(context);
        mContext = context;
    }

    public static BuzzLocalDao newInstance(Context context) {
        synchronized (BuzzLocalDao.class) {
            if (INSTANCE == null) {
                INSTANCE = new BuzzLocalDao(context);
            }
        }
        return INSTANCE;
    }

    /**
     * Uses cmd as the title and returns a new container whose buzzList is empty but not null.
     */
    public BuzzDatas getBuzzContainer(String cmd, int viewType) {
        BuzzDatas buzzData = new BuzzDatas();
        buzzData.buzzList = new ArrayList<>();
        buzzData.viewType = viewType;
        buzzData.title = cmd;

        return buzzData;
    }

}
