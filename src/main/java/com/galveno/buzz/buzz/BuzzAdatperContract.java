package com.galveno.buzz.buzz;

import com.galveno.buzz.data.buzz_data.BuzzData;
import com.galveno.buzz.data.buzz_data.BuzzDatas;

import java.util.ArrayList;

/**
 * The mixed buzz feed's adapters: the outer list of titled sections and each section's items.
 */
interface BuzzAdatperContract {

    interface AdapterView {
    }

    interface AdapterModel {
        void addAll(ArrayList<BuzzDatas> items);

        BuzzData getItem(int parentPosition, int childPosition);
    }

    interface ChildAdapterView {
        void onComicItemClick(int parentPosition, int childPosition);

        void onYouTubeChildItemClick(int parentPosition, int childPosition);
    }

    interface ChildAdapterModel {
        void addAll(ArrayList<BuzzData> datas);
    }
}
