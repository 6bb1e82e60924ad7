package com.galveno.buzz.comic;

import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.comic.Comic;

import java.util.ArrayList;

/**
 * Package-private, so only types in com.galveno.buzz.comic can implement or call these interfaces.
 */
interface ComicAdapterContract {

    interface AdapterView {
        void onItemClick(int position);
    }

    interface AdapterModel {
        void addAll(ArrayList<ContainerViewData<Comic>> items, boolean isEnd);

        String getTitleString(int position);

        Comic getItem(int position, int position1);
    }
}
