/*
 * Turns a JSON array of menu objects into BottomMenuData entries, one per element, in array order.
 */
package com.galveno.portal.utils;

import com.galveno.portal.data.BottomMenuData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    public static ArrayList<BottomMenuData> bottomTabParser(String json) {
        try {
            JSONArray jsonArray = new JSONArray(json);
            ArrayList<BottomMenuData> result = new ArrayList<>();

            for (int i = 0 ; i < jsonArray.length() ; i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                result.add(new BottomMenuData(object.getString("title"), object.getString("iconRes"), object.getBoolean("visible"),object.getString("id")));
            }

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Any parse failure, such as a non-array string or an element missing title, iconRes,
        // visible or id, returns null rather than a partial list; an empty array gives an empty
        // list.
        return null;
    }

}
