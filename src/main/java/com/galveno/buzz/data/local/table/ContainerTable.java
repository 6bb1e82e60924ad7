/*
 * Defines the Container table, whose rows describe a titled group by its header type and data
 * type, and maps between those rows and ContainerViewData<YoutubeViewData>. Only the title, header
 * type and data type make the round trip. The child items are not stored in this table.
 */
package com.galveno.buzz.data.local.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.youtube.YoutubeViewData;

import java.util.ArrayList;

public class ContainerTable {
    public static final String TABLE_NAME = "Container";
    public static final String _ID = "_id";
    public static final String COLUMN_PARENT_TITLE = "parent_title";
    public static final String COLUMN_HEADER_TYPE = "header_type";
    public static final String COLUMN_DATA_TYPE = "data_type";
    public static final String COLUMN_NEXT_PAGE_TOKEN = "next_page_token";
    public static final String COLUMN_PAGE_TOKEN = "page_token";

    public static final String AS_ALIAS = " AS container ";
    public static final String ALIAS = " container.";

    public static final String SQL_CREATE_TABLE =
            " CREATE TABLE Container ( _id INTEGER  PRIMARY KEY  AUTOINCREMENT  , parent_title TEXT  , data_type INTEGER  , header_type INTEGER  ) ";

    public static final String SQL_DELETE_ENTRIES =
            " DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Allows one row per combination of parent_title, header_type and data_type. Two groups with
     * the same title but different data_type values can both be stored.
     */
    public static final String indexing =
            "CREATE UNIQUE INDEX container_idx ON Container(parent_title , header_type , data_type)";

    /**
     * Returns the container with an empty, non-null childDatas list, so callers can append
     * children without a null check. The row's _id is not read.
     */
    public static ContainerViewData<YoutubeViewData> populateContainerModel(Cursor cursor) {
        ContainerViewData<YoutubeViewData> containerViewData = new ContainerViewData<>();
        containerViewData.childDatas = new ArrayList<>();
        containerViewData.headerType = cursor.getInt(cursor.getColumnIndex(COLUMN_HEADER_TYPE));
        containerViewData.dataType = cursor.getInt(cursor.getColumnIndex(COLUMN_DATA_TYPE));
        containerViewData.title = cursor.getString(cursor.getColumnIndex(COLUMN_PARENT_TITLE));
        return containerViewData;
    }

    /**
     * Writes the same three fields that populateContainerModel reads and leaves _id for SQLite to
     * assign.
     */
    public static ContentValues getContentValues(ContainerViewData<YoutubeViewData> data) {
        ContentValues values = new ContentValues();
        values.put(ContainerTable.COLUMN_PARENT_TITLE, data.title);
        values.put(ContainerTable.COLUMN_DATA_TYPE, data.dataType);
        values.put(ContainerTable.COLUMN_HEADER_TYPE, data.headerType);
        return values;
    }
}
