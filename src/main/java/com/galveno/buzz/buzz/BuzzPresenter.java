/*
 * Declares the contract between the buzz screen and its presenter: the presenter loads or searches
 * data, receives the view and adapter parts through setters, and turns item clicks into navigation
 * calls on the nested view interface.
 */
package com.galveno.buzz.buzz;

import com.galveno.buzz.data.youtube.PlayInfo;

import java.util.ArrayList;

interface BuzzPresenter {

    void loadData();
    void searchData(String keyword);

    interface BuzzView {

        void yotubeException(Exception exception);
        void goYotubeDetail(int position, ArrayList<PlayInfo> mPlayList);

        void goComicDetail(String detailUrl);

        void goGameDetail(String detailUrl);
    }

    void setView(BuzzView view);

    void setAdapterModel(BuzzAdatperContract.AdapterModel model);
    void setAdapterView(BuzzAdatperContract.AdapterView view);

    void setAdapterChildView(BuzzAdatperContract.ChildAdapterView view);
    void setAdapterChildModel(BuzzAdatperContract.ChildAdapterModel model);

    /**
     * Positions name the parent row first, then the item inside that row.
     */
    void childItemClick(int parentPosition, int childPosition);

    void youtubeItemClick(int parentPosition, int getAdapterPosition);

}
