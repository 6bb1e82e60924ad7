/*
 * Presenter for the genre detail list. It asks the shared GameRepo for one genre's games, hands
 * them to the adapter model, and tells the view when loading starts and stops. setView and
 * setAdapterModel must both be called before loadDatas or itemClick, since both methods
 * dereference those fields.
 */
package com.galveno.buzz.game.detail;

import android.content.Context;

import com.galveno.buzz.data.Game;
import com.galveno.buzz.data.data_source.GameDataSource;
import com.galveno.buzz.data.repository.GameRepo;

import java.util.ArrayList;

public class GameDetailPresenterImpl implements GameDetailPresenter {

    private GameRepo repo;
    private Context mContext;
    private GameDetailPresenter.View mView;
    private DetailAdapterContract.AdapterModel mAdapterModel;




    public GameDetailPresenterImpl(Context context) {
        mContext = context;
        repo = GameRepo.getInstance(context);
    }

    @Override
    public void loadDatas(String title) {
        mView.onTaskStart();
        repo.loadGenreDatas(new GameDataSource.LoadDetailCallback() {
            @Override
            public void onLoadDone(ArrayList<Game> datas) {
                // On success the adapter is refilled before onTaskDone, so the list is current
                // when the spinner stops; on no data only onTaskDone runs, leaving the previous
                // rows in place.
                mAdapterModel.addAll(datas);
                mView.onTaskDone();
            }

            @Override
            public void onDataNotAvailable() {
                mView.onTaskDone();
            }
        }, title);
    }

    @Override
    public void itemClick(int position) {
        // The position comes from a view holder and must index the list the adapter currently
        // holds.
        String url = mAdapterModel.getDetailUrl(position);
        mView.goGameDetail(url);
    }

    @Override
    public void setView(GameDetailPresenter.View view) {
        mView = view;
    }

    @Override
    public void setAdapterModel(DetailAdapterContract.AdapterModel adapterModel) {
        this.mAdapterModel = adapterModel;
    }


}
