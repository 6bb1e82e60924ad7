/*
 * Titled list of BuzzData entries with a view type; toString prints only the title.
 */
package com.galveno.buzz.data.buzz_data;

import java.util.ArrayList;

public class BuzzDatas<T> {

    public int viewType;
    public String title;
    public ArrayList<BuzzData> buzzList;

    @Override
    public String toString() {
        return "Buzz{" +
                "name='" + title + '\'' +
                '}';
    }

}
