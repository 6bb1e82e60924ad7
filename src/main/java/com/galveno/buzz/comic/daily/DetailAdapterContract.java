/*
 * Lets the daily presenter push a comic list into the adapter and look up a row's detail URL.
 */
package com.galveno.buzz.comic.daily;

import com.galveno.buzz.data.comic.Comic;

import java.util.ArrayList;

public class DetailAdapterContract {

    interface AdapterModel {

        void addAll(ArrayList<Comic> datas);

        String getDetailUrl(int position);
    }

}
