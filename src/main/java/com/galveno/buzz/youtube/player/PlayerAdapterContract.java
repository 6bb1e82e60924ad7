/*
 * Splits the adapter's roles for the presenter: AdapterModel edits and reads the list, AdapterView
 * receives item clicks as positions.
 */
package com.galveno.buzz.youtube.player;

import com.galveno.buzz.data.youtube.PlayInfo;

import java.util.ArrayList;

interface PlayerAdapterContract {

    interface AdapterModel {
        void replace(ArrayList<PlayInfo> list);

        void addData( ArrayList<PlayInfo> list, String pageToken );

        void removeLoadingView();

        PlayInfo getItem(int pos);
    }

    interface AdapterView {
        void onItemClick(int pos);
    }
}
