/*
 * The contract between the game screen, its adapters and the loading code. The view receives
 * start, done and navigation calls, and the adapters are injected through setters. Clicks arrive
 * either as a section index or as a section and row pair.
 */
package com.galveno.buzz.game;

import com.galveno.buzz.data.comic.Comic;

import java.util.ArrayList;

public interface GamePresenter {
    interface View{
        void onTaskDone(boolean isEmpty);
        void onTaskStart();
        void goGameDetail(String id);
        void goGameView(String url);
    }

    interface LoadCallback{
        void onLoadDone(ArrayList<Comic> datas);
        void onError(Exception e);
    }

    void setView(View view);
    void loadDatas();
    void loadSearchDatas(final String search);
    void setAdapterView(GameAdapterContract.AdapterView adapterView);
    void setAdapterModel(GameAdapterContract.AdapterModel adapterModel);
    void itemClick(int itemPosition);

    void childItemClick(int groupPosition, int childPosition);
}
