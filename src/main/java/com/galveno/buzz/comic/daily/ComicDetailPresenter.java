/*
 * Contract for the daily comic screen: a load keyed by title, item clicks by position, and view
 * callbacks that bracket each load.
 */
package com.galveno.buzz.comic.daily;

public interface ComicDetailPresenter {

    void loadDatas(String title);

    void setAdapterModel(DetailAdapterContract.AdapterModel adapterModel);

    void itemClick(int position);

    void setView(View view);

    interface View {

        void onTaskDone();

        void onTaskStart();

        void goComicDetail(String detailUrl);
    }
}
