/*
 * Fetches comic sections from the shared repository, pushes them into the registered adapter
 * model, then tells the view whether anything arrived. setView and setAdapterModel must both be
 * called before any load or click, because the callbacks use mView and mAdapterModel without
 * checks. loadDatas and loadSearchDatas differ only in the repository call and the search flag
 * given to addAll. Clicks are answered by reading back from the adapter model: a section position
 * yields its title for the daily screen, and a section and child pair yields that comic's detail
 * URL.
 */
package com.galveno.buzz.comic;

import android.content.Context;

import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.comic.Comic;
import com.galveno.buzz.data.data_source.ComicDataSource;
import com.galveno.buzz.data.repository.ComicRepo;

import java.util.ArrayList;

public class ComicPresenterImpl implements ComicPresenter {
    private ComicRepo repo;
    private ComicAdapterContract.AdapterModel mAdapterModel;
    private ComicAdapterContract.AdapterView mAdapterView;

    private View mView;

    public ComicPresenterImpl(Context context) {
        repo = ComicRepo.getInstance(context);
    }


    @Override
    public void loadDatas() {
        repo.loadDatas(new ComicDataSource.LoadCallback() {
            @Override
            public void onLoadDone(ArrayList<ContainerViewData<Comic>> containerViewDatas) {
                // false keeps the adapter in weekday mode, so titles are translated and "see more"
                // stays visible; the search load passes true instead.
                mAdapterModel.addAll(containerViewDatas, false);
                mView.onTaskDone(false);
            }

            @Override
            public void onDataNotAvailable() {
                mView.onTaskDone(true);
            }
        });
    }

    @Override
    public void childItemClick(int parentPosition, int childPosition) {
        Comic item = mAdapterModel.getItem(parentPosition, childPosition);
        mView.goComicDetail(item.detailUrl);
    }

    @Override
    public void setView(View view) {
        this.mView = view;
    }

    @Override
    public void loadSearchDatas(String keyWord) {
        repo.loadSearchDatas(keyWord, new ComicDataSource.LoadSearchCallback() {
            @Override
            public void onLoadDone(ArrayList<ContainerViewData<Comic>> containerViewDatas) {
                mAdapterModel.addAll(containerViewDatas, true);
                mView.onTaskDone(false);
            }

            @Override
            public void onDataNotAvailable() {
                mView.onTaskDone(true);
            }
        });
    }

    @Override
    public void setAdapterModel(ComicAdapterContract.AdapterModel adapterModel) {
        mAdapterModel = adapterModel;
    }

    @Override
    public void setAdapterView(ComicAdapterContract.AdapterView adapterView) {
        mAdapterView = adapterView;
    }

    @Override
    public void itemClick(int parentPosition) {
        String title = mAdapterModel.getTitleString(parentPosition);
        mView.goComicDaily(title);
    }
}
