/*
 * Defines the Comic table and converts between its rows and Comic objects. getContentValues
 * flattens a Comic into a row and stores its booleans as the TRUE or FALSE integers.
 * populateCategoryModel reads one cursor row back into a new Comic using the same column names.
 * getContentValues never sets _id or thumbnail_url, and populateCategoryModel never reads them.
 */
package com.galveno.buzz.data.local.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.galveno.buzz.data.comic.Comic;

public class ComicTable {
    public static final String TABLE_NAME = "Comic";
    /**
     * MAIN equals the default of the MAIN_TYPE column, so a row inserted without MAIN_TYPE holds
     * the same value as MAIN.
     */
    public static final int MAIN = 0;
    public static final int DETAIL = 1;
    /**
     * SQLite has no boolean type, so is_new and is_up hold these integers.
     */
    public static final int TRUE = 1;
    public static final int FALSE = 0;
    public static final String COLUMN_BASE_ID = "_id";
    public static final String COLUMN_IMG_URL = "img_url";
    public static final String COLUMN_AUTHOR = "author";
    public static final String COLUMN_GENRE = "genre";
    public static final String COLUMN_GRADE_NUM = "grade_num";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_IS_NEW = "is_new";
    public static final String COLUMN_IS_UP = "is_up";
    public static final String COLUMN_DETAIL_URL = "detail_url";
    public static final String COLUMN_THUMBNAIL_URL = "thumbnail_url";
    public static final String COLUMN_DAY = "day";
    public static final String COLUMN_MAIN_TYPE = "MAIN_TYPE";
    public static final String COLUMN_FROM = "from_url";
    public static final String AS_ALIAS = " AS comic ";
    public static final String ALIAS = " comic.";

    public static final String SQL_CREATE_TABLE =
            " CREATE TABLE Comic ( _id INTEGER  PRIMARY KEY  AUTOINCREMENT  , img_url TEXT  , detail_url TEXT  , author TEXT  , genre TEXT  , grade_num TEXT  , name TEXT  NOT NULL  , description TEXT  , thumbnail_url TEXT  , day TEXT  NOT NULL  , is_new INTEGER  , from_url TEXT  , MAIN_TYPE INTEGER  NOT NULL  DEFAULT  0  , is_up INTEGER  ) ";

    public static final String SQL_DELETE_ENTRIES =
            " DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Uniqueness is over MAIN_TYPE, name and day together, so the same name and day can be stored
     * once for each MAIN_TYPE value. It must run after SQL_CREATE_TABLE.
     */
    public static final String indexing =
            "CREATE UNIQUE INDEX comic_idx ON Comic(MAIN_TYPE , name , day)";


    /**
     * Reads only the row under the cursor, and the projection must include every column read here.
     * Any is_new or is_up value other than TRUE maps to false, so both 0 and 2 give false.
     */
    public static Comic populateCategoryModel(Cursor cursor) {
        Comic comic = new Comic();
        comic.author = cursor.getString(cursor.getColumnIndex(COLUMN_AUTHOR));
        comic.description = cursor.getString(cursor.getColumnIndex(COLUMN_DESCRIPTION));
        comic.detailUrl = cursor.getString(cursor.getColumnIndex(COLUMN_DETAIL_URL));
        comic.genre = cursor.getString(cursor.getColumnIndex(COLUMN_GENRE));
        comic.name = cursor.getString(cursor.getColumnIndex(COLUMN_NAME));
        comic.gradeNum = cursor.getString(cursor.getColumnIndex(COLUMN_GRADE_NUM));
        comic.imgUrl = cursor.getString(cursor.getColumnIndex(COLUMN_IMG_URL));
        comic.isNew = cursor.getInt(cursor.getColumnIndex(COLUMN_IS_NEW))==TRUE?true:false;
        comic.isUp = cursor.getInt(cursor.getColumnIndex(COLUMN_IS_UP))==TRUE?true:false;
        comic.day = cursor.getString(cursor.getColumnIndex(COLUMN_DAY));
        comic.from = cursor.getString(cursor.getColumnIndex(COLUMN_FROM));
        comic.mainType = cursor.getInt(cursor.getColumnIndex(COLUMN_MAIN_TYPE));
        return comic;
    }

    /**
     * name and day are NOT NULL in the schema, so a Comic with either field null fails to insert.
     * _id is left for SQLite to assign.
     */
    public static ContentValues getContentValues(Comic comic) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_AUTHOR, comic.author);
        values.put(COLUMN_DESCRIPTION, comic.description);
        values.put(COLUMN_DETAIL_URL, comic.detailUrl);
        values.put(COLUMN_GENRE, comic.genre);
        values.put(COLUMN_GRADE_NUM, comic.gradeNum);
        values.put(COLUMN_IMG_URL, comic.imgUrl);
        values.put(COLUMN_NAME, comic.name);
        values.put(COLUMN_IS_NEW, comic.isNew?TRUE:FALSE);
        values.put(COLUMN_IS_UP, comic.isUp?TRUE:FALSE);

        values.put(COLUMN_DAY, comic.day);
        values.put(COLUMN_MAIN_TYPE, comic.mainType);
        values.put(COLUMN_FROM, comic.from);
        return values;
    }
}
