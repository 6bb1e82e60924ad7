/*
 * Holds the schema and row mapping for a table of category titles paired with category ids. The
 * create and index statements define the table, getContentValues turns one pair into an insertable
 * row, and populateCategoryModel folds cursor rows into a title-to-id map, one row per call.
 */
package com.galveno.buzz.data.local.table;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.HashMap;

public class CategoryTable {
    public static final String TABLE_NAME = "Category";
    public static final String COLUMN_BASE_ID = "base_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_CATEGORY_ID = "category_id";
    /**
     * The surrounding spaces let these go straight into SQL strings: TABLE_NAME + AS_ALIAS gives
     * "Category AS category ", and ALIAS + COLUMN_TITLE gives " category.title".
     */
    public static final String AS_ALIAS = " AS category ";
    public static final String ALIAS = " category.";

    public static final String SQL_CREATE_TABLE =
            " CREATE TABLE Category ( base_id INTEGER  PRIMARY KEY  AUTOINCREMENT  , title TEXT  , category_id TEXT  ) ";

    /**
     * Refers to the Category table, so it can only run after SQL_CREATE_TABLE. Once it exists,
     * inserting a repeated title and category_id pair conflicts.
     */
    public static final String indexing =
            "CREATE UNIQUE INDEX category_idx ON Category(title , category_id)";

    public static final String SQL_DELETE_ENTRIES =
            " DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Reads only the row under the cursor, so callers move the cursor, call this for each row and
     * pass the returned map back in. A null map starts a new one, and a title seen twice keeps the
     * later category id.
     */
    public static HashMap<String, String> populateCategoryModel(Cursor cursor, HashMap<String, String> hashMap) {
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        hashMap.put(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE))
                , cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORY_ID)));
        return hashMap;
    }

    /**
     * The id comes first among the parameters but is written to category_id. base_id is left out
     * so SQLite assigns it.
     */
    public static ContentValues getContentValues(String categoryId, String title) {
        ContentValues values = new ContentValues();
        values.put(CategoryTable.COLUMN_TITLE, title);
        values.put(CategoryTable.COLUMN_CATEGORY_ID, categoryId);
        return values;

    }

}
