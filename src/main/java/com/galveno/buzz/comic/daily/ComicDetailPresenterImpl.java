/*
 * Loads one day's comics from the shared repository by title and hands them to the adapter model,
 * wrapping the work in onTaskStart and onTaskDone. setView and setAdapterModel must both be called
 * before loadDatas or itemClick, because both fields are used without checks. An item click is
 * mapped from a position to a detail URL through the adapter model, and that URL is forwarded to
 * the view.
 */
package com.galveno.buzz.comic.daily;

import android.content.Context;

import com.galveno.buzz.data.comic.Comic;
import com.galveno.buzz.data.data_source.ComicDataSource;
import com.galveno.buzz.data.repository.ComicRepo;

import java.util.ArrayList;

public class ComicDetailPresenterImpl implements ComicDetailPresenter {

    private Context mContext;
    private ComicRepo repo;
    private DetailAdapterContract.AdapterModel mAdapterModel;
    private View mView;

    public ComicDetailPresenterImpl(Context context) {
        mContext = context;
        repo = ComicRepo.getInstance(mContext);
    }


    @Override
    public void loadDatas(String title) {
        mView.onTaskStart();
        repo.loadDailyList(new ComicDataSource.LoadDetailCallback() {
            @Override
            public void onLoadDone(ArrayList<Comic> comics) {
                mAdapterModel.addAll(comics);
                mView.onTaskDone();
            }

            // Only the loading state ends; the list already shown is left as it was.
            @Override
            public void onDataNotAvailable() {
                mView.onTaskDone();
            }
        }, title);
    }



    @Override
    public void itemClick(int position) {
        String detailUrl = mAdapterModel.getDetailUrl(position);
        mView.goComicDetail(detailUrl);
    }

    @Override
    public void setView(View view) {
        mView = view;
    }

    @Override
    public void setAdapterModel(DetailAdapterContract.AdapterModel adapterModel) {
        mAdapterModel = adapterModel;
    }

}
