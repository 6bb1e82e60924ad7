/*
 * Defines the DevelopKey table, a list of key strings with a unique index on key, and builds the
 * single-column row used to insert one.
 */
package com.galveno.buzz.data.local.table;

import android.content.ContentValues;

public class YoutubeKeyTable {
    public static final String TABLE_NAME = "DevelopKey";
    public static final String COLUMN_BASE_ID = "base_id";
    public static final String COLUMN_API_KEY = "key";
    public static final String AS_ALIAS = " AS key ";
    public static final String ALIAS = " key.";

    public static final String SQL_CREATE_TABLE =
            " CREATE TABLE DevelopKey ( base_id INTEGER  PRIMARY KEY  AUTOINCREMENT  , key TEXT  NOT NULL  ) ";

    public static final String SQL_DELETE_ENTRIES =
                    " DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Builds "CREATE UNIQUE INDEX youtube_key_idx ON DevelopKey(key)", so each key can be stored
     * only once. It must run after SQL_CREATE_TABLE.
     */
    public static final String indexing =
            "CREATE UNIQUE INDEX " + "youtube_key"+ "_idx ON " + TABLE_NAME + "(" + COLUMN_API_KEY + ")" ;


    /**
     * Only the key is set, and base_id is left for SQLite to assign. A null key fails to insert
     * because the column is NOT NULL.
     */
    public static ContentValues getContentValues(String key) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_API_KEY, key);
        return values;
    }
}
