/*
 * Groups the interfaces through which the presenter talks to the list adapters. BuzzParentAdapter
 * implements AdapterModel, AdapterView and StatusAdapterModel for the outer list of sections.
 * BuzzChildAdapter implements ChildAdapterModel, ChildAdapterView and StatusChildAdapterModel for
 * the items inside one section. The model interfaces carry data operations, such as adding pages,
 * replacing or clearing sections and reading items back by position. The view interfaces carry
 * only item clicks.
 */
package com.galveno.buzz.youtube;

import com.galveno.buzz.data.AirQualityData;
import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.NewsData;
import com.galveno.buzz.data.media.GiphyData;
import com.galveno.buzz.data.media.StatusData;
import com.galveno.buzz.data.youtube.YoutubeViewData;

import java.util.ArrayList;

interface YoutubeAdapterContract {
    interface ChildAdapterModel {
        void addData(ContainerViewData<?> containerViewData);

        Object getItem(int position);
    }

    interface ChildAdapterView {
        void onItemClick(int position);
    }

    interface StatusChildAdapterModel {
        void notifyChangeData(int startPosition, int itemCount);
    }

    /**
     * Group and child positions index the section list and that section's childDatas respectively.
     */
    interface StatusAdapterModel {
        void replaceStatusData(ContainerViewData<StatusData> statusListViewData,
                               ContainerViewData<AirQualityData> airQualityData,
                               ContainerViewData<NewsData> newsData,
                               boolean isExpended);
        Object getItem(int parentPosition,int childPosition);
        void clearAllDatas();
        ArrayList<StatusData> getStatusList(int parentPosition);
    }

    interface AdapterModel {
        void replace(ContainerViewData<?> containerViewData);

        void addData(ContainerViewData<YoutubeViewData> containerViewData);

        void addLoadingItem();

        ArrayList<?> getList(int groupPosition);

        ContainerViewData<GiphyData> getGifList();

        String getPlaylistId(int groupPosition, int childPosition);

        int getHeaderType(int groupPosition);

        void clearGifDatas();

        void emptyData();

        void noMoreData();

        void clearAllDatas();

        Object getItem(int groupPosition, int childPosition);
    }

    interface AdapterView {
        void onItemClick(int position);
    }

    interface StatusAdapterView {
        void onItemClick(int position);

    }
}
