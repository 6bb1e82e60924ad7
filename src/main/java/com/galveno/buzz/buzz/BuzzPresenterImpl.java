/*
 * Connects the buzz screen to its data repository and turns item clicks into navigation. Loading
 * and searching both hand a callback to the repository; on success the list goes to the adapter
 * model, and on failure the exception goes to the view. The view and adapter model come in through
 * setters rather than the constructor. They must be set before any load result arrives or any
 * click is handled, since every callback and click handler dereferences them.
 */
package com.galveno.buzz.buzz;

import android.app.Activity;

import com.google.api.services.youtube.model.Video;
import com.galveno.buzz.data.Game;
import com.galveno.buzz.data.buzz_data.BuzzData;
import com.galveno.buzz.data.buzz_data.BuzzDatas;
import com.galveno.buzz.data.comic.Comic;
import com.galveno.buzz.data.data_source.BuzzDataSource;
import com.galveno.buzz.data.repository.BuzzRepo;
import com.galveno.buzz.data.youtube.PlayInfo;
import com.galveno.buzz.util.YoutubeHelper;

import java.util.ArrayList;

public class BuzzPresenterImpl implements BuzzPresenter{

    private BuzzAdatperContract.AdapterModel mAdapterModel;
    private BuzzAdatperContract.AdapterView mAdapterView;

    private BuzzView mView;
    private BuzzRepo repo;

    private Activity mActivity;

    private YoutubeHelper converter;

    private BuzzAdatperContract.ChildAdapterView mChildAdapterView;
    private BuzzAdatperContract.ChildAdapterModel mChildAdapterModel;

    /**
     * Builds the repository from the given activity and fetches the shared YouTube helper instance
     * once for later conversions.
     */
    public BuzzPresenterImpl(Activity activity) {
        mActivity = activity;
        repo = new BuzzRepo(mActivity, 0);
        converter = YoutubeHelper.getInstance();
    }

    @Override
    public void loadData() {
        // The outcome is delivered only through the callback; this method returns nothing.
        repo.loadDatas(new BuzzDataSource.LoadCallback() {
            @Override
            public void onLoadDone(ArrayList<BuzzDatas> result) {
                mAdapterModel.addAll(result);
            }

            @Override
            public void onError(Exception e) {
                mView.yotubeException(e);
            }
        });
    }

    @Override
    public void searchData(String keyword) {
        // Same flow as loadData, but the keyword goes to the repository's search, and results go
        // to the same adapter model.
        repo.loadSearchDatas(new BuzzDataSource.LoadSearchCallback() {
            @Override
            public void onLoadDone(ArrayList<BuzzDatas> result) {
                mAdapterModel.addAll(result);
            }

            @Override
            public void onError(Exception e) {
                mView.yotubeException(e);
            }
        }, keyword);
    }

    @Override
    public void setView(BuzzView view) {
        mView  = view;
    }

    @Override
    public void setAdapterModel(BuzzAdatperContract.AdapterModel model) {
        mAdapterModel = model;
    }

    @Override
    public void setAdapterView(BuzzAdatperContract.AdapterView view) {
        mAdapterView = view;
    }

    @Override
    public void setAdapterChildView(BuzzAdatperContract.ChildAdapterView view) {
        mChildAdapterView = view;
    }

    @Override
    public void setAdapterChildModel(BuzzAdatperContract.ChildAdapterModel model) {
        mChildAdapterModel = model;
    }

    @Override
    public void childItemClick(int parentPosition, int childPosition) {
        // Comic and Game items open their detail screens. Clicks on any other data type are
        // ignored.
        BuzzData buzzData = mAdapterModel.getItem(parentPosition, childPosition);
        if (buzzData.data instanceof Comic) {
            String detailUrl = ((Comic) buzzData.data).detailUrl;
            mView.goComicDetail(detailUrl);
            return;
        }

        if (!(buzzData.data instanceof Game)) {
            return;
        }
        String detailUrl = ((Game) buzzData.data).detailUrl;
        mView.goGameDetail(detailUrl);
    }
    @Override
    public void youtubeItemClick(int parentPosition, int getAdapterPosition) {

        // The item is looked up by row and by position within the row, and is typed as a Video for
        // the helper's conversion.
        BuzzData<Video> buzzData = mAdapterModel.getItem(parentPosition, getAdapterPosition);

        // The play list holds one entry, so the start index passed to the view is 0, its only
        // element.
        ArrayList<PlayInfo> mPlayList = new ArrayList<>();
        mPlayList.add(converter.convertPlayInfofromBuzz(buzzData));
        mView.goYotubeDetail(0, mPlayList);
    }
}
