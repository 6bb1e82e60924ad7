/*
 * Contract between the comic screen, its section adapter and the presenter: the adapter registers
 * itself through the two setters, loads fill it with sections, and taps come back either as a
 * section position or as a section plus child position.
 */
package com.galveno.buzz.comic;

import com.galveno.buzz.data.comic.Comic;

import java.util.ArrayList;

interface ComicPresenter {

    void loadDatas();

    void childItemClick(int parentPosition, int childPosition);

    void setView(ComicPresenter.View view);

    void loadSearchDatas(String keyWord);

    void setAdapterModel(ComicAdapterContract.AdapterModel adapterModel);

    void setAdapterView(ComicAdapterContract.AdapterView adapterView);

    void itemClick(int parentPosition);

    interface View {

        /**
         * isEmpty is true when the repository reports no data.
         */
        void onTaskDone(boolean isEmpty);

        void goComicDaily(String title);

        void onTaskStart();

        void goComicDetail(String detailUrl);

    }

    interface LoadCallback {

        void onLoadDone(ArrayList<Comic> categoryGrades);

        void onError(Exception e);
    }

}
