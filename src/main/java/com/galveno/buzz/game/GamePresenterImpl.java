/*
 * Presenter for the game list screen. It pulls categorized game data from the shared GameRepo,
 * pushes it into the adapter model, and tells the view when a load starts and ends. loadDatas and
 * loadSearchDatas follow the same pattern: they call onTaskStart, then call the repo. On success
 * they fill the adapter and report onTaskDone(false); when no data arrives they report
 * onTaskDone(true). Clicks resolve positions through the adapter model before navigating. setView
 * and setAdapterModel must be called before any load or click, since each of those methods
 * dereferences these fields.
 */
package com.galveno.buzz.game;

import android.content.Context;

import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.Game;
import com.galveno.buzz.data.data_source.GameDataSource;
import com.galveno.buzz.data.repository.GameRepo;
import com.galveno.buzz.manager.FabricLogger;

import java.util.ArrayList;

public class GamePresenterImpl implements GamePresenter {


    private GameRepo repo;
    private GamePresenter.View mView;
    private GameAdapterContract.AdapterModel mAdapterModel;
    private GameAdapterContract.AdapterView mAdapterView;

    public GamePresenterImpl(Context context) {
        repo = GameRepo.getInstance(context);
    }

    @Override
    public void childItemClick(int parentPosition, int childPosition) {
        // Logs the click under this class's simple name with the item's category and title, then
        // opens the item's detail URL.
        Game childItem = mAdapterModel.getItem(parentPosition, childPosition);
        FabricLogger.getInstance().sendEvent(getClass().getSimpleName(), childItem.category, childItem.title);
        mView.goGameView(childItem.detailUrl);
    }

    @Override
    public void loadDatas() {
        mView.onTaskStart();
        repo.loadDatas(new GameDataSource.LoadCallback() {
            @Override
            public void onLoadDone(ArrayList<ContainerViewData<Game>> datas) {
                // The list load passes false to addAll and the search load passes true; that flag
                // is the only difference between the two adapter updates.
                mAdapterModel.addAll(datas, false);
                mView.onTaskDone(false);
            }

            @Override
            public void onDataNotAvailable() {
                mView.onTaskDone(true);
            }
        });
    }

    @Override
    public void setView(View view) {
        mView = view;
    }

    @Override
    public void loadSearchDatas(String query) {
        mView.onTaskStart();
        repo.loadSearchDatas(query, new GameDataSource.LoadSearchCallback() {
            @Override
            public void onLoadDone(ArrayList<ContainerViewData<Game>> datas) {
                mAdapterModel.addAll(datas, true);
                mView.onTaskDone(false);
            }

            @Override
            public void onDataNotAvailable() {
                mView.onTaskDone(true);
            }
        });
    }

    @Override
    public void setAdapterModel(GameAdapterContract.AdapterModel adapterModel) {
        mAdapterModel = adapterModel;
    }

    @Override
    public void setAdapterView(GameAdapterContract.AdapterView adapterView) {
        mAdapterView = adapterView;
    }

    @Override
    public void itemClick(int position) {
        String genreTitle = mAdapterModel.getGenreTitle(position);
        mView.goGameDetail(genreTitle);
    }
}
