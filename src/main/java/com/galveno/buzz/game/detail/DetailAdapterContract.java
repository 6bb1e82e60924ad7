/*
 * Declares the adapter operations the detail presenter relies on: replacing the list and reading a
 * row's detail URL.
 */
package com.galveno.buzz.game.detail;

import com.galveno.buzz.data.Game;

import java.util.ArrayList;

public class DetailAdapterContract {
    interface AdapterModel{
        void addAll(ArrayList<Game> datas);
        String getDetailUrl(int position);
    }
}
