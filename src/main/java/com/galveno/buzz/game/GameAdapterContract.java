package com.galveno.buzz.game;

import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.Game;

import java.util.ArrayList;

public class GameAdapterContract {
    /**
     * groupPosition indexes the parent list; childPosition indexes that group's childDatas.
     */
    interface AdapterModel{
        /** search hides each row's see-more, as the comics do: a search section has no genre list. */
        void addAll(ArrayList<ContainerViewData<Game>> datasList, boolean search);
        Game getItem(int groupPosition, int childPosition);
        String getGenreTitle(int groupPosition);
    }

    interface AdapterView{
        void onItemClick(int itemPosition);
    }
}
