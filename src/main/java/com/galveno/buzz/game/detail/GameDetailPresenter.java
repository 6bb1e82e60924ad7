/*
 * Contract between the genre detail screen and its presenter: the presenter loads a genre's games
 * and turns row clicks into URLs.
 */
package com.galveno.buzz.game.detail;

public interface GameDetailPresenter {
    void loadDatas(String genreTitle);
    void itemClick(int position);
    void setView(GameDetailPresenter.View view);
    void setAdapterModel(DetailAdapterContract.AdapterModel adapterModel);


    /**
     * Callbacks the presenter makes on the screen: the start and end of a load, and navigation to
     * a game URL.
     */
    interface View{
        void onTaskDone();
        void onTaskStart();
        void goGameDetail(String url);
    }
}
