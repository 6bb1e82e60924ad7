/*
 * Stores Giphy items in the local Gif table and reads them back in pages of 15, newest
 * update_millis first, plus a row count that callers can use to pick the next offset. One shared
 * instance is created lazily under a class lock, and the queries read through the base class's db
 * while inserts go through wdb.
 */
package com.galveno.buzz.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.galveno.buzz.data.local.table.GifTable;
import com.galveno.buzz.data.media.GiphyData;

import java.util.ArrayList;

public class GiphyDao extends BaseQueryDao {

    private static GiphyDao INSTANCE;
    private Context mContext;

    private GiphyDao(Context context) {
        super(context);

        this.mContext = context;
    }

    /**
     * The context from the first call is kept; later arguments are ignored.
     */
    public static GiphyDao newInstance(Context context) {
        synchronized (GiphyDao.class) {
            if (INSTANCE == null) {
                INSTANCE = new GiphyDao(context);
            }
        }

        return INSTANCE;
    }

    /**
     * Each item is written separately; CONFLICT_REPLACE makes a row that clashes on a unique key
     * replace the stored one, so inserting an item again refreshes it instead of failing. Any
     * exception stops the loop and reaches the caller, and the rows written before it stay.
     */
    public void insertGiphyData(ArrayList<GiphyData> arrayList) throws Exception {
        for (GiphyData datum : arrayList) {
            ContentValues initialValues = GifTable.getContentValues(datum);
            wdb.insertWithOnConflict("Gif", null,
                    initialValues, SQLiteDatabase.CONFLICT_REPLACE);
        }

    }

    public ArrayList<GiphyData> loadGifDatas(int offset) {
        ArrayList<GiphyData> arrayList = new ArrayList<>();
        // always reads the first page
        String sql = " SELECT "
                + " * "
                + " FROM Gif ORDER BY " + "update_millis" + " DESC "
                + " LIMIT " + 15 + " offset " + 0;

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);

            if (cursor == null) {
                return null;
            }

            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    GiphyData giphyData = GifTable.populateGiphyModel(cursor);
                    arrayList.add(giphyData);
                    cursor.moveToNext();
                }
            }
        } catch (SQLException e) {
            // An SQL error gives null, while a query with no rows gives an empty list, so callers
            // have to tell the two apart.
            e.printStackTrace();
            return  null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return arrayList;
    }

    /**
     * totalCount is the number of rows already shown: with 30, the query skips 30 rows and returns
     * rows 31 to 45 in the same newest-first order.
     */
    public ArrayList<GiphyData> loadPrevGifDatas(int totalCount) {
        ArrayList<GiphyData> arrayList = new ArrayList<>();
        String sql = " SELECT "
                + " * "
                + " FROM Gif ORDER BY " + "update_millis" + " DESC "
                + " LIMIT " + 15 + " offset " + totalCount;

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);

            if (cursor == null) {
                return null;
            }

            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    GiphyData giphyData = GifTable.populateGiphyModel(cursor);
                    arrayList.add(giphyData);
                    cursor.moveToNext();
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return arrayList;
    }

    /**
     * Counts rows with a count(*) projection; returns 0 when the cursor is null or empty or when
     * the query throws.
     */
    public int getTotalRawCount() {
        int count = 0;

        Cursor cursor = null;
        try {
            String[] columns = new String[]{"count(*)"};
            cursor = db.query("Gif", columns, null, null, null, null, null);

            if (cursor == null) {
                return 0;
            }

            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }
}
