/*
 * Lazily created single instance that stores Comic rows in the Comic table and reads them back by
 * day and main type. Both insert methods turn each Comic into ContentValues through ComicTable and
 * write one row at a time with CONFLICT_REPLACE, so a comic whose key conflicts overwrites the
 * stored row. Reads convert each cursor row through ComicTable.populateCategoryModel.
 */
package com.galveno.buzz.data.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.comic.Comic;
import com.galveno.buzz.data.local.table.ComicTable;

import java.util.ArrayList;
import java.util.Iterator;

public class ComicDao extends BaseQueryDao {


    private Context mContext;

    private static ComicDao INSTANCE = null;

    private ComicDao(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The Context from the first call builds the instance; later calls get the same object and
     * their Context is not used.
     */
    public static ComicDao newInstance(Context context) {
        synchronized (ComicDao.class) {
            if (INSTANCE == null) {
                INSTANCE = new ComicDao(context);
            }
        }
        return INSTANCE;
    }


    /**
     * Walks every container and every comic in it; a null list or null childDatas is skipped, and
     * no transaction wraps the loop, so each row is written on its own.
     */
    public void insertComicList(ArrayList<ContainerViewData<Comic>> comics) {
        if (comics != null) {
            Iterator<ContainerViewData<Comic>> it = comics.iterator();
            while (it.hasNext()) {
                ContainerViewData<Comic> containerViewData = it.next();
                if (containerViewData.childDatas != null) {
                    Iterator<Comic> sit = containerViewData.childDatas.iterator();
                    while (sit.hasNext()) {
                        Comic comic = sit.next();
                        if (containerViewData.childDatas != null) {
                            wdb.insertWithOnConflict("Comic", null, ComicTable.getContentValues(comic), SQLiteDatabase.CONFLICT_REPLACE);
                        }
                    }
                }
            }
        }

    }

    public void insertComicDailyList(ArrayList<Comic> comics){
        if (comics != null) {
            Iterator<Comic> it = comics.iterator();
            while (it.hasNext()) {
                Comic comic = it.next();
                wdb.insertWithOnConflict("Comic", null, ComicTable.getContentValues(comic), SQLiteDatabase.CONFLICT_REPLACE);
            }
        }
    }

    /**
     * Selects rows whose day column equals day and whose MAIN_TYPE equals mainType, bound as text,
     * in ascending _id order; returns an empty list when none match and null on SQLException.
     */
    public  ArrayList<Comic> loadWeeklyWebtoonList(int mainType,String day,String orderBy) {

        Cursor c = null;
        ArrayList<Comic> comics = new ArrayList<>();

        try {
            c = db.query(
                    "Comic",
                    new String[]{"*"},

                    "day=? " + AND + "MAIN_TYPE =? ",
                    new String[]{day, String.valueOf(mainType)},

                    null,
                    null,
                    "_id" + ASC);
            if (c == null) {
                return null;
            } else {
                if (c.moveToFirst()) {
                    while (!c.isAfterLast()) {
                        // The row is read before moveToNext, so each cursor row is converted
                        // exactly once.
                        Comic comic = ComicTable.populateCategoryModel(c);
                        c.moveToNext();
                        comics.add(comic);
                    }
                }
                c.close();
            }
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return comics;
    }
}
